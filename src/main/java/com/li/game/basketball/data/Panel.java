package com.li.game.basketball.data;

/**
 * A flat rectangle centred on the origin, facing the viewer; 12 texture coordinates in the order
 * left-top, left-bottom, right-top, right-top, left-bottom, right-bottom
 * **/
public class Panel extends Mesh {
	//constructor
	public Panel(float width, float height, int texId, float[] texCoords) {
		super(texId);
		float x = width / 2, y = height / 2;
		set(quad(-x, y, 0, -x, -y, 0, x, y, 0, x, -y, 0), texCoords);
	}
}
