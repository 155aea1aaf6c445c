/*
 * Immutable pair of an icon resource id and the title of one drawer row.
 */
package common.app.core.model;

/**
 * One entry of the navigation drawer.
 */
public class DrawerItem {

	public final int icon;
	public final String title;

	public DrawerItem(int icon, String title) {
		this.icon = icon;
		this.title = title;
	}
}
