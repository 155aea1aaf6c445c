/*
 * Click handler for the second sliding background image. It behaves exactly like the first and
 * calls HAtter.openMoreAppsIfOnline.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import android.view.View;

class BackgroundTwoClickListener implements View.OnClickListener {

    final HAtter activity;

    BackgroundTwoClickListener(HAtter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMoreAppsIfOnline();
    }
}
