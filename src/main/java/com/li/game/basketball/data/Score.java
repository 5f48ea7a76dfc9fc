package com.li.game.basketball.data;

/**
 * The player's score
 * **/
public class Score extends Digits {
	//constructor
	public Score(int numberid, int score, Shiwan game) {
		super(numberid, score);
	}

	public int getScore() {
		return value;
	}

	public void resetScore() {
		value = 0;
	}

	//one ball through the ring
	public void addScore() {
		value++;
	}
}
