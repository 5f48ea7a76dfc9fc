package com.li.game.basketball.data;

import javax.microedition.khronos.opengles.GL10;

/**
 * A number drawn digit by digit from a strip of ten digit textures: the score, the countdown and
 * the target score
 * **/
class Digits {
	Panel[] numbers = new Panel[10];
	//set on the task threads, read on others
	volatile int value;

	//constructor
	Digits(int numberid, int value) {
		this.value = value;
		for (int i = 0; i < 10; i++) {
			// The texture is a strip of ten equal columns, so digit i covers s from i*0.1 to
			// (i+1)*0.1. For example, 3 covers 0.3 to 0.4.
			numbers[i] = new Panel(0.1f, 0.12f, numberid, new float[]{
					i * 0.1f, 0, i * 0.1f, 1,
					(i + 1) * 0.1f, 0, (i + 1) * 0.1f, 0,
					i * 0.1f, 1, (i + 1) * 0.1f, 1
			});
		}
	}

	public void drawSelf(GL10 gl) {
		String str = value + "";
		for (int i = 0; i < str.length(); i++) {
			gl.glPushMatrix();
			// The step matches the 0.1 panel width, so 120 is drawn at x 0, 0.1 and 0.2.
			gl.glTranslatef(i * 0.1f, 0, 0);
			numbers[str.charAt(i) - '0'].drawSelf(gl);
			gl.glPopMatrix();
		}
	}
}
