// Stand-in for the StartApp SDK (not served here): the display listener InterAd uses.
package com.startapp.android.publish.adsCommon.adListeners;

public interface AdDisplayListener {
	void adDisplayed();

	void adHidden();

	void adNotDisplayed();
}
