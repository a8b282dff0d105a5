/*
 * Stand-in for the GCM client library's GCMBaseIntentService (com.google.android.gcm): an
 * IntentService that hands a RECEIVE intent to onMessage and a REGISTRATION intent to onRegistered,
 * onUnregistered or onError. No Google server stands behind it.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	/**
	 * The sender ids are ignored, where the library keeps them for getSenderIds.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			onMessage(this, intent);
		} else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			String registrationId = intent.getStringExtra("registration_id");
			if (intent.getStringExtra("error") != null) {
				onError(this, intent.getStringExtra("error"));
			} else if (intent.getStringExtra("unregistered") != null) {
				// The kept id stays, where the library clears it before calling onUnregistered.
				onUnregistered(this, intent.getStringExtra("unregistered"));
			} else {
				getSharedPreferences(GCMRegistrar.PREFERENCES, MODE_PRIVATE).edit()
						.putString(GCMRegistrar.PROPERTY_REG_ID, registrationId).commit();
				onRegistered(this, registrationId);
			}
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);
}
