package com.li.game.basketball.data;

import com.li.game.basketball.R;
import com.li.game.basketball.activity.GameActivity;
import com.li.game.basketball.util.SoundPoolUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A ball that rests on the floor at its place until thrown, then flies under gravity, bounces
 * off the board, ring, floor and walls, scores when it falls through the ring and goes back to
 * its place when its bounces on the floor die down
 * **/
public class YundongBall {
	private static final float RADIUS = 0.3f;//radius, as the drawn ball's
	private static final float REST_Z = 1f;//z of a resting ball, 2 before the ring
	private static final float G = 10f;//gravity
	private static final float T = 0.05f;//one step, the 50 ms of BallMoveTask
	private static final float BOUNCE = 0.6f;//speed kept by a bounce

	//0 resting, 2 thrown; written after the speeds, so the moving thread sees them
	public volatile int state;
	public float currentX;
	public float currentY;
	public float currentZ;
	//speeds per second; vz > 0 flies away from the viewer, towards the board
	public float vx;
	public float vy;
	public float vz;

	private float startX;
	private BallForDraw ball;
	private Floor shadow;
	private Score score;

	//constructor
	public YundongBall(BallForDraw ball, Floor shadow, float startX, GameActivity activity, Score score) {
		this.ball = ball;
		this.shadow = shadow;
		this.startX = startX;
		this.score = score;
		rest();
	}

	private void rest() {
		currentX = startX;
		currentY = RADIUS;
		currentZ = REST_Z;
		vx = vy = vz = 0;
		state = 0;
	}

	public void drawSelf(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(currentX, currentY, currentZ);
		ball.drawSelf(gl);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(currentX, 0.01f, currentZ);
		shadow.drawSelf(gl);
		gl.glPopMatrix();
	}

	//one step of a thrown ball
	public void move() {
		if (state != 2)
			return;
		float lastY = currentY;
		vy -= G * T;
		currentX += vx * T;
		currentY += vy * T;
		currentZ -= vz * T;

		float[] c = changL.ringCenter;
		//the board's face
		float board = c[2] - changL.BOARD_GAP;
		if (vz > 0 && currentZ > board && currentZ - RADIUS < board && Math.abs(currentX - c[0]) < changL.BOARD_W / 2
				&& currentY > c[1] - changL.BOARD_DOWN && currentY < c[1] + changL.BOARD_UP) {
			vz = -BOUNCE * vz;
			hit();
		}
		//falling through the ring's plane: a point inside the ring, a bounce on its rim
		if (lastY >= c[1] && currentY < c[1]) {
			double d = Math.hypot(currentX - c[0], currentZ - c[2]);
			if (d < changL.ringR) {
				score.addScore();
			} else if (d < changL.ringR + RADIUS) {
				vy = -BOUNCE * vy;
				hit();
			}
		}
		//walls and roof
		if (currentX - RADIUS < -changL.WIDTH / 2 && vx < 0 || currentX + RADIUS > changL.WIDTH / 2 && vx > 0) {
			vx = -BOUNCE * vx;
			hit();
		}
		if (currentZ - RADIUS < -changL.LENGTH / 2 && vz > 0 || currentZ + RADIUS > changL.LENGTH / 2 && vz < 0) {
			vz = -BOUNCE * vz;
			hit();
		}
		if (currentY + RADIUS > changL.HEIGHT && vy > 0) {
			vy = -BOUNCE * vy;
			hit();
		}
		//the floor; a weak bounce ends the throw
		if (currentY < RADIUS && vy < 0) {
			hit();
			if (vy > -2) {
				rest();
			} else {
				currentY = RADIUS;
				vx *= BOUNCE;
				vy = -BOUNCE * vy;
				vz *= BOUNCE;
			}
		}
	}

	private void hit() {
		SoundPoolUtils.playSound(R.raw.collision);
	}
}
