package com.li.game.basketball.task;

import com.li.game.basketball.manager.ResourceManager;

/**
 * Task of display ad(should be managed by EventPoolManager)
 * **/
public class adStatTask extends BaseTask{

	/**
	 * Extends BaseTask and overrides execute, not run, unlike the sibling tasks.
	 */
	@Override
	public void execute() {
		ResourceManager.getInstance().showAd();
	}
}
