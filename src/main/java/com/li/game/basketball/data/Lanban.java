package com.li.game.basketball.data;

import javax.microedition.khronos.opengles.GL10;

/**
 * The basket stand: a pole from the floor, the board on its front and the ring before the board
 * **/
public class Lanban {
	private static final float RING_Y = 1.3f;//height of the ring
	private static final float RING_R = 0.45f;//radius of the ring

	private Mesh pole;
	private Mesh ring;
	private Mesh board;
	private float[] ringCentre;

	//constructor: r the pole's (and ring's) thickness, x and z the pole's place, h its height
	public Lanban(float r, float x, float h, float z, Shiwan game, int poleTexId, int ringTexId, int boardTexId) {
		float front = z + r, w = changL.BOARD_W / 2;
		ringCentre = new float[]{x, RING_Y, front + changL.BOARD_GAP};
		pole = tube(poleTexId, x, z, r, 0, h);
		ring = tube(ringTexId, x, ringCentre[2], RING_R, RING_Y - r / 2, RING_Y + r / 2);
		board = new Mesh(boardTexId);
		float top = RING_Y + changL.BOARD_UP, bottom = RING_Y - changL.BOARD_DOWN;
		board.set(Mesh.quad(x - w, top, front, x - w, bottom, front, x + w, top, front, x + w, bottom, front), Mesh.WHOLE);
	}

	//an upright tube of 12 sides
	private static Mesh tube(int texId, float x, float z, float r, float y0, float y1) {
		int n = 12;
		float[] v = new float[n * 18];
		float[] t = new float[n * 12];
		for (int j = 0; j < n; j++) {
			double a = 2 * Math.PI * j / n, b = 2 * Math.PI * (j + 1) / n;
			float x0 = x + r * (float) Math.cos(a), z0 = z + r * (float) Math.sin(a);
			float x1 = x + r * (float) Math.cos(b), z1 = z + r * (float) Math.sin(b);
			System.arraycopy(Mesh.quad(x0, y1, z0, x0, y0, z0, x1, y1, z1, x1, y0, z1), 0, v, j * 18, 18);
			System.arraycopy(Mesh.WHOLE, 0, t, j * 12, 12);
		}
		Mesh m = new Mesh(texId);
		m.set(v, t);
		return m;
	}

	public float[] getRingCentre() {
		return ringCentre;
	}

	public float getRingRadius() {
		return RING_R;
	}

	public void drawSelf(GL10 gl) {
		pole.drawSelf(gl);
		board.drawSelf(gl);
		ring.drawSelf(gl);
	}
}
