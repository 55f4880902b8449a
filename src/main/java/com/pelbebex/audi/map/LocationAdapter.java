package com.pelbebex.audi.map;

import android.location.Location;

/**
 * Subclasses must implement this one callback; there is no default.
 */
public abstract class LocationAdapter
{
	/**
	 *  Called whenever there is a change in the location of the user.
	 *  @param location The new location
	 */
	public abstract void onLocationChange(Location location);
}
