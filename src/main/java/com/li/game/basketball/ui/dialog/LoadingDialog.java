/*
 * A dialog in the app's dialog style whose content is inflated from loading_dialog in onCreate; it
 * adds no behaviour of its own.
 */
package com.li.game.basketball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.li.game.basketball.R;

/**
 * Loading dialog(shown on the first start)
 * **/
public class LoadingDialog extends Dialog{

	//Dialog constructor method
	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog);
	}
}
