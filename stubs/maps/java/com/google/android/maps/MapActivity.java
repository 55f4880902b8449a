/*
 * Stand-in for the Google Maps add-on library, which cannot be had here. It draws no tiles, only a
 * plain background and each ItemizedOverlay's markers; it keeps the overlays, centre and zoom, lays
 * out the views added to the map, and hands a tap on the map to its overlays, which hit-test items.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
