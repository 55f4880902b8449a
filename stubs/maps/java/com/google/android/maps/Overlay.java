/*
 * Stand-in for the Google Maps add-on library, which cannot be had here. It draws no map; it keeps
 * the overlays, centre and zoom, lays out the views added to the map, and hit-tests taps on items.
 */
package com.google.android.maps;

public abstract class Overlay {

	/** A tap on the map at the point; true when this overlay handled it. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
