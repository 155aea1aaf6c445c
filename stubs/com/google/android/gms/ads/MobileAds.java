package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK, which is an ad service and is not rebuilt here. Only the
 * members that the app calls.
 */
public class MobileAds {

	/**
	 * Nothing to start: the stand-in serves no ads.
	 */
	public static void initialize(Context context, String applicationId) {
	}
}
