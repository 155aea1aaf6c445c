/*
 * Reads every item once, in the constructor, from a JSON array asset, and then answers from that
 * in-memory list, looking ids up one by one.
 */
package common.app.core.util;

import android.content.Context;

import common.app.core.model.Item;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the items from the assets' items.json, in the file's order.
 */
public class ItemRepository {

	private final List<Item> items = new ArrayList<>();

	public ItemRepository(Context context) {
		try (InputStream in = context.getAssets().open("items.json")) {
			// The buffer is sized by available(), and readFully then needs exactly that many bytes
			// or throws.
			byte[] data = new byte[in.available()];
			new DataInputStream(in).readFully(data);
			JSONArray array = new JSONArray(new String(data, "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Item item = new Item();
				item.id = object.getInt("id");
				item.title = object.getString("title");
				item.description = object.getString("description");
				// All four keys are required: a missing key throws and stops the constructor.
				item.imageName = object.getString("imageName");
				items.add(item);
			}
		} catch (Exception e) {
			// Any read or parse failure becomes an unchecked exception, so no repository object
			// exists with a partly read list.
			throw new IllegalStateException("items.json can't be read", e);
		}
	}

	public List<Item> getAllItems() {
		// The list itself, not a copy, so a caller's changes show in later lookups.
		return items;
	}

	public Item getItem(int id) {
		for (Item item : items) {
			if (item.id == id) {
				return item;
			}
		}
		// With duplicate ids the first in file order wins; an unknown id gives null.
		return null;
	}
}
