/*
 * Robolectric tests for the HomeActivity hub. Clicking each row, button or tab must start the
 * matching screen, and a tab also finishes the hub. When a child screen is left with back it
 * returns result 1 and the hub stays open, but a cancelled result closes the hub. The opened
 * helper turns the next started intent into a class that can be compared with the expected screen.
 */
package com.pelbebex.audi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Takes the next intent from the shadow's queue of started activities and loads its component
	 * class. Each click is checked right after it is made. If nothing was started, next is null
	 * and the lookup throws.
	 */
	private static Class<?> opened(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			return Class.forName(next.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A component class that cannot be loaded fails the test as an assertion.
			throw new AssertionError(e);
		}
	}

	@Test
	public void rowsButtonsAndTabsOpenTheirScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Each row lists the views that must open the screen at the same index in screens. For
		// example, row 5 needs both ll_contact_us and btn_contact_us to open ContactActivity. The
		// offers row has only a button.
		int[][] targets = {
				{ R.id.ll_book_test_drive, R.id.btn_test_drive },
				{ R.id.ll_book_service, R.id.btn_book_service },
				{ R.id.ll_request_quat, R.id.btn_request_quat },
				{ R.id.ll_new_car, R.id.btn_new_car },
				{ R.id.ll_used_cars, R.id.btn_used_car },
				{ R.id.ll_contact_us, R.id.btn_contact_us },
				{ R.id.btn_special_offers } };
		Class<?>[] screens = { BookTestDriveActivity.class, BookAServiceActivity.class,
				RequestQutationActivity.class, NewCarHomeActivity.class, UsedCarsHomeActivity.class,
				ContactActivity.class, OffersActivity.class };
		for (int i = 0; i < targets.length; i++) {
			for (int id : targets[i]) {
				// performClick returns true only when the view has a click listener, so this also
				// checks that the view is wired.
				assertTrue(home.findViewById(id).performClick());
				assertEquals(screens[i], opened(home));
			}
		}

		int[] tabs = { R.id.tab_contacts, R.id.tab_offers, R.id.tab_news, R.id.tab_aboutus, R.id.tab_home };
		Class<?>[] tabScreens = { ContactActivity.class, OffersActivity.class, NewsActivity.class,
				AboutUsActivity.class, HomeActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			// A new hub is built for each tab, because a tab click finishes the hub and a shared
			// one would already be finishing.
			HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
			hub.findViewById(tabs[i]).performClick();
			assertEquals(tabScreens[i], opened(hub));
			assertTrue(hub.isFinishing());
		}
	}

	@Test
	public void backFromAScreenReturnsOneAndKeepsTheHub() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_contact_us).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, started).setup().get();
		contact.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back from the child must set result code 1 before it finishes.
		assertEquals(1, shadowOf(contact).getResultCode());
		assertTrue(contact.isFinishing());

		shadowOf(home).receiveResult(started, 1, null);
		assertFalse(home.isFinishing());
		// A child left through a tab or its home button sends no result, and the hub closes.
		shadowOf(home).receiveResult(started, Activity.RESULT_CANCELED, null);
		assertTrue(home.isFinishing());
	}
}
