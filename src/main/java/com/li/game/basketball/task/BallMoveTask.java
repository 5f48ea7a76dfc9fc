package com.li.game.basketball.task;

import com.li.game.basketball.data.YundongBall;

import java.util.List;

/**
 * Task of ball move(should be managed by EventPoolManager)
 * **/
public class BallMoveTask implements Runnable{

	//ball list
	private List<YundongBall> ballList = null;
	
	//constructor
	public BallMoveTask(List<YundongBall> ballList){
		this.ballList = ballList;
	}
	
	@Override
	public void run() {
		// An exception ends the loop silently, leaving later balls unmoved for this run.
		try{
			for(YundongBall ball : ballList){
				ball.move();
			}
		}catch(Exception e){}
	}
}
