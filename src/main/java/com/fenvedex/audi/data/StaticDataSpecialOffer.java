/*
 * Static fields shared process-wide: one offer, one used car and an image list.
 */
package com.fenvedex.audi.data;

import java.util.ArrayList;

public class StaticDataSpecialOffer {

	public static ArrayList<String> arrImg = new ArrayList<String>();
	public static InfoOffers obj_Info_Offer;

	public static Info_UsedCarsSpecification objUsedCars;
}
