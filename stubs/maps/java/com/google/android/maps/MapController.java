/*
 * Stand-in for the Google Maps add-on library, which cannot be had here. It draws no map; it keeps
 * the overlays, centre and zoom, lays out the views added to the map, and hit-tests taps on items.
 */
package com.google.android.maps;

public class MapController {

	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public int setZoom(int zoomLevel) {
		return map.setZoom(zoomLevel);
	}

	/** Centres the map on the point at once; the stand-in does not animate. */
	public void animateTo(GeoPoint point) {
		map.setCenter(point);
	}
}
