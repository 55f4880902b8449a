/*
 * Stand-in for the Google Maps add-on library, which cannot be had here. It draws no tiles, only a
 * plain background and each ItemizedOverlay's markers; it keeps the overlays, centre and zoom, lays
 * out the views added to the map, and hands a tap on the map to its overlays, which hit-test items.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	/** A tap on the map at the point; true when this overlay handled it. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}

	/** Draws this overlay on the map. */
	public void draw(Canvas canvas, MapView mapView) {
	}
}
