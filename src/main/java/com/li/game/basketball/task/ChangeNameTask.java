package com.li.game.basketball.task;

import com.li.game.basketball.manager.ResourceManager;

/**
 * Task of change name(should be managed by EventPoolManager)
 * **/
public class ChangeNameTask implements Runnable{
	
	//modify name
	private String modifyName = null;
	
	//constructor
	public ChangeNameTask(String modifyName){
		this.modifyName = modifyName;
	}
	
	@Override
	public void run() {
		// The name is passed on as given, with no trimming or empty check here.
		ResourceManager.getInstance().changeName(modifyName);
	}
}
