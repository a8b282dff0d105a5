/*
 * Every test class reaches the app through these static helpers. service() resets the stub and the
 * service path, and offline() breaks the path. start, list and the tab helpers build screens under
 * Robolectric. The screens load data on their own threads, so until() polls and settle() joins,
 * and both then idle the main looper so that posted results reach the views. next() and started()
 * read the activities recorded by the shadow application, and each recorded intent can be read
 * only once.
 */
package com.jallevio.invitationalhockeytournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.renvovex.core.Settings;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubservice.StubService;

/** Test helpers: the stub service with fresh tables, waiting for the app's background work, and screens. */
public class Host {
	/**
	 * Read once when the class loads, before any test can call offline(), so it keeps the path the
	 * app starts with.
	 */
	static final String SERVICE = Settings.bashPath;

	public static StubService service() throws Exception {
		Settings.bashPath = SERVICE;
		return StubService.start();
	}

	/** Points the app at a port where nothing listens, as when the network fails; service() points it back. */
	public static void offline() {
		Settings.bashPath = "http://localhost:9/service.asmx/";
	}

	/** Idles the main looper until the condition holds; fails after 15 seconds. */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		// The deadline is checked only after the condition, so a condition that holds on the final
		// pass still passes. The looper is idled first on every pass because results posted from
		// worker threads reach the views only when the main looper runs.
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

	/** Waits for the screens' worker threads to end, then runs what they posted. */
	public static void settle() throws InterruptedException {
		// Only threads with exactly this name are joined, and join has no timeout. Joining comes
		// before idling so that everything those workers posted is already queued when the looper
		// runs.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("Background2")) {
				thread.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the screen; an intent that names a screen must name this one. */
	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// An intent with no component, such as one built only from an action or extras, is
		// accepted for any screen.
		if (intent != null && intent.getComponent() != null) {
			assertEquals(screen.getName(), intent.getComponent().getClassName());
		}
		// setup() takes the activity through create, start, resume and visible, so the work its
		// onCreate launches has already begun when this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen and leaves it, so that it is destroyed. */
	public static <T extends Activity> T left(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().destroy().get();
	}

	/** Whether the screen still gets location updates. */
	public static boolean listens(Activity screen) {
		// True while the screen object itself is still registered as a listener with the shadowed
		// location manager.
		return shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).getRequestLocationUpdateListeners().contains(screen);
	}

	/** The list screen, once it shows the number of rows. */
	public static <T extends ListActivity> T list(Class<T> screen, Intent intent, int rows) throws InterruptedException {
		T list = start(screen, intent);
		until(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == rows);
		return list;
	}

	/** The intent of a TabHost's tab. */
	public static Intent tab(TabHost host, String tag) {
		return shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
	}

	/** The next activity any screen started, or null. */
	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the next activity any screen starts. */
	public static Intent started() throws InterruptedException {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it read, because next() removes it
		// and a second call would return the following one or null.
		until(() -> (next[0] = next()) != null);
		return next[0];
	}

	/** Clicks a list row; the activity it started, or null. */
	public static Intent click(ListActivity list, int position) {
		// A null view and an id of 0 still reach the list's item-click listener with the right
		// position.
		list.getListView().performItemClick(null, position, 0);
		return next();
	}

	public static View row(ListActivity list, int position) {
		// Builds a fresh row view from the adapter instead of reading one on screen, so it works
		// even when the list has never been laid out.
		return list.getListAdapter().getView(position, null, list.getListView());
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(ListActivity list, int position, int id) {
		return text(row(list, position), id);
	}
}
