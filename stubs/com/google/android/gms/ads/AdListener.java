/*
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads): banner callbacks.
 */
package com.google.android.gms.ads;

/**
 * Lacks the real class's other callbacks, such as onAdOpened.
 */
public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
