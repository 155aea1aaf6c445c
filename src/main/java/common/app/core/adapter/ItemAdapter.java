/*
 * Shows the items as plain TextView rows built in code, in list order, and gives each bound row a
 * click listener that carries that item's id, so a tap reaches the HAtter activity held here.
 */
package common.app.core.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsabex.happydiwaliwishesgreetings.Avitaer.HAtter;

import common.app.core.model.Item;
import common.app.core.util.AppUtils;

import java.util.List;

/**
 * The home list: one row a title. A tap goes through HAtter.showAdThenOpen.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

	final HAtter activity;
	private final List<Item> items;

	public ItemAdapter(HAtter activity, List<Item> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView row = new TextView(parent.getContext());
		// Full width, so the whole line of the list is tappable, not just the text.
		row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		row.setPadding(32, 32, 32, 32);
		row.setTextSize(18);
		row.setTypeface(AppUtils.normalTypeface);
		return new ItemHolder(row);
	}

	@Override
	public void onBindViewHolder(ItemHolder holder, int position) {
		Item item = items.get(position);
		holder.title.setText(item.title);
		// A new listener on every bind, since a recycled row must open the item now at its
		// position, not the one it showed before.
		holder.title.setOnClickListener(new ItemClickListener(activity, item.id));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class ItemHolder extends RecyclerView.ViewHolder {

		final TextView title;

		ItemHolder(TextView title) {
			super(title);
			this.title = title;
		}
	}
}
