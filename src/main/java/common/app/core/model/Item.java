/*
 * Plain mutable holder that ItemRepository fills field by field from one JSON object.
 */
package common.app.core.model;

/**
 * One greeting of the item data file.
 */
public class Item {

	public int id;
	public String title;
	public String description;
	/**
	 * A drawable's name, or empty to keep the detail layout's image.
	 */
	public String imageName;
}
