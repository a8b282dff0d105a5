/*
 * Drives two ad flows under Robolectric. In the first, a push broadcast must post a notification
 * whose tap intent, run through the ad activity, starts the right viewer and records a fulfillment
 * row in the stub service. In the second, a video ad's download must not block activity creation.
 * service(), started() and next() come from Host and supply the stub and the intents the app
 * starts.
 */
package com.jallevio.invitationalhockeytournaments;

import static com.jallevio.invitationalhockeytournaments.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brimevel.sdk.BrimeVelActivity;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubservice.StubService;

/** An ad push: its notification opens BrimeVelActivity, which reports the click and opens the page, the video or the dialer. */
@RunWith(RobolectricTestRunner.class)
public class AdPushTest {

	@Test
	public void anAdPushNotifiesAndItsTapReportsTheClickAndOpensTheAd() throws Exception {
		StubService service = service();
		Application app = RuntimeEnvironment.getApplication();
		// The notification's icon is expected to match the PushIconID preference set here.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("PushIconID", R.drawable.aiu).commit();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each row holds the value sent as extra 3, the value sent as extra 4, and then the action
		// and data the tapped notification must start; for example "3" with "5551234" must dial
		// tel:5551234.
		String[][] pushes = { { "1", "http://ads.example/rinkproshop", Intent.ACTION_VIEW, "http://ads.example/rinkproshop" },
				{ "3", "5551234", Intent.ACTION_DIAL, "tel:5551234" } };
		for (String[] push : pushes) {
			app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Skates 20% off")
					.putExtra("1", "1").putExtra("2", "Rink Pro Shop").putExtra("3", push[0]).putExtra("4", push[1]));
			// Idling the main looper delivers the broadcast and runs the notification code before
			// the asserts.
			shadowOf(Looper.getMainLooper()).idle();
			// Both pushes are read back under notification id 0.
			Notification notification = shadowOf(manager).getNotification(0);
			assertEquals(R.drawable.aiu, notification.icon);
			assertEquals("Skates 20% off", shadowOf(notification).getContentText());
			Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(BrimeVelActivity.class.getName(), opens.getComponent().getClassName());

			// Creating the activity with the saved intent stands in for the user tapping the
			// notification.
			Robolectric.buildActivity(BrimeVelActivity.class, opens).create();
			Intent next = started();
			assertEquals(push[2], next.getAction());
			assertEquals(push[3], next.getDataString());
		}
		// There is one AdFulfillment row per tap, and the second row carries the ADID sent as
		// extra 1.
		List<Map<String, String>> reports = service.rows("AdFulfillment");
		assertEquals(2, reports.size());
		assertEquals("4", reports.get(1).get("FulfillmentType"));
		assertEquals("1", reports.get(1).get("ADID"));
	}

	@Test
	public void aVideoAdDownloadsOffTheMainThreadAndAFailedDownloadPlaysNoEarlierFile() throws Exception {
		StubService service = service();
		File video = new File(Environment.getExternalStorageDirectory(), "temp.mp4");
		Intent click = new Intent().putExtra("uriType", "2").putExtra("tempVideoFileName", "temp.mp4").putExtra("adId", 1);
		// busy tells the test that the lock is held; done releases it.
		CountDownLatch busy = new CountDownLatch(1), done = new CountDownLatch(1);
		new Thread(() -> {
			synchronized (service) { // a slow service: it answers once done, or after 30 seconds
				busy.countDown();
				try {
					done.await(30, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		}).start();
		// Wait until the thread holds the service's monitor, so the download below starts while
		// the service is stalled.
		busy.await();
		Robolectric.buildActivity(BrimeVelActivity.class, click.putExtra("uri", "http://media.service.example/Data/0000000003.mp4")).create();
		// create() has returned and nothing has started yet, which shows that the download runs
		// off the main thread.
		assertNull(next());
		done.countDown();
		// started() waits for the player intent, which must point at temp.mp4 on external storage.
		assertEquals(Uri.fromFile(video), started().getData());
		assertEquals(24, video.length());

		BrimeVelActivity failed = Robolectric.buildActivity(BrimeVelActivity.class, click.putExtra("uri", "http://media.service.example/Data/0000000009.mp4")).create().get();
		until(failed::isFinishing);
		// The failing download starts nothing and deletes temp.mp4, so the file from the first
		// download is not played.
		assertNull(next());
		assertFalse(video.exists());
	}
}
