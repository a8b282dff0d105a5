/*
 * Shows four buttons and sends each to a screen. Sign-in, sign-up and forgotten-password start
 * their activities directly. Facebook opens a session and builds a URL-encoded registration query
 * from its profile fields, the organization ID and the GCM registration ID. It then passes that
 * query and the session's access token to FacebookLogin.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;
import com.renvovex.core.Settings;

import java.net.URLEncoder;

/**
 * The login choice that Home's slide handle opens: sign in, sign up, Facebook or a forgotten password.
 */
public class LoginButtonScreen extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialogue);
		findViewById(R.id.sign_in).setOnClickListener(this);
		findViewById(R.id.sign_up).setOnClickListener(this);
		findViewById(R.id.facebook).setOnClickListener(this);
		findViewById(R.id.forgotPwd).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sign_in) {
			startActivity(new Intent(this, SignIn.class));
		} else if (v.getId() == R.id.sign_up) {
			startActivity(new Intent(this, SignUp.class));
		} else if (v.getId() == R.id.forgotPwd) {
			startActivity(new Intent(this, ForgotPasswordActivity.class));
		} else if (v.getId() == R.id.facebook) {
			Session session = Session.openActiveSession(this);
			try {
				// DeviceType is fixed at 3 and ThirdPartyAuthID at 1. Password, birth year, sex
				// and zip code are sent empty.
				String param = "OrganizationID=" + Settings.organizationID + "&DeviceType=3&DeviceToken=" + GCMRegistrar.getRegistrationId(this)
						+ "&Name=" + URLEncoder.encode(session.firstName, "UTF-8") + "&Firstname=" + URLEncoder.encode(session.firstName, "UTF-8")
						+ "&LastName=" + URLEncoder.encode(session.lastName, "UTF-8") + "&EmailAddress=" + URLEncoder.encode(session.email, "UTF-8")
						+ "&Password=&BirthYear=&Sex=&ZipCode=&ThirdPartyAuthID=1&ThirdPartyUID=" + session.id;
				startActivity(new Intent(this, FacebookLogin.class).putExtra("param", param).putExtra("access_token", session.accessToken));
			} catch (Exception e) {
				// Any failure while building the query is only logged under the tag facebook, and
				// no screen opens.
				Log.e("facebook", e.toString());
			}
		}
	}
}
