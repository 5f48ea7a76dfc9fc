package com.li.game.basketball.task;

import com.li.game.basketball.manager.ResourceManager;

/**
 * Task of submit score(should be managed by EventPoolManager)
 * **/
public class SubmitScoreTask implements Runnable{
	
	//rank value
	private int rankValue;
	
	//constructor
	public SubmitScoreTask(int rankValue){
		// The score is fixed at construction; later changes by the caller are not submitted.
		this.rankValue = rankValue;
	}
	
	@Override
	public void run() {
		ResourceManager.getInstance().submitScore(rankValue);
	}
}
