package com.li.game.basketball.domain;

/**
 * One entry of the rank list
 * **/
public class UserRank {

	//user id (the device id)
	private String userId;
	//user name
	private String userName;
	//best score
	private int rankValue;
	//place in the list, 1-based, set by the menu
	private int rankIndex;

	//constructor
	public UserRank(String userId, String userName, int rankValue) {
		this.userId = userId;
		this.userName = userName;
		this.rankValue = rankValue;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getRankValue() {
		return rankValue;
	}

	public int getRankIndex() {
		return rankIndex;
	}

	public void setRankIndex(int rankIndex) {
		this.rankIndex = rankIndex;
	}
}
