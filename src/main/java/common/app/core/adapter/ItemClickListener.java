/*
 * Keeps an activity and the item id fixed when the row was bound, and on a click asks that
 * activity to open the id through showAdThenOpen.
 */
package common.app.core.adapter;

import android.view.View;

import com.ixsabex.happydiwaliwishesgreetings.Avitaer.HAtter;

/**
 * Tapping a row of the home list opens its item, through the ad counter.
 */
class ItemClickListener implements View.OnClickListener {

	final HAtter activity;
	final int itemId;

	ItemClickListener(HAtter activity, int itemId) {
		this.activity = activity;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View v) {
		activity.showAdThenOpen(itemId);
	}
}
