/*
 * Stand-in for the Google Maps add-on library, which cannot be had here. It draws no tiles, only a
 * plain background and each ItemizedOverlay's markers; it keeps the overlays, centre and zoom, lays
 * out the views added to the map, and hands a tap on the map to its overlays, which hit-test items.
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
