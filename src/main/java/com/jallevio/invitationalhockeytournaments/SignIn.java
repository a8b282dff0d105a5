/*
 * Signs a member in by POSTing email, password and the GCM registration id to the server's
 * LoginOrganization service. It parses the XML reply with SignInHandler, whose static sitesList
 * holds the result. The login click checks that both fields are filled and that the network is
 * available. It then starts backgroundProc on a new thread and shows a progress dialog.
 * backgroundProc copies the parsed lists and posts returnRes to the UI thread. On success,
 * returnRes saves the member id in Settings and in shared preferences, opens TabFirst and closes
 * this screen.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.SignInHandler;
import com.renvovex.xmlParser.SignInList;

import java.io.InputStream;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SignIn extends Activity {
	EditText email, password;

	Button login;
	Toast mToast;
	SignInList sitesList = null;
	String[] status, uID;

	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;
	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};
	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}
	};
	/**
	 * Read once in onCreate and sent as DeviceToken with the login form.
	 */
	String register_id;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in);

		

		register_id = GCMRegistrar.getRegistrationId(SignIn.this);

		Util.show_keypad(getApplicationContext());

		email = (EditText) findViewById(R.id.email);
		password = (EditText) findViewById(R.id.password);

		login = (Button) findViewById(R.id.login);

		// With pos 1 the icon goes on the left of the field; any other value puts it on the right.
		setDrawableComp(email, android.R.drawable.ic_media_play, 1);
		setDrawableComp(password, android.R.drawable.ic_media_play, 1);

		email.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				Drawable myIcon;
				if (email
						.getText()
						.toString()
						.matches(
								"[a-zA-Z0-9._-]+@[a-z]+.[a-z]+")
						&& s.length() > 0) {
				} else {

					myIcon = getResources().getDrawable(R.drawable.wrong);

					myIcon.setBounds(new Rect(0, 0, myIcon.getIntrinsicWidth(),
							myIcon.getIntrinsicHeight()));

					email.setError("Enter Currect Email", myIcon);

				}

			}

		});

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Util.hide_keypad(password, getApplicationContext());

				// Either field being empty stops the login with a toast.
				if(email.getText().toString().length() == 0 || password.getText().toString().length() == 0 || 
						password.getText().toString().length() == 0){
					
					Toast.makeText(getApplicationContext(),"Fill all details",1000).show();

				}else{
					
					if (Util.check_networkstatus(getApplicationContext())) {

						Thread t = new Thread(null, doBackgroundProc,
								"Background2");
						// myProgressDialog is assigned before returnRes can run, because returnRes
						// is posted to this same UI thread, which is still inside this click
						// handler.
						t.start();

						myProgressDialog = ProgressDialog.show(
								SignIn.this, "", "loading...", true);
					} else {

						Toast.makeText(getApplicationContext(),
								R.string.network_not_available, 1000).show();

					}
					
				}

				
			}

		});

	}

	
	private void setDrawableComp(EditText edit_comp, int res, int pos) {

		// Both setters are called with the same drawable, and the intrinsic-bounds call sizes it
		// to its natural width and height.
		if (pos == 1) {
			Drawable dr = getResources().getDrawable(res);
			edit_comp.setCompoundDrawables(dr, null, null, null);
			edit_comp.setCompoundDrawablesWithIntrinsicBounds(dr, null, null,
					null);
			edit_comp.setCompoundDrawablePadding(10);
		} else {
			Drawable dr = getResources().getDrawable(res);
			edit_comp.setCompoundDrawables(null, null, dr, null);
			edit_comp.setCompoundDrawablesWithIntrinsicBounds(null, null, dr,
					null);
			edit_comp.setCompoundDrawablePadding(10);
		}
	}

	private void backgroundProc() {

		try {
			Thread.sleep(500); // wait so progress dialog can be seen
			try {
				// Cleared first, so a failed request leaves no earlier result to read.
				SignInHandler.sitesList = null;
				String s1 = "OrganizationID=" + Settings.organizationID
						+ "&";
				String s2 = "EmailAddress=" + URLEncoder.encode(email.getText().toString(), "UTF-8")
						+ "&";
				String s3 = "Password="
						+ URLEncoder.encode(password.getText().toString(), "UTF-8") + "&";
				// The device type and the zero coordinates are fixed values sent with every login.
				String s4 = "DeviceType=3&";
				String s5 = "DeviceToken=" + register_id + "&";
				String s6 = "Latitude=0.0&";
				String s7 = "Longitude=0.0";

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				/* Get the XMLReader of the SAXParser we created. */
				XMLReader xr = sp.getXMLReader();

				DefaultHttpClient mHttpClient = new DefaultHttpClient(Util.httpTimeSet());

				UsernamePasswordCredentials mCredentials = new UsernamePasswordCredentials(
						Settings.authUserName, Settings.authPassword);
				BasicCredentialsProvider mCredentialsProvider = new BasicCredentialsProvider();
				mCredentialsProvider.setCredentials(Util.authScope(Settings.bashPath), mCredentials);
				mHttpClient.setCredentialsProvider(mCredentialsProvider);

				// The form goes in the body, so the password stays out of the URL.
				HttpPost httpPost = new HttpPost(
						Settings.bashPath
								+ "LoginOrganization");
				// StringEntity is built from the joined form, whose user-typed values were already
				// URL-encoded above.
				StringEntity form = new StringEntity(s1 + s2 + s3 + s4+s5+s6+s7);
				form.setContentType("application/x-www-form-urlencoded");
				httpPost.setEntity(form);

				HttpResponse response = mHttpClient.execute(httpPost);

				InputStream is = response.getEntity().getContent();
				SignInHandler myXMLHandler = new SignInHandler();
				xr.setContentHandler(myXMLHandler);
				// Parsing fills SignInHandler's static sitesList, which is read back after the
				// inner try.
				xr.parse(new InputSource(is));


			} catch (Exception e) {
				Log.e("df", e.toString());
				myProgressDialog.dismiss();
			}
			// When the request failed, this is still null, so the next line throws. The outer
			// catch then logs the error, and returnRes still runs and reports a failed login.
			sitesList = SignInHandler.sitesList;
			status = new String[sitesList.getStatus().size()];
			uID = new String[sitesList.getID().size()];
			// Walks the status list and takes the ID at the same index, so the ID list must be at
			// least as long as the status list.
			for (int i = 0; i < sitesList.getStatus().size(); i++) {
				status[i] = sitesList.getStatus().get(i);
				uID[i] = sitesList.getID().get(i);
			}
		} catch (Exception e) {
			Log.e("f", e.toString());
		}

		handler.post(doReturnRes);
	}

	private void returnRes() {

		// Failure means no parsed list or a first status of "false". Any other first status counts
		// as success and uses the first ID.
		if (sitesList == null
				|| sitesList.getStatus().get(0).toString().equals(
						"false")) {
			Toast.makeText(getApplicationContext(), "Login Failed...", 1000)
					.show();
		} else {

			Settings.MemberId = sitesList.getID().get(0);

			// Saved under member_id and login_status in a private preferences file, and commit
			// writes it before the next screen starts.
			SharedPreferences settings = getSharedPreferences(
					"codeofaninja_shared_pref", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("member_id", sitesList.getID().get(0));
			editor.putBoolean("login_status", true);
			editor.commit();
			
			Intent my_team = new Intent(getApplicationContext(),
					TabFirst.class);
			startActivity(my_team);
			// Finishing keeps the sign-in screen off the back stack once TabFirst is open.
			finish();

		}

		// The progress dialog is dismissed on both the success and failure paths.
		myProgressDialog.dismiss();
	}
}
