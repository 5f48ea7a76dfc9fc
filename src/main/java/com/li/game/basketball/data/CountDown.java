package com.li.game.basketball.data;

/**
 * The seconds left in the level
 * **/
public class CountDown extends Digits {
	//constructor
	public CountDown(int numberid, int seconds, Shiwan game) {
		super(numberid, seconds);
	}

	public boolean isTimeUp() {
		return value <= 0;
	}

	public void decreaseTime() {
		value--;
	}

	//back to a full level's time
	public void setCurCountDown() {
		value = changL.deadtimes;
	}

	public int getCurCountDown() {
		return value;
	}
}
