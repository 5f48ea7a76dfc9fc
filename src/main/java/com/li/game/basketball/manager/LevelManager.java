/*
 * Derives the next target from a level number by adding a step that grows every five levels, up to
 * a cap.
 */
package com.li.game.basketball.manager;

/**
 * 关卡数据管理
 *
 */
public class LevelManager {
	
	private static LevelManager levelManager = new LevelManager();
	private static final int MAX_INDEX = 5;
	
	private LevelManager(){
		
	}
	
	public static LevelManager getInstance() {
		return levelManager;
	}
	
	/** 控制目标分数增长 **/
	public int getNextScore(int currentLevel) {
		// Example: level 12 gives a step of 12/5 = 2, so 14; from level 25 upward the step stays
		// 5.
		int index = (currentLevel / 5);
		if(index > MAX_INDEX)
			index = MAX_INDEX;
		return currentLevel + index;
	}
}
