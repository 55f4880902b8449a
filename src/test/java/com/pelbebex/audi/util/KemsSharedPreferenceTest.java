/*
 * Checks KemsSharedPreference on Robolectric's application context. Before anything is stored, the
 * user name and password read as empty strings and both flags read false. After each value is set,
 * its getter returns it.
 */
package com.pelbebex.audi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KemsSharedPreferenceTest {

	@Test
	public void keepsWhatIsSetAndDefaultsBefore() {
		// Robolectric gives each test a new application, so the defaults asserted first are not
		// affected by what other tests stored.
		Context c = RuntimeEnvironment.getApplication();
		assertEquals("", KemsSharedPreference.getUserName(c));
		assertEquals("", KemsSharedPreference.getPassword(c));
		assertFalse(KemsSharedPreference.isLogin(c));
		assertFalse(KemsSharedPreference.isWiFiNotificationOn(c));

		KemsSharedPreference.setUserName(c, "dealer");
		KemsSharedPreference.setPassword(c, "secret");
		KemsSharedPreference.setIsLogin(c, true);
		KemsSharedPreference.setInWiFiNotificationOn(c, true);

		assertEquals("dealer", KemsSharedPreference.getUserName(c));
		assertEquals("secret", KemsSharedPreference.getPassword(c));
		assertTrue(KemsSharedPreference.isLogin(c));
		assertTrue(KemsSharedPreference.isWiFiNotificationOn(c));
	}
}
