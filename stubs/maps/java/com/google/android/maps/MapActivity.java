/*
 * Stand-in for the Google Maps add-on library, which cannot be had here. It draws no map; it keeps
 * the overlays, centre and zoom, lays out the views added to the map, and hit-tests taps on items.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
