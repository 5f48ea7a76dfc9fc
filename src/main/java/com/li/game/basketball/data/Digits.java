package com.li.game.basketball.data;

import javax.microedition.khronos.opengles.GL10;

/**
 * A number drawn digit by digit from a strip of ten digit textures, as TargetScore does
 * **/
class Digits {
	Panel[] numbers = new Panel[10];
	//set on the task threads, read on others
	volatile int value;

	//constructor
	Digits(int numberid, int value) {
		this.value = value;
		for (int i = 0; i < 10; i++) {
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
			gl.glTranslatef(i * 0.1f, 0, 0);
			numbers[str.charAt(i) - '0'].drawSelf(gl);
			gl.glPopMatrix();
		}
	}
}
