/*
 * Button handler of HAtter's offline dialog. It does nothing, so a tap only closes the dialog
 * through AlertDialog's own button handling.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import android.content.DialogInterface;

class InternetDialogListener implements DialogInterface.OnClickListener {

    final HAtter activity;

    InternetDialogListener(HAtter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
