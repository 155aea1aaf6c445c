/*
 * Click handler for the first sliding background image. It passes the tap to
 * HAtter.openMoreAppsIfOnline, which checks connectivity first.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import android.view.View;

class BackgroundOneClickListener implements View.OnClickListener {

    final HAtter activity;

    BackgroundOneClickListener(HAtter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMoreAppsIfOnline();
    }
}
