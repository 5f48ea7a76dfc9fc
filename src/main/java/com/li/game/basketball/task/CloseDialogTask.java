package com.li.game.basketball.task;

import android.app.Dialog;

import com.li.game.basketball.data.Shiwan;

/**
 * Task of closing the next-level dialog and starting the next level(should be managed by EventPoolManager)
 * **/
public class CloseDialogTask implements Runnable{

	//next level dialog
	private Dialog dialog;
	//game view
	private Shiwan gameView;

	//constructor
	public CloseDialogTask(Dialog dialog, Shiwan gameView){
		this.dialog = dialog;
		this.gameView = gameView;
	}

	@Override
	public void run() {
		// dismiss posts itself to the dialog's thread when called from here
		dialog.dismiss();
		gameView.startGame();
	}
}
