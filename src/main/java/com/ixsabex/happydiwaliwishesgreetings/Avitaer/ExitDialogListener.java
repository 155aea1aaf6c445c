/*
 * Positive-button handler of HAtter's exit dialog. It finishes the home activity, and
 * onBackPressed shows that dialog only when the activity is the task root.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final HAtter activity;

    ExitDialogListener(HAtter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
