/*
 * Builds each drawer row in code as one TextView, with the entry's icon drawn left of its title,
 * and reuses the rows the list hands back.
 */
package common.app.core.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import common.app.core.model.DrawerItem;
import common.app.core.util.AppUtils;

/**
 * The drawer's rows: each entry's icon beside its title.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

	public DrawerAdapter(Context context, DrawerItem[] drawerItems) {
		// Resource 0 is never inflated, because getView below builds every row itself.
		super(context, 0, drawerItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is always one this adapter built, so the cast holds; gravity, padding and
		// typeface are set only once, when the row is created.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(getContext());
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(24, 24, 24, 24);
			row.setCompoundDrawablePadding(24);
			row.setTypeface(AppUtils.normalTypeface);
		}
		DrawerItem drawerItem = getItem(position);
		row.setCompoundDrawablesWithIntrinsicBounds(drawerItem.icon, 0, 0, 0);
		row.setText(drawerItem.title);
		return row;
	}
}
