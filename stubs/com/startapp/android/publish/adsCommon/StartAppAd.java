// Stand-in for the StartApp SDK's interstitial (not served here): showAd shows nothing; it
// reports the ad displayed and hidden again straight away.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void showAd(AdDisplayListener listener) {
		listener.adDisplayed();
		listener.adHidden();
	}
}
