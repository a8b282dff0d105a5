package com.jallevio.invitationalhockeytournaments;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubservice.StubService;

/** Test helper: the stub service with fresh tables, and waiting for the app's background work. */
public class Host {

	public static StubService service() throws Exception {
		return StubService.start();
	}

	/** Idles the main looper until the condition holds; fails after 15 seconds. */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			Thread.sleep(50);
		}
	}
}
