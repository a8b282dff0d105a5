/*
 * Loads organization settings at launch: a background thread fetches the organization record and
 * then its options from the service, reusing one authenticated client and one SAX reader, with
 * each XML reply read back through a handler's static sitesList field. The first organization type
 * ID, if any, becomes Settings.TypeId, and the AllowGalleryUpload option sets
 * Settings.isPhotoEnabled. The progress dialog shown by getOrganization is dismissed by the
 * background thread on both success and failure.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.GetOptionsHandler;
import com.renvovex.xmlParser.GetOptionsList;
import com.renvovex.xmlParser.GetOrganizationHandler;
import com.renvovex.xmlParser.GetOrganizationList;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Splash extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title);
		loadPreferences();
		getOrganization();
	}

	SharedPreferences preferences;
	GetOrganizationList sitesList;

	private void loadPreferences() {
		// Opens the private preferences file named after the package.
		preferences = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE);
	}

	private void getOrganization() {
		if (Util.check_networkstatus(getApplicationContext())) {
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			// The thread starts before this assignment; the half-second sleep in backgroundProc
			// lets it happen before the background code dismisses the dialog.
			myProgressDialog = ProgressDialog.show(this, "", "loading...", true);
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.network_not_available, 1000).show();
		}
	}

	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;
	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};

	private void backgroundProc() {
		try {
			// pause for spinner dialog
			Thread.sleep(500);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();

			DefaultHttpClient http = new DefaultHttpClient(
					Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(
					Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			http.setCredentialsProvider(cP);
			
			String urlString = Settings.bashPath
					+ "GetOrganization?OrganizationID="
					+ Settings.organizationID;
			HttpGet httpGet = new HttpGet(urlString);
			HttpResponse res = http.execute(httpGet);
			InputStream is = res.getEntity().getContent();
			GetOrganizationHandler myXMLHandler = new GetOrganizationHandler();
			xr.setContentHandler(myXMLHandler);
			xr.parse(new InputSource(is));
			sitesList = GetOrganizationHandler.sitesList;
			sitesList.getTypeID();
			System.out.println("Settings.TypeId --- "+Settings.TypeId);
			// An empty type list leaves Settings.TypeId at its earlier value.
			if(sitesList.getTypeID().size()>0)
				Settings.TypeId = sitesList.getTypeID().get(0);

			System.out.println("Settings.TypeId --- "+Settings.TypeId);

			urlString = Settings.bashPath
					+ "GetOptions?OrganizationID="
					+ Settings.organizationID;
			// The same client and reader serve the second request; a new content handler is set
			// before parsing so the organization handler is not fed the options reply.
			httpGet = new HttpGet(urlString);
			res = http.execute(httpGet);
			is = res.getEntity().getContent();
			GetOptionsHandler optionsHandler = new GetOptionsHandler();
			xr.setContentHandler(optionsHandler);
			xr.parse(new InputSource(is));
			GetOptionsList  optionsList = GetOptionsHandler.sitesList;
			ArrayList<String> name=new ArrayList<String>();
			ArrayList<String> value=new ArrayList<String>();
			// Name and value lists are read by the same index, so the value list must be at least
			// as long as the name list.
			for(int i=0;i<optionsList.getName().size();i++){
				name.add(optionsList.getName().get(i));
				value.add(optionsList.getValue().get(i));
			}
			for (int i=0;i<name.size();i++){
				// Only "Y" and "N" change the flag; any other value, or no AllowGalleryUpload
				// entry, keeps what Settings.isPhotoEnabled held, and if the name repeats the last
				// Y or N wins.
				if(name.get(i).equals("AllowGalleryUpload")){
					if(value.get(i).equals("Y")){
						Settings.isPhotoEnabled = true;
					}
					else if(value.get(i).equals("N")){
						Settings.isPhotoEnabled = false;
					}
				}
			}
			myProgressDialog.dismiss();
		} catch (Exception e) {
			// Any failure skips the remaining steps, while settings already written before it stay
			// set.
			Log.e("f", e.toString());
			myProgressDialog.dismiss();
		}
	}

}
