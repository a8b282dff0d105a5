/*
 * Stand-in for the GCM client library (com.google.android.gcm), which no registry here serves.
 * No Google server stands behind it: a device gets no registration id from it.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/** Every device the stand-in runs on is taken to support GCM. */
	public static void checkDevice(Context context) {
	}

	/** The manifest is not checked. */
	public static void checkManifest(Context context) {
	}

	/** The id kept by onRegistered, or "". */
	public static String getRegistrationId(Context context) {
		// Unlike the library, this does not check that the app version kept with the id still
		// matches.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
	}

	/** There is no GCM server to ask, so no registration intent ever arrives. */
	public static void register(Context context, String... senderIds) {
	}
}
