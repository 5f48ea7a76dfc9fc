/*
 * Shows one interstitial ad from the network chosen by adIndex and always hands control back
 * through listener.bootstrap(), whether the ad was closed, hidden or could not be shown. The
 * constructor sets up and, for index 0, starts loading the Google ad; showAd is then called when a
 * break is due. A display that actually happens fires statAd, which queues an adStatTask on
 * EventPoolManager. For index 0 each close starts loading the next ad, so later showAd calls can
 * find one ready.
 */
package com.li.game.basketball.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.li.game.basketball.manager.EventPoolManager;
import com.li.game.basketball.task.adStatTask;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Interstitial ad: adIndex 0 shows Google's, any other StartApp's. Closed or not shown, it
 * hands on to listener.bootstrap().
 * **/
public class InterAd {

	//ad listener
	private InterAdListener listener;
	//ad network
	private int adIndex;
	//Google's interstitial
	private PublisherInterstitialAd googleAd;
	//StartApp's interstitial
	private StartAppAd startAppAd;

	//constructor
	public InterAd(final InterAdListener listener, int adIndex, String interUnitId, String startAppId) {
		this.listener = listener;
		this.adIndex = adIndex;
		// The listener must already be able to return its activity while this constructor runs.
		Activity activity = listener.acquireActivity();
		if(adIndex == 0){
			googleAd = new PublisherInterstitialAd(activity);
			googleAd.setAdUnitId(interUnitId);
			googleAd.setAdListener(new AdListener(){
				@Override
				public void onAdOpened() {
					// The display is counted only once the ad has really opened.
					statAd();
				}

				@Override
				public void onAdClosed() {
					//next ad for the next game
					googleAd.loadAd(new PublisherAdRequest.Builder().build());
					// loadAd only starts an asynchronous load, so the game resumes at once while
					// the next ad loads.
					listener.bootstrap();
				}
			});
			// Until this first load finishes, isLoaded() is false and showAd goes straight to
			// bootstrap.
			googleAd.loadAd(new PublisherAdRequest.Builder().build());
		}else{
			// The SDK is initialised with startAppId before the ad object is created on the same
			// activity.
			StartAppSDK.init(activity, startAppId, false);
			startAppAd = new StartAppAd(activity);
		}
	}

	public void showAd() {
		if(adIndex == 0){
			// A not-yet-loaded ad is skipped rather than waited for, so the game never stalls on
			// it.
			if(googleAd.isLoaded()){
				googleAd.show();
			}else{
				listener.bootstrap();
			}
		}else{
			// Both adHidden and adNotDisplayed resume the game, while adDisplayed only counts the
			// display.
			startAppAd.showAd(new AdDisplayListener(){
				@Override
				public void adDisplayed() {
					statAd();
				}

				@Override
				public void adHidden() {
					listener.bootstrap();
				}

				@Override
				public void adNotDisplayed() {
					listener.bootstrap();
				}
			});
		}
	}

	//report the display to the server
	private void statAd() {
		EventPoolManager.getInstance().executeTask(new adStatTask());
	}
}
