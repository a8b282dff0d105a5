/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver (com.google.android.gcm): the receiver
 * the app declares for GCM's RECEIVE and REGISTRATION broadcasts, which hands each one to the app's
 * GCMIntentService. No Google server stands behind it.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// No wake lock is taken here, unlike the library's receiver.
		context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
	}
}
