package com.li.game.basketball.data;

/**
 * The room's right wall, at x width/2
 * **/
public class Right extends Mesh {
	//constructor
	public Right(int texId, float width, float height, float length) {
		super(texId);
		float x = width / 2, h = height, z = length / 2;
		set(quad(x, h, -z, x, 0, -z, x, h, z, x, 0, z), WHOLE);
	}
}
