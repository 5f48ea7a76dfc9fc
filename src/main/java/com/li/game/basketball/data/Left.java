package com.li.game.basketball.data;

/**
 * The room's left wall, at x -width/2
 * **/
public class Left extends Mesh {
	//constructor
	public Left(int texId, float width, float height, float length) {
		super(texId);
		float x = width / 2, h = height, z = length / 2;
		set(quad(-x, h, z, -x, 0, z, -x, h, -z, -x, 0, -z), WHOLE);
	}
}
