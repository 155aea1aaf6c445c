/*
 * Passes a click on whatever view it is set on to revealContent of the detail activity it was
 * built with.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import android.view.View;

/**
 * The detail screen's share button: it shares a snapshot of the item.
 */
class FabClickListener implements View.OnClickListener {

	final IDAtter activity;

	FabClickListener(IDAtter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.revealContent();
	}
}
