/*
 * Offer record of string fields plus its list of Info_SpecialOfferItemsList items.
 */
package com.fenvedex.audi.data;

import java.util.ArrayList;

public class InfoOffers {
	
	public String cat_id;
	public String title;
	public String tag_line;
	public String description;
	public String start_date;
	public String end_date;
	/**
	 * The item list starts empty for each new instance.
	 */
	public ArrayList<Info_SpecialOfferItemsList> arrInfoItemList = new ArrayList<Info_SpecialOfferItemsList>();

	// constructor
	public InfoOffers() {

	}
	
	
}
