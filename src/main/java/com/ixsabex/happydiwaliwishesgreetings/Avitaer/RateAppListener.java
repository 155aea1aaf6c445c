/*
 * Neutral-button handler of HAtter's exit dialog. It opens the app's store listing through
 * HAtter.openPlayStore.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import android.content.DialogInterface;

class RateAppListener implements DialogInterface.OnClickListener {

    final HAtter activity;

    RateAppListener(HAtter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openPlayStore();
    }
}
