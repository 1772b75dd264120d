/*
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads): an ad request and its
 * builder. Plain stand-in; it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		/**
		 * The device id is ignored here.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
