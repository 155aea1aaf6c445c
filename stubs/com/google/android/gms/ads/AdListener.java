package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener: the events that the app overrides.
 */
public abstract class AdListener {

	/**
	 * The SDK's listener also has failed-load, opened and clicked events, which this stub lacks.
	 */
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
