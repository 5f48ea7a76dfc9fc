/*
 * Singleton that keeps a queue of activities and finishes them; registering a new activity first
 * closes every queued one.
 */
package com.li.game.basketball.manager;

import android.app.Activity;

import java.util.concurrent.LinkedBlockingQueue;

public class ActivityManager {

	private static ActivityManager actManager = new ActivityManager();
	private LinkedBlockingQueue<Activity> activityQueue = new LinkedBlockingQueue<>();
	
	private ActivityManager() {
		
	}
	
	public static ActivityManager getInstance() {
		return actManager;
	}
	
	public void addActivity(Activity activity) {
		// Finishing before adding leaves the new activity as the only one tracked after the call.
		finishAllActivity();
		activityQueue.add(activity);
	}
	
	private void closeActivity(Activity activity) {
		if(activity != null) {
			try {
				// Exceptions are swallowed so one failing finish does not stop the draining loop.
				activity.finish();
			}catch(Exception e) {}
		}
	}
	
	public void finishAllActivity() {
		Activity activity = null;
		while(true) {
			activity = activityQueue.poll();
			if(activity == null)
				break;
			closeActivity(activity);
		}
	}
}
