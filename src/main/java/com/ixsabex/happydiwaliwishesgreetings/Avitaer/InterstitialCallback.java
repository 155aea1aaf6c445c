/*
 * Ad listener for HAtter's interstitial. When the ad closes, it runs whatever action code
 * selectedAction holds and then loads the next ad.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialCallback extends AdListener {

    final HAtter activity;
    final AdRequest adRequest;

    InterstitialCallback(HAtter activity,
                                 AdRequest adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.performSelectedAction();
        // A shown interstitial must be reloaded before isLoaded turns true again. Without this
        // reload, AdCounterRunnable would keep opening items with no ad.
        activity.interstitialAd.loadAd(adRequest);
    }
}
