/*
 * Shows the splash screen and registers the device for GCM push messages if no registration id is
 * stored yet. The button that opens LoginButtonScreen is wired up only when the network check
 * passes. The screen then reads the saved login state from shared preferences: the member id goes
 * into Settings.MemberId, and a true login flag jumps straight to TabFirst.
 */
package com.jallevio.invitationalhockeytournaments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.renvovex.core.Settings;
import com.renvovex.core.Util;

public class Home extends Activity {
	RelativeLayout root;
	SlidingDrawer slidingDrawer;
	Button slideHandleButton; 	String regId = "";

	@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The StrictMode policy only logs disk and network access on the main thread. Any failure
		// while building it is printed, and startup carries on.
		try { StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build()); } 
		catch(Exception e) { e.printStackTrace(); }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);		
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// An empty string means this device has no stored GCM registration yet.
		regId = GCMRegistrar.getRegistrationId(this);
		// GCMRegistrar.register hands the request to the GCM service and the id arrives later, so
		// this immediate re-read can still return an empty string.
		if (regId.equals("")) { GCMRegistrar.register(this, Settings.sender_id); regId = GCMRegistrar.getRegistrationId(this); }
		else { Log.v("Register", "Already registered"); }
		root = (RelativeLayout) findViewById(R.id.root);
		// When offline, the handle button gets no listener and does nothing; only the toast
		// appears.
		if(Util.check_networkstatus(getApplicationContext())) {
		slideHandleButton = (Button) findViewById(R.id.slideHandleButton);
		slideHandleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent intent = new Intent(Home.this, LoginButtonScreen.class);
				startActivity(intent);
			}
		});} else {
			Toast.makeText(getApplicationContext(), "Internet not available, this application requires internt", 1000).show(); 
		}
		
		@SuppressWarnings("unused")
		String android_id = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		// The same preference file name and keys must be used wherever the login is saved, or
		// these reads fall back to null and false.
		SharedPreferences settings = getSharedPreferences("codeofaninja_shared_pref", MODE_PRIVATE);
		Settings.MemberId = settings.getString("member_id", null);
		boolean signed = settings.getBoolean("login_status", false);	
		if(signed) {
			Intent intent = new Intent(this, TabFirst.class);   
			startActivity( intent);
			// finish() removes the splash from the back stack, so Back from TabFirst does not
			// return here.
			finish();
		}
	}

}
