/*
 * Tracks a body value between 0 and BODY_MAX_VALUE plus a timestamp, both stored through
 * ShareFileUtils, with a missing value read as full. Spending a point from full records the
 * current time; adding points clamps at the maximum and sets the timestamp to 0 once full.
 */
package com.li.game.basketball.manager;

import com.li.game.basketball.util.ShareFileUtils;

public class BodyManager {
	
	public static final String OWN_BODY_VALUE = "own_body_value";
	public static final String BODY_TIME = "body_time";
	public static final int BODY_VIEW_SIZE = 10;
	
	public static final int BODY_MAX_VALUE = 3;
	public static final int ADD_BODY_TIME = 30;//体力恢复时间
	public static final int BODY_GRID_NUM = 5;
	
	private static BodyManager bodyManager = new BodyManager();
	
	private BodyManager() {}
	
	public static BodyManager getInstance() {
		return bodyManager;
	}
	
	public String getBodyText() {
		StringBuffer sb = new StringBuffer();
		int ownValue = ShareFileUtils.getInt(OWN_BODY_VALUE, BODY_MAX_VALUE);
		// Produces text such as "2/3".
		sb.append(ownValue).append("/").append(BODY_MAX_VALUE);
		return sb.toString();
	}
	
	public boolean isNeedAddBody() {
		int ownBodyValue = ShareFileUtils.getInt(OWN_BODY_VALUE, BODY_MAX_VALUE);
		if(ownBodyValue != BODY_MAX_VALUE)
			return true;
		return false;
	}
	
	public void addFullBody() {
		int ownBodyValue = ShareFileUtils.getInt(OWN_BODY_VALUE, BODY_MAX_VALUE);
		if(ownBodyValue < BODY_MAX_VALUE) {
			// Adds exactly one point and, unlike increaseBody, leaves the timestamp unchanged
			// unless this reaches the maximum.
			ownBodyValue += 1;
			
			ShareFileUtils.setInt(OWN_BODY_VALUE, ownBodyValue);
			if(ownBodyValue >= BODY_MAX_VALUE)
				ShareFileUtils.setLong(BODY_TIME, 0);
		}
	}
	
	public boolean increaseBody(int value) {
		int ownBodyValue = ShareFileUtils.getInt(OWN_BODY_VALUE, BODY_MAX_VALUE);
		if(ownBodyValue < BODY_MAX_VALUE) {
			// Example: a value of 2 increased by 5 gives 7, clamped to 3, and the timestamp
			// becomes 0; a value of 1 increased by 1 gives 2 and the timestamp becomes now. When
			// already full, nothing is written and false is returned.
			ownBodyValue += value;
			if(ownBodyValue >= BODY_MAX_VALUE)
				ownBodyValue = BODY_MAX_VALUE;
			ShareFileUtils.setInt(OWN_BODY_VALUE, ownBodyValue);
			
			long time = getNowTime();
			if(ownBodyValue == BODY_MAX_VALUE)
				time = 0;
			ShareFileUtils.setLong(BODY_TIME, time);
			return true;
		}
		return false;
	}
	
	public boolean decreaseBody() {
		int ownBodyValue = ShareFileUtils.getInt(OWN_BODY_VALUE, BODY_MAX_VALUE);
		if(ownBodyValue <= 0)
			return false;
		// The time is recorded only when leaving the full state, so spending more points keeps the
		// original start time.
		if(ownBodyValue == BODY_MAX_VALUE) 
			ShareFileUtils.setLong(BODY_TIME, getNowTime());
		ownBodyValue -= 1;
		ShareFileUtils.setInt(OWN_BODY_VALUE, ownBodyValue);
		return true;
	}
	
	public int getOwnBodyValue() {
		return ShareFileUtils.getInt(OWN_BODY_VALUE, BODY_MAX_VALUE);
	}
	
	public long getLastBodyTime() {
		return ShareFileUtils.getLong(BODY_TIME, 0L);
	}
	
	public long getNowTime() {
		return System.currentTimeMillis();
	}
}
