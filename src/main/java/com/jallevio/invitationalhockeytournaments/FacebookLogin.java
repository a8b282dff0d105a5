/*
 * Registers a member with the web service, using a query string passed in the launching intent's
 * "param" extra. It then saves the returned member ID and opens TabFirst. onCreate starts a
 * background thread under a progress dialog. The thread calls RegisterOrganizationMember, parses
 * the reply with SignInHandler and reads its static sitesList. It posts returnRes to the UI
 * handler whether or not the call worked. returnRes judges success from the first status value,
 * saves the member ID, login flag and access token to preferences, and closes this screen.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.SignInHandler;
import com.renvovex.xmlParser.SignInList;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class FacebookLogin extends Activity{
	SignInList sitesList = null;
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread thread = new Thread(null, doBackgroundProc, "Background2");
		thread.start();
		myProgressDialog = ProgressDialog.show(this, "", "loading...", true);
	}

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};
	private void backgroundProc() {
		try {

			// Gives onCreate time to assign myProgressDialog, since the thread starts before the
			// dialog is shown.
			Thread.sleep(500);
			// Network and parse errors are only logged here. SignInHandler.sitesList is cleared
			// first, so after a failure it holds no earlier result.
			try {
				SignInHandler.sitesList = null;

				SAXParserFactory spf = SAXParserFactory.newInstance();

				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();

				DefaultHttpClient http = new DefaultHttpClient();
				UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
				BasicCredentialsProvider cP = new BasicCredentialsProvider();   
				cP.setCredentials(Util.authScope(Settings.bashPath), c);
				http.setCredentialsProvider(cP);
				Log.d("team","team"+Settings.bashPath+"RegisterOrganizationMember?" + getIntent().getExtras().getString("param"));
				// The "param" extra is appended unchanged after "?", so it must already be a
				// complete query string. getExtras() must not be null, or the inner catch swallows
				// the error.
				HttpResponse res = http.execute(new HttpGet (Settings.bashPath+"RegisterOrganizationMember?" + getIntent().getExtras().getString("param")));
				InputStream is =  res.getEntity().getContent();



				SignInHandler myXMLHandler = new SignInHandler();
				xr.setContentHandler(myXMLHandler);

				xr.parse(new InputSource(is));

			} 
			catch (Exception e) {
				Log.e("df", e.toString()); 
			}


			// The result comes from the static SignInHandler.sitesList; null when the request failed.
			sitesList = SignInHandler.sitesList;
			String[] status = new String[sitesList.getStatus().size()];
			String[] uID = new String[sitesList.getID().size()];

			for (int i = 0; i < sitesList.getStatus().size(); i++) { 
				status[i] = sitesList.getStatus().get(i); 
				uID[i] = sitesList.getID().get(i); 
			}	
		} catch (Exception e) {

			Log.e("f", e.toString()); 
		}
		// Posted outside both try blocks, so returnRes runs and dismisses the dialog even when the
		// request, the parsing or the copy above failed.
		handler.post(doReturnRes);
	}


	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}
	};

	private void returnRes() {
		// No result, no status or a first status of "false" counts as failure. Any other value is
		// treated as success.
		if (sitesList == null || sitesList.getStatus().isEmpty() || sitesList.getStatus().get(0).toString().equals("false")) {
			Toast.makeText(getApplicationContext(), "Registration Failed...",1000).show();
		}else {

			try{	 
				// The member ID is the first ID in the reply. It is kept in Settings.MemberId and
				// in both preference files below.
				Settings.MemberId = sitesList.getID().get(0);
				
				// A named file shared by the whole app, holding the member ID and a login flag set
				// to true.
				final SharedPreferences settings = getSharedPreferences("codeofaninja_shared_pref", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit(); 
				editor.putString("member_id", sitesList.getID().get(0));  
				editor.putBoolean("login_status", true); 
				editor.commit();	
				
				
				// getPreferences uses a file private to this activity, separate from the named
				// file above.
				SharedPreferences mPrefs = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor editorFace = mPrefs.edit();
				editorFace.putString("access_token",getIntent().getStringExtra("access_token"));
				
				editorFace.putString("memberId",Settings.MemberId);
				editorFace.commit();
				

				// finish removes this screen, so Back from TabFirst does not return to the
				// registration step.
				Intent my_team= new Intent(this,TabFirst.class);
				startActivity(my_team);
				finish();
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

		myProgressDialog.dismiss();
	}
}
