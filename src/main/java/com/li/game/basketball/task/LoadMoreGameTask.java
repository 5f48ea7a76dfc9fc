package com.li.game.basketball.task;

import com.li.game.basketball.manager.ResourceManager;

/**
 * Task of load more game(should be managed by EventPoolManager)
 * **/
public class LoadMoreGameTask implements Runnable{

	/**
	 * Runs the more-games load; exceptions it throws are not caught here.
	 */
	@Override
	public void run() {
		ResourceManager.getInstance().loadMoreGames();
	}
}
