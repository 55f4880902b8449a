package com.pelbebex.audi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.pelbebex.audi.util.StaticData;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

	@Before
	public void noFixYet() throws Exception {
		// The fix is kept in a static field that would outlive the test.
		Field current = LocationActivity.class.getDeclaredField("current");
		// setAccessible lets the reflective write succeed whatever the field's access modifier is.
		current.setAccessible(true);
		// The target is null because the field is static.
		current.set(null, null);
	}

	/** Opens the map from the contact screen's location row, as a user would. */
	private static ActivityController<LocationActivity> fromContactRow(boolean gps, boolean network) throws Exception {
		Screens.service();
		ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
		TextView address = contact.findViewById(R.id.txt_address);
		// The contact screen loads in the background, so this waits until the address arrives
		// before the row is clicked.
		Screens.waitUntil(() -> address.getText().toString().contains("Sheikh Zayed Road"));
		contact.findViewById(R.id.rl_row4).performClick();
		// Only create() runs here, so the provider states below are set before the screen starts
		// and resumes.
		ActivityController<LocationActivity> map = Robolectric.buildActivity(LocationActivity.class,
				shadowOf(contact).getNextStartedActivity()).create();
		shadowOf(StaticData.locManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		shadowOf(StaticData.locManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
		return map.start().resume().visible();
	}

	private static void touch(View v) {
		// Sends only a down event at the view's own corner. The popup's images are expected to act
		// on that alone.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** A finger down and up on the map at the pixel. */
	private static void tap(MapView map, int x, int y) {
		// Down and up at the same pixel stay within the touch slop, so the map treats them as a
		// tap and passes it to its overlays.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void fixShowsShowroomWhosePopupClosesAndRoutes() throws Exception {
		ActivityController<LocationActivity> screen = fromContactRow(true, true);
		LocationActivity activity = screen.get();
		AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(waiting.isShowing());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(25.25);
		fix.setLongitude(55.5);
		// Delivers a fix at 25.25, 55.5. Idling the main looper runs the callbacks it posts.
		shadowOf(StaticData.locManager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(waiting.isShowing());

		MapView map = activity.findViewById(R.id.map);
		ItemizedOverlay<?> showroom = (ItemizedOverlay<?>) map.getOverlays().get(0);
		GeoPoint at = showroom.getItem(0).getPoint();
		// E6 integers divided by 1E6 give degrees. A tolerance of 1E-6 allows one E6 unit.
		assertEquals(25.2048, at.getLatitudeE6() / 1E6, 1E-6);
		assertEquals(55.2708, at.getLongitudeE6() / 1E6, 1E-6);
		// The map is centred on the showroom, not on the user's fix.
		assertEquals(at, map.getMapCenter());

		// Taps 0 and 1 open and close the popup, with tap 1 coming after a pause and resume. Tap 2
		// opens it and asks for directions.
		for (int tap = 0; tap < 3; tap++) {
			if (tap == 1) {
				// Back on the map from another screen: still one showroom, whose popup closes.
				screen.pause().resume();
				assertEquals(1, showroom.size());
			}
			// The map is centred on the showroom's marker.
			tap(map, map.getWidth() / 2, map.getHeight() / 2);
			// The popup is the map's first child view.
			View popup = map.getChildAt(0);
			assertEquals(View.VISIBLE, popup.getVisibility());
			assertEquals("AUDI", ((TextView) popup.findViewById(R.id.lblName)).getText().toString());
			assertTrue(((TextView) popup.findViewById(R.id.lblDetail)).getText().toString().contains("Sheikh Zayed Road"));
			if (tap < 2) {
				touch(popup.findViewById(R.id.imgClose));
				assertEquals(View.GONE, popup.getVisibility());
			} else {
				touch(popup.findViewById(R.id.img_direction));
			}
		}
		Intent route = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// saddr is the simulated fix and daddr is the showroom's point.
		assertEquals("http://maps.google.com/maps?saddr=25.25,55.5&daddr=25.2048,55.2708", route.getDataString());

		activity.findViewById(R.id.imageButton1).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noProviderOffersTheSettingsAndALostProviderTellsSo() throws Exception {
		// With both providers off, the message is err_no_provider. Its positive button should open
		// the location source settings.
		LocationActivity activity = fromContactRow(false, false).get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.err_no_provider), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		activity = fromContactRow(false, true).get();
		// The only enabled provider is switched off while the screen is shown. Idling delivers
		// that change, which is expected to show err_cur_loc.
		shadowOf(StaticData.locManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.err_cur_loc), shadowOf(dialog).getMessage().toString());
	}
}
