/*
 * Waits for the ad SDK to report that an interstitial was closed, then loads a new ad into the
 * detail activity's interstitialAd field with the request it was built with, reading that field at
 * call time rather than keeping a saved ad.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Reloads the detail screen's interstitial with the same request once it closes.
 */
class DetailAdListener extends AdListener {

	final IDAtter activity;
	final AdRequest adRequest;

	DetailAdListener(IDAtter activity, AdRequest adRequest) {
		this.activity = activity;
		this.adRequest = adRequest;
	}

	@Override
	public void onAdClosed() {
		activity.interstitialAd.loadAd(adRequest);
	}
}
