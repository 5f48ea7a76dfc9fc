/*
 * Shared constants: string keys for user operations and for saved or passed flags, integer codes
 * for game results and for which screen is shown, plus the screen size.
 */
package com.li.game.basketball.domain;

public class Constant {
	
	public static final String OP_UI_TURN = "ui_turn";
	public static final String OP_START_GAME = "start_game";
	public static final String OP_AGAIN_GAME = "again_game";
	public static final String OP_ADD_BODY = "add_body";
	public static final String OP_CLEAR_RECORD = "clear_record";
	
	public static final String GAME_INDEX_FLAG = "game_index_flag";
	public static final String TARGET_LEVEL_FLAG = "target_level_flag";
	public static final String SCORE_FLAG = "score_flag";
	public static final String COUNT_TIME_FLAG = "count_down_flag";
	
	//game
	public static final int GAME_WIN = 1;
	public static final int GAME_LOSE = 2;
	public static final int GAME_RESET = 3;
	
	//ui
	public static final int GAME_UI = 2;
	public static final int SELECT_UI = 1;
	
	/**
	 * Not final, so these start at zero and hold whatever value the running app assigns.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	
	public static final String SUC_FLAG = "success";
	public static final String FAL_FLAG = "fail";
}
