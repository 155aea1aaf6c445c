package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

class AdCounterRunnable implements Runnable {

    final HAtter activity;
    final int itemId;

    AdCounterRunnable(HAtter activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        // With the counter starting at 1, opens one to three go straight through and the fourth
        // shows the ad if loaded. The shown ad's close handler then opens the item via case 6.
        if (activity.adShowCount > 3) {
            if (activity.interstitialAd.isLoaded()) {
                activity.selectedAction = 6;
                activity.interstitialAd.show();
                activity.adShowCount = 1;
            } else {
                // Ad not ready, open the item directly
                activity.openDetail(itemId);
                ++activity.adShowCount;
            }
        } else {
            // Not yet time for an ad, count and open the item
            ++activity.adShowCount;
            activity.openDetail(itemId);
        }
    }
}
