/*
 * Mutable holder of one car's string fields plus two image lists.
 */
package com.fenvedex.audi.data;

import java.util.ArrayList;

public class InfoCarsSpecification {

	public String new_carId;
	public String category_id;
	public String carname;
	public String range_id;
	public String engine;
	public String transmission;
	public String driving_pref;
	public String weight;
	public String volumes;
	public String fuel_cones;
	public String brocshure;
	public String dateCreated;
	public String date_modifed;
	public String model;
	public String main_image;
	public String subImage;
	public String subImageResize;
	public String chasis;
	/**
	 * Both image lists start empty for each new instance, so items can be added without a null
	 * check.
	 */
	public ArrayList<String> arrThumbImageResize = new ArrayList<String>();
	public ArrayList<String> arrThumbImage = new ArrayList<String>();
}
