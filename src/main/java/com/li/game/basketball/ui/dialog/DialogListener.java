package com.li.game.basketball.ui.dialog;

/**
 * Dialog listener
 * **/
public interface DialogListener {
	/**
	 * Handler result
	 * @param result dialog display result**/
	public void handlerResult(String result);
}
