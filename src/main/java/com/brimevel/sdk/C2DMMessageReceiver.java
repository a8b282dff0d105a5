/*
 * Receives cloud push intents and copies the ad ID, title, message and click-through fields from
 * the extras into instance fields. It then turns them into a status bar notification. Tapping the
 * notification starts BrimeVelActivity with those fields as extras, plus a fixed temporary video
 * file name. createNotification reads the click-through fields from the instance, not from its
 * arguments, so onReceive must fill them first.
 */
package com.brimevel.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * @brief
 * 
 *        <p>
 *        This is an inherited class from the default android BroadcastReceiver class.
 *        It receives a message intent from server and decode and create a notification.
 * 
 *        </p>
 */

public class C2DMMessageReceiver extends BroadcastReceiver {

	/**
	 * Temporary video file name.
	 */
	private static final String tempVideoFileName = "temp.mp4";

	/**
	 * Received message.
	 */
	private String message = "";

	/**
	 * Received message name.
	 */
	private String name = "";

	/**
	 * The content type of the uri.
	 */
	private String uriType = "";

	/**
	 * The media link addressed by uri.
	 */
	private String uri = "";

	/**
	 * The uri segment content type.
	 */
	private String contentUriType = "";

	/**
	 * The uri segment link address.
	 */
	private String contentUri = "";

	/**
	 * The set of ads associated to application Id
	 */
	private int adId = 0;

	/**
	 * Once a cloud message is received the onReceive method is called. This
	 * method decodes the received message and creates a notification object by
	 * calling subsequnet private method.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		Log.w("C2DM", "Message Receiver called");
		// Only the RECEIVE action is handled; any other action is just logged and ignored.
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			Log.w("C2DM", "Received message");

			// Apart from "message", the extras use the string keys "1" to "6" for ad ID, name, uri
			// type, uri, content uri type and content uri; a missing key gives null.
			message = intent.getStringExtra("message");
			Log.d("C2DM", "dmControl: message = " + message);

			name = intent.getStringExtra("2");
			Log.d("C2DM", "dmControl: name = " + name);

			uriType = intent.getStringExtra("3");
			Log.d("C2DM", "dmControl: uritype = " + uriType);

			uri = intent.getStringExtra("4");
			Log.d("C2DM", "dmControl: uri = " + uri);

			contentUriType = intent.getStringExtra("5");
			Log.d("C2DM", "dmControl: contenturitype = " + contentUriType);

			contentUri = intent.getStringExtra("6");
			Log.d("C2DM", "dmControl: contenturi = " + contentUri);

			String tmpAdId = intent.getStringExtra("1");
			Log.d("C2DM", "dmControl: ADID = " + tmpAdId);

			try {

				// parseInt also throws on null, so a missing or non-numeric ad ID leaves adId at
				// 0.
				adId = Integer.parseInt(tmpAdId);

			} catch (Exception e) {

				adId = 0;

			}

			// The message extra becomes the notification text and the name extra becomes its
			// title.
			createNotification(context, message, name);
		}
	}

	/**
	 * This method create a novification using the provided context. The display icon
	 * is read from the shared preferences.
	 * 
	 * @param context the application context.
	 * @param message the notification message.
	 * @param name the notification name.
	 */
	void createNotification(Context context, String message, String name) {

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// The icon resource ID is read from preferences under "PushIconID", with 0 when none has
		// been saved.
		int icon = settings.getInt("PushIconID", 0);
		long when = System.currentTimeMillis();
		Notification mCustomNotification = new Notification(icon, name, when);
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		mCustomNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = new Intent(context, BrimeVelActivity.class);
		notificationIntent.putExtra("message", message);
		notificationIntent.putExtra("name", name);
		notificationIntent.putExtra("uriType", uriType);
		notificationIntent.putExtra("uri", uri);
		notificationIntent.putExtra("contentUriType", contentUriType);
		notificationIntent.putExtra("contentUri", contentUri);
		// Every notification passes the same file name, so each video download overwrites the
		// previous one on storage.
		notificationIntent.putExtra("tempVideoFileName", tempVideoFileName);
		notificationIntent.putExtra("adId", adId);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
		// extras with those of the latest push.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		mCustomNotification.setLatestEventInfo(context, name, message, contentIntent);
		// A fixed ID of 0 makes each new push replace the previous notification instead of adding
		// another.
		int mNotificationID = 0;
		mNotificationManager.notify(mNotificationID, mCustomNotification);
	}
}
