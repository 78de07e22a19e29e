/*
 * Stand-in for the ad SDK's AdListener, which can't be had here. Not the real SDK: the two
 * callbacks the app overrides, doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
