package com.li.game.basketball.data;

/**
 * Scene constants. The room spans x -WIDTH/2..WIDTH/2, y 0..HEIGHT, z -LENGTH/2..LENGTH/2; the
 * camera looks along -z, so the resting balls (z 1) lie HEIGHT in front of it, where the view is
 * WIDTH wide as the touch mapping assumes.
 * **/
public class changL {
	public static float WIDTH = 3f;
	//rewritten by onSurfaceChanged to keep the screen aspect
	public static float HEIGHT = 5f;
	public static final float LENGTH = 4f;

	public static final float CAMERA_INI_X = 0;
	public static final float CAMERA_INI_Y = 2.7f;
	public static final float CAMERA_INI_Z = 6f;

	//size of the ball's shadow
	public static final float SHADOW_X = 0.6f;
	public static final float SHADOW_Z = 0.6f;

	//the board: its face lies BOARD_GAP behind the ring's centre, BOARD_W wide, from
	//BOARD_DOWN below to BOARD_UP above the ring
	public static final float BOARD_GAP = 0.6f;
	public static final float BOARD_W = 1.5f;
	public static final float BOARD_DOWN = 0.2f;
	public static final float BOARD_UP = 0.8f;

	//ring, set from the stand
	public static float[] ringCenter;
	public static float ringR;

	//seconds of a level
	public static final int deadtimes = 60;

	//task names
	public static final String COUNT_DOWN_TAG = "count_down";
	public static final String BALL_MOVE_TAG = "ball_move";
}
