/*
 * Shows one showroom on a map, taken from the string extras LAT, LONGI, NAME and ADDRS, once the
 * device's current position is known. onResume does one of two things: if no fix is stored yet, it
 * registers a listener with LocationImpl and shows a progress dialog; otherwise it places the
 * marker at once. The listener stores the fix, dismisses the progress dialog and calls
 * locateShowRoom. The fix lives in a static field, so it outlasts this activity and a later
 * instance skips the wait. The fix is also the start point of the directions link in getDirection,
 * and a bottom tab bar and a home button leave this screen for other activities.
 */
package com.pelbebex.audi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelbebex.audi.map.CustomItemOverlay;
import com.pelbebex.audi.map.LocationAdapter;
import com.pelbebex.audi.map.LocationImpl;
import com.pelbebex.audi.map.PopupHandler;
import com.pelbebex.audi.util.StaticData;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class LocationActivity extends MapActivity implements View.OnClickListener,
		PopupHandler {

	MapView map;
	MapController mapController;
	private CustomItemOverlay greenOverlay;

	Double srcLat;
	ProgressDialog progress;
	Double srcLng;
	public int requestCode;
	/**
	 * Showroom position in decimal degrees, parsed from the extras; both stay 0.0 when the intent
	 * carries no extras.
	 */
	private double lat, longi;
	private String str_name;
	private String str_location;
	private Drawable markerGreen;
	private static Drawable marker;
	/**
	 * Static, so a fix found by one instance is still set when another instance resumes, and
	 * onResume then goes straight to locateShowRoom.
	 */
	private static GeoPoint current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The coordinates arrive as strings and are parsed here, so "48.5" becomes 48.5.
			lat = Double.valueOf(bundle.getString("LAT"));
			longi = Double.valueOf(bundle.getString("LONGI"));
			str_name = bundle.getString("NAME");
			str_location = bundle.getString("ADDRS");

		}
		// Set in onCreate, which runs before onResume registers the location listener.
		StaticData.locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Log.d("MAP", "LAt=" + lat + " Longi=" + longi);
		map = (MapView) findViewById(R.id.map);

		map.setBuiltInZoomControls(true);
		mapController = map.getController();
		mapController.setZoom(16);
		findViewById(R.id.imageButton1).setOnClickListener(this);

		if (markerGreen == null) {
			markerGreen = getResources().getDrawable(R.drawable.marker_green);
		}
		// Built once per activity; locateShowRoom adds the showroom item to it on the first call
		// only.
		greenOverlay = new CustomItemOverlay(markerGreen, map, this, this);

		setTabLayout();
	}

	// Waits for the current position, then shows the showroom on the map
	private LocationAdapter currentFinder = new LocationAdapter() {
		@Override
		public void onLocationChange(Location current) {
			if (progress != null) {
				progress.dismiss();
			}
			if (current != null) {
				LocationActivity.current = new GeoPoint(
						(int) (current.getLatitude() * 1E6), (int) (current
								.getLongitude() * 1E6));
				locateShowRoom();
			} else {
				showDialog(5);

			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Waits for a fix only the first time in the process; once current is set, resuming just
		// redraws the showroom.
		if (current == null) {
			if (marker == null) {
				marker = getResources().getDrawable(
						R.drawable.ic_maps_indicator_current_position);
			}
			// If no listener could be added, dialog 6 offers the location settings. Otherwise an
			// indeterminate, cancelable progress dialog runs until onLocationChange dismisses it.
			boolean added = LocationImpl.addListener(currentFinder);
			if (!added) {
				showDialog(6);
			} else {
				progress = ProgressDialog
						.show(this, "",
								getString(R.string.alert_current_loc), true,
								true);
			}
		} else {
			locateShowRoom();
		}
	}

	private void locateShowRoom() {
		List<Overlay> overlayList = map.getOverlays();
		// Runs on every resume once a fix is known. Clearing first keeps a single overlay in the
		// map's list, and the overlay, made once in onCreate, gets the showroom's item only once.
		overlayList.clear();
		// Same microdegree conversion as for the fix, e.g. lat 12.9716 gives 12971600.
		GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (longi * 1E6));
		final OverlayItem overlayitem = new OverlayItem(point, str_name,
				str_location);
		if (greenOverlay.size() == 0)
			greenOverlay.addOverlay(overlayitem);
		overlayList.add(greenOverlay);
		// Centres the map on the showroom with an animation, at the zoom level 16 set in onCreate.
		mapController.animateTo(point);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progress != null) {
			progress.cancel();
		}
		// Unregisters the listener so it cannot call back into a destroyed activity.
		LocationImpl.removeListener(currentFinder);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onPopupClick(int index) {
	}

	@Override
	public void onNextClick(int index) {
	}

	@Override
	public void getDirection(int index) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
				+ current.getLatitudeE6() / 1E6 + "," + current.getLongitudeE6() / 1E6
				+ "&daddr=" + lat + "," + longi));
		startActivity(intent);
	}

	@Override
	public boolean hasNext() {
		return false;
	}

	@Override
	public boolean animateOnTap() {
		return false;
	}

	/**
	 * Each tab starts its activity and finishes this one, so tab screens replace each other
	 * instead of piling up on the back stack.
	 */
	private class MyTabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.tab_home:
				intent = new Intent(LocationActivity.this, HomeActivity.class);
				LocationActivity.this.startActivity(intent);
				LocationActivity.this.finish();
				break;

			case R.id.tab_contacts:
				intent = new Intent(LocationActivity.this, ContactActivity.class);
				LocationActivity.this.startActivity(intent);
				LocationActivity.this.finish();
				break;

			case R.id.tab_offers:
				intent = new Intent(LocationActivity.this,
						OffersActivity.class);
				LocationActivity.this.startActivity(intent);
				LocationActivity.this.finish();
				break;

			case R.id.tab_news:
				intent = new Intent(LocationActivity.this, NewsActivity.class);
				LocationActivity.this.startActivity(intent);
				LocationActivity.this.finish();
				break;

			case R.id.tab_aboutus:
				intent = new Intent(LocationActivity.this,
						AboutUsActivity.class);
				LocationActivity.this.startActivity(intent);
				LocationActivity.this.finish();
				break;

			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog alert = null;
		switch (id) {

		case 5:
			alert = StaticData.showDialog(this,
					getString(R.string.err_cur_loc), null);
			break;
		case 6:
			alert = StaticData
					.showDialog(this, getString(R.string.err_no_provider),
							getString(R.string.loc_setting),
							getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									StaticData.openLocationSetting(LocationActivity.this);
								}
							});
			break;
		case 0:
			alert = StaticData.showDialog(this,
					"Network connectivity not found!");
			break;

		case 2:
			alert = StaticData.showDialog(this, "No ShowRoom found!");
			break;
		case 1:
			alert = StaticData.showDialog(this, "error unknown!");
			break;

		}
		return alert;
	}

	/**
	 * Inflates the shared tab bar into the bottom layout. The contacts tab is drawn with its
	 * selected background and, unlike the other tabs, gets no click listener.
	 */
	public void setTabLayout() {
		LinearLayout ll_tab_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View ll_view = layoutInflater.inflate(R.layout.tab_layout, null, false);
		ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Button tabHome = (Button) ll_view.findViewById(R.id.tab_home);
		Button tabContacts = (Button) ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers = (Button) ll_view.findViewById(R.id.tab_offers);
		Button tabNews = (Button) ll_view.findViewById(R.id.tab_news);
		Button tabAboutUs = (Button) ll_view.findViewById(R.id.tab_aboutus);
		View.OnClickListener mTabClickListener = new MyTabClickListener();
		tabContacts.setBackgroundResource(R.drawable.tab_contact_us_f);
		tabHome.setOnClickListener(mTabClickListener);
		tabOffers.setOnClickListener(mTabClickListener);
		tabNews.setOnClickListener(mTabClickListener);
		tabAboutUs.setOnClickListener(mTabClickListener);
		ll_tab_bar.addView(ll_view);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_FIRST_USER);
			finish();
			return true;
		}else{
		
		return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("CheckStartActivity", "onActivityResult and resultCode = "
				+ resultCode);
		switch (resultCode) {
		case RESULT_FIRST_USER:
			Log.e("PASS", "PAss");
			break;
		default:
			Log.e("PASS", "PAss");
			finish();
		}
	}

}
