package com.li.game.basketball.data;

/**
 * A textured sphere centred on the origin, cut into slices by latitude and longitude
 * **/
public class BallForDraw extends Mesh {
	//constructor
	public BallForDraw(int slices, float radius, int texId) {
		super(texId);
		int n = slices;
		float[] v = new float[n * n * 18];
		float[] t = new float[n * n * 12];
		int a = 0, b = 0;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				//one quad as two triangles: left-top, left-bottom, right-top, right-top, left-bottom, right-bottom
				for (int k : new int[]{0, 1, 2, 2, 1, 3}) {
					float s = (float) (j + k / 2) / n, u = (float) (i + k % 2) / n;
					double lat = Math.PI * u, lon = 2 * Math.PI * s;
					v[a++] = (float) (radius * Math.sin(lat) * Math.cos(lon));
					v[a++] = (float) (radius * Math.cos(lat));
					v[a++] = (float) (-radius * Math.sin(lat) * Math.sin(lon));
					t[b++] = s;
					t[b++] = u;
				}
			}
		}
		set(v, t);
	}
}
