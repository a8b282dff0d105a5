/*
 * Receives push messages through the GCM library base class, registered under Settings.sender_id.
 * It turns each message's "message" extra into a status-bar notification that opens TabFirst. The
 * error, registration and unregistration callbacks do nothing.
 */
package com.jallevio.invitationalhockeytournaments;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.renvovex.core.Settings;

public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        super(Settings.sender_id);
    }

    @Override
    protected void onError(Context context, String errorId) {
       
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
    	String message = intent.getStringExtra("message");
    	
    	generateNotification(context, message);
       
    }
 
    @SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
    private void generateNotification(Context context, String message) {
    	 
         Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);   
	     // The app icon is scaled to 60 by 60 pixels for the notification's large icon.
	     Bitmap scaled = Bitmap.createScaledBitmap(bm, 60,60, true);
	        
	     Intent notificationIntent = new Intent(this, TabFirst.class);
	     
	     // With request code 0 and no flags, each notification uses an equivalent PendingIntent
	     // that launches TabFirst.
	     PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
	    		 notificationIntent, 0);
	        
	     NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
	        		this)
	        .setSmallIcon(R.drawable.icon)
	        .setLargeIcon(scaled)
	        .setContentTitle(getResources().getString(R.string.app_name))
	        .setContentText(message)
	        .setTicker("A New Message from "+ getResources().getString(R.string.app_name));
       	
        mBuilder.setContentIntent(contentIntent);
        
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        
    
        // The fixed ID 1 makes each new message replace the previous notification instead of
        // adding another.
        mNotificationManager.notify(1, mBuilder.getNotification());
    }
 
    
    @Override
    protected void onRegistered(Context context, String registrationId) {
    	
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
    	
    }

    
}
