package com.li.game.basketball.task;

import com.li.game.basketball.manager.ResourceManager;

/**
 * Task of load user rank(should be managed by EventPoolManager)
 * **/
public class LoadUserRankTask implements Runnable{

	/**
	 * Fetches rank info; InitUserInfoTask queues this after user info is initialised.
	 */
	@Override
	public void run() {
		ResourceManager.getInstance().initUserRankInfo();
	}
}
