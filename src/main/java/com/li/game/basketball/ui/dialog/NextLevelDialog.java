package com.li.game.basketball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.li.game.basketball.R;

/**
 * Next level dialog(shown when a level is passed)
 * **/
public class NextLevelDialog extends Dialog{

	//Dialog constructor method
	public NextLevelDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.next_level_dialog);
	}
}
