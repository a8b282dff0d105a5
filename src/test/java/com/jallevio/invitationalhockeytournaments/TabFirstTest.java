/*
 * Drives TabFirst's Home tab into Splash and follows a push broadcast to the notification it
 * posts. The Home test first sets Settings to the opposite of the values the Splash load should
 * store, so the wait passes only once that load has run. The push test follows control through
 * four steps: the broadcast, the service intent it starts, a service built from that intent, and
 * finally the notification's content intent.
 */
package com.jallevio.invitationalhockeytournaments;

import static com.jallevio.invitationalhockeytournaments.Host.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.renvovex.core.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TabFirst's Home tab, and a push that opens TabFirst. */
@RunWith(RobolectricTestRunner.class)
public class TabFirstTest {

	@Before
	public void setUp() throws Exception {
		// Called before each test; its return value is not kept because neither test reads the
		// service's rows.
		service();
	}

	@Test
	public void homeTabLoadsTheOrganisationTypeAndOptions() throws Exception {
		TabHost tabs = start(TabFirst.class, null).getTabHost();
		Intent home = tab(tabs, "Home");
		assertEquals(Splash.class.getName(), home.getComponent().getClassName());

		// TypeId "0" and isPhotoEnabled true are the opposite of the expected result, so the until
		// below cannot pass on leftover values and passes only after Splash stores "2" and false.
		Settings.TypeId = "0";
		Settings.isPhotoEnabled = true;
		start(Splash.class, home);
		until(() -> Settings.TypeId.equals("2") && !Settings.isPhotoEnabled);
	}

	@Test
	public void aPushPostsANotificationThatOpensTabFirst() throws Exception {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Game moved to 7 pm");
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(push);
		// Idling the main looper delivers the broadcast, so the receiver has already run when its
		// started service intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// startCommand is called with no flags and start id 1, after create, so the service
		// handles the intent the receiver started it with.
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification with id 1 is waited for rather than read at once, since it may be
		// posted after startCommand returns.
		until(() -> shadowOf(manager).getNotification(1) != null);
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("Game moved to 7 pm", shadowOf(notification).getContentText());
		// getSavedIntent gives the intent the PendingIntent wraps, which shows what a tap on the
		// notification would open.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(TabFirst.class.getName(), opens.getComponent().getClassName());
	}
}
