/*
 * Application startup runs before any activity. It loads the normal and bold fonts from assets
 * into shared AppUtils fields that both screens use, starts the Mobile Ads SDK with the app id
 * string resource, and records whether the com.whatsapp package is installed.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import android.app.Application;
import android.graphics.Typeface;

import com.ixsabex.happydiwaliwishesgreetings.R;
import com.google.android.gms.ads.MobileAds;

import common.app.core.util.AppUtils;

public class Apter extends Application {


	@Override
	public void onCreate() {
		super.onCreate();

		AppUtils.normalTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/nsn.ttf");
		AppUtils.boldTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/nsb.ttf");

		MobileAds.initialize(this, getApplicationContext().getString(R.string.admobid));

		try {
			// If the check throws, whatsappInstalled keeps whatever value it already had.
			AppUtils.whatsappInstalled = AppUtils.isAppInstalled(getApplicationContext(), "com.whatsapp");
		} catch (Exception e) {
			// Ignored: the flag keeps its previous value
		}

	}
}
