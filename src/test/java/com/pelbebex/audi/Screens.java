package com.pelbebex.audi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import standin.AudiWebServiceStandIn;

/**
 * Test helpers: the stand-in web service, and a wait for the screens' background work, which
 * runs on real threads and then posts to the main looper.
 */
public class Screens {

	public static AudiWebServiceStandIn service() {
		return AudiWebServiceStandIn.start();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("the screen did not get there in time");
	}
}
