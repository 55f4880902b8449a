/*
 * Connects LocationAdapters to StaticData.locManager, which must already be set when addListener
 * runs. addListener picks GPS if enabled, else the network provider, registers an anonymous
 * listener that forwards fixes to the adapter, and records it by adapter. removeListener looks the
 * listener up again by that adapter to unregister it.
 */
package com.pelbebex.audi.map;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.pelbebex.audi.util.StaticData;

import java.util.HashMap;

/**
 * Hands the fixes of StaticData.locManager to LocationAdapters. A provider switched off while
 * listening hands on null.
 */
public class LocationImpl {

	/**
	 * Maps each adapter to the listener registered for it, so removeListener can pass the same
	 * object to removeUpdates.
	 */
	private static HashMap<LocationAdapter, LocationListener> listeners = new HashMap<LocationAdapter, LocationListener>();

	/**
	 * Asks for updates from GPS, else from the network; false when neither is enabled.
	 */
	public static boolean addListener(final LocationAdapter adapter) {
		LocationManager manager = StaticData.locManager;
		String provider;
		if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			return false;
		}
		LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				adapter.onLocationChange(location);
			}

			@Override
			public void onProviderDisabled(String provider) {
				adapter.onLocationChange(null);
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		};
		// A minimum time of 0 ms and a minimum distance of 0 m ask for every fix the provider
		// produces.
		manager.requestLocationUpdates(provider, 0, 0, listener);
		listeners.put(adapter, listener);
		return true;
	}

	/**
	 * An adapter that was never added, or is already removed, finds nothing in the map and does
	 * nothing.
	 */
	public static void removeListener(LocationAdapter adapter) {
		LocationListener listener = listeners.remove(adapter);
		if (listener != null) {
			StaticData.locManager.removeUpdates(listener);
		}
	}
}
