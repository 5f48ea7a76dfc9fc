package com.li.game.basketball.data;

/**
 * A floor at y 0 centred on the origin (also the ball's shadow); height is the room's, unused
 * **/
public class Floor extends Mesh {
	//constructor
	public Floor(float width, float height, float length, int texId) {
		super(texId);
		float x = width / 2, z = length / 2;
		set(quad(-x, 0, -z, -x, 0, z, x, 0, -z, x, 0, z), WHOLE);
	}
}
