package com.li.game.basketball.data;

/**
 * The room's back wall, at z -length/2
 * **/
public class Back extends Mesh {
	//constructor
	public Back(int texId, float width, float height, float length) {
		super(texId);
		float x = width / 2, h = height, z = length / 2;
		set(quad(-x, h, -z, -x, 0, -z, x, h, -z, x, 0, -z), WHOLE);
	}
}
