package com.li.game.basketball.data;

/**
 * The room's roof, at y height
 * **/
public class Roof extends Mesh {
	//constructor
	public Roof(int texId, float width, float height, float length) {
		super(texId);
		float x = width / 2, h = height, z = length / 2;
		set(quad(-x, h, z, -x, h, -z, x, h, z, x, h, -z), WHOLE);
	}
}
