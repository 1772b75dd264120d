/*
 * Stand-in for com.google.android.gms.ads.reward.RewardedVideoAdListener (Google Mobile Ads
 * rewarded video callbacks).
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
	void onRewardedVideoAdLoaded();

	/**
	 * Takes no argument here; the real onRewarded receives a RewardItem.
	 */
	void onRewarded();
}
