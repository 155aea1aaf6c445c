/*
 * Negative-button handler of HAtter's exit dialog. It closes the dialog and leaves the home screen
 * open.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final HAtter activity;

    DismissDialogListener(HAtter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
