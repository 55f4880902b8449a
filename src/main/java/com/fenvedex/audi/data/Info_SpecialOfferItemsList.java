/*
 * One item of the list held in InfoOffers; every field is a string starting null.
 */
package com.fenvedex.audi.data;

public class Info_SpecialOfferItemsList {
	
	public String offer_id;
	public String rangeId;
	public String cat_Id;
	public String cat_name;
	public String desc;
	public String mainImage_url;
	
	// constructor
	public Info_SpecialOfferItemsList() {

	}
}
