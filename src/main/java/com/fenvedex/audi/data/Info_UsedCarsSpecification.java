/*
 * Mutable holder for one used car; kilometer, price and year are kept as strings, not numbers.
 */
package com.fenvedex.audi.data;

import java.util.ArrayList;

public class Info_UsedCarsSpecification {

	public String car_name;
	public String kilometer;
	public String description;
	public String price;
	public String year;
	public String model;
	public String color;
	public String date_modified;
	public String category_id;
	public String used_carid;
	public String main_image;
	public String main_image_resize;
	public String sub_image;
	public String sub_image_resize;
	public String date_created;
	/**
	 * Thumbnail lists start empty for each new instance, while the scalar fields start null.
	 */
	public ArrayList<String> thumb_image_resize = new ArrayList<String>();
	public ArrayList<String> thumb_image = new ArrayList<String>();
}
