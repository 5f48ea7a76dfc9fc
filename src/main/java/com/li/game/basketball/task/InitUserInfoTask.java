package com.li.game.basketball.task;

import com.li.game.basketball.activity.SelectActivity;
import com.li.game.basketball.manager.EventPoolManager;
import com.li.game.basketball.manager.ResourceManager;

/**
 * Task of Init user info(should be managed by EventPoolManager)
 * **/
public class InitUserInfoTask implements Runnable{

	//ui model
	private SelectActivity activity = null;
	
	//constructor
	public InitUserInfoTask(SelectActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Resources are set before user info is read, and the rank and more-games loads are queued
	 * only after both finish.
	 */
	@Override
	public void run() {
		//resource manager
		ResourceManager.getInstance().setResources(activity);
		//local info
		ResourceManager.getInstance().initUserInfo();
		//rank
		EventPoolManager.getInstance().executeTask(new LoadUserRankTask());
		//more game
		EventPoolManager.getInstance().executeTask(new LoadMoreGameTask());
	}
}
