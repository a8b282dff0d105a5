/*
 * Handles a tap on a pushed ad notification. It reads the content type, target, temporary file
 * name and ad ID from the launching intent's extras. On a background thread it reports a
 * NotificationClickThrough fulfillment through WebServiceContext, then opens a browser, a
 * downloaded video in a video player, or the phone dialer. The activity shows no screen of its own
 * and calls finish() once the chosen branch has run. The extras it reads are the ones
 * C2DMMessageReceiver puts into the notification intent.
 */
package com.brimevel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
 * @brief
 * 
 *        <p>
 *        This is an activity class that inherits from Android Activity class. It launches the video, web page
 *        link or phone call of a clicked ad notification.
 * 
 *        </p>
 */
public class BrimeVelActivity extends Activity {

	/**
	 * Web Service class object.
	 */
	private WebServiceContext ws;

	/**
	 * The uri content type.
	 */
	private String uriType = "";

	/**
	 * The uri content address.
	 */
	private String uri = "";

	/**
	 * The temporary video file name the video is downloaded to.
	 */
	private String tempVideoFileName = "";

	/**
	 * The ad set Id
	 */
	private int adId = 0;

	/**
	 * It is activated once the inherited activity is created. Here, if the
	 * specified type of content is web page or phone number the new content
	 * activity is launched in android view object. If the type of content is
	 * video, a temporary file name as defined will be downloaded first and then
	 * the downloaded video content is launched in default video player. The
	 * web service is called and the advertisement resulting action is sent in
	 * order to track the user action in the servers database.
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every branch reports the same fulfillment type, whatever kind of content it opens.
		WebServiceContext.FulfillmentTypes ft = WebServiceContext.FulfillmentTypes.NotificationClickThrough;

		Bundle extras = this.getIntent().getExtras();

		if (extras != null) {
			this.uriType = extras.getString("uriType");
			// A missing type becomes "0", which matches none of the branches below, so the thread
			// only closes the activity.
			if (this.uriType == null)
				this.uriType = "0";
			this.uri = extras.getString("uri");
			if (this.uri == null)
				this.uri = "";
			this.tempVideoFileName = extras.getString("tempVideoFileName");
			this.adId = extras.getInt("adId", 0);

			// The registration ID comes from the default shared preferences; if none has been
			// stored, an empty string is sent with the report.
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
			String RegistrationID = settings.getString("RegistrationID", "");

			this.ws = new WebServiceContext();

			// Network and file work run off the main thread; the lambda reads uriType, uri and
			// adId after onCreate has assigned them.
			new Thread(() -> {
				// "1" means a web page, which is opened with ACTION_VIEW on the given uri.
				if (this.uriType.equalsIgnoreCase("1")) {

					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.uri));
					browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						// The report comes first in the same try, so if it throws, the browser is
						// never launched and the exception is dropped.
						this.ws.AdFulfillment(ft, RegistrationID, this.adId);
						this.startActivity(browserIntent);
					} catch (Exception e) {

					}

				} else if (this.uriType.equalsIgnoreCase("2")) {

					File storageDir = Environment.getExternalStorageDirectory();
					File tempFile = new File(storageDir + "/" + this.tempVideoFileName);
					// The file name comes from the intent, so its resolved path must lie under
					// external storage before anything is written; a name such as "../x" resolves
					// outside, which skips both the download and the playback.
					boolean inStorageDir = isInsideFolder(storageDir, tempFile);
					if (inStorageDir) {
						try {
							DefaultHttpClient client = new DefaultHttpClient();
							HttpGet get = new HttpGet(this.uri);
							HttpResponse responseGet = client.execute(get);
							// Any status other than 200 is turned into an IOException, so it goes
							// through the same cleanup as a network error.
							if (responseGet.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
								throw new IOException(responseGet.getStatusLine().toString());
							HttpEntity resEntityGet = responseGet.getEntity();
							try (FileOutputStream out = new FileOutputStream(tempFile)) {
								resEntityGet.writeTo(out);
							}

						} catch (Exception e) {
							// A failed or partly written download is deleted, so the exists() test
							// below passes only for a file that finished writing.
							tempFile.delete();
						}
					}

					if (inStorageDir && tempFile.exists()) {

						Intent videoIntent = new Intent();
						videoIntent.setAction(android.content.Intent.ACTION_VIEW);
						videoIntent.setDataAndType(Uri.fromFile(tempFile), "video/*");
						try {
							this.ws.AdFulfillment(ft, RegistrationID, this.adId);
							this.startActivity(videoIntent);
						} catch (Exception e) {

						}
					}
				} else if (this.uriType.equalsIgnoreCase("3")) {

					// "3" means a phone number, which gets a "tel:" prefix and opens in the
					// dialer; ACTION_DIAL fills in the number without placing the call.
					Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.uri));
					phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						this.ws.AdFulfillment(ft, RegistrationID, this.adId);
						this.startActivity(phoneIntent);
					} catch (Exception e) {

					}

				}

				// Runs after every branch, including unknown types and failed downloads, so the
				// activity closes once the thread's work is done.
				this.finish();
			}).start();
		}

	}

	/**
	 * Tells whether the given file lies inside the given folder.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			// Canonical paths resolve ".", ".." and symbolic links, so the prefix test compares
			// real locations rather than the text as written.
			String folderPath = folder.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			if (!folderPath.endsWith(File.separator)) {
				// The trailing separator stops a sibling such as "/mnt/sdcard2/a" from matching
				// the folder "/mnt/sdcard" by plain prefix.
				folderPath = folderPath + File.separator;
			}
			return filePath.startsWith(folderPath);
		} catch (IOException e) {
			// If either path cannot be resolved, the file counts as outside the folder.
			return false;
		}
	}

}
