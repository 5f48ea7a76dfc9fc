package com.li.game.basketball.task;

/**
 * Base of tasks that do their work in execute()(should be managed by EventPoolManager)
 * **/
public abstract class BaseTask implements Runnable{

	@Override
	public void run() {
		execute();
	}

	//the task's work
	public abstract void execute();
}
