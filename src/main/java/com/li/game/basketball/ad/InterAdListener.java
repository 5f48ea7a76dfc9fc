package com.li.game.basketball.ad;

import android.app.Activity;

/**
 * Listener of the interstitial ad
 * **/
public interface InterAdListener {
	/**
	 * The activity the ad is shown over**/
	public Activity acquireActivity();

	/**
	 * Called when the ad is closed or none could be shown**/
	public void bootstrap();
}
