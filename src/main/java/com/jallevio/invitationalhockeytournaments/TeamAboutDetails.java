/*
 * Fetches the rules for the current tournament and shows them in a WebView titled "About Us".
 * onCreate starts a background thread only when a network is available, and shows a "loading..."
 * dialog. The thread sends an authenticated GET and copies the whole response body into sb, then
 * posts returnRes to the UI thread. returnRes shows a toast when the body is empty. Otherwise it
 * strips the wrapper, unescapes the markup and loads it, and it closes the dialog in both cases.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;

public class TeamAboutDetails extends Activity {
	  private Handler handler = new Handler();
	  ProgressDialog myProgressDialog = null; 
	  /**
	   * Appended to by the background thread and read once by returnRes on the UI thread.
	   */
	  StringBuilder sb = new StringBuilder();
	  
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.about_details);
	        
	        // Without a network nothing is fetched, no dialog is created and the screen stays
	        // empty.
	        if (Util.check_networkstatus(getApplicationContext()) == true) {
		          Thread thread =  new Thread(null, doBackgroundProc, "Background2");
		          thread.start();
			          myProgressDialog = ProgressDialog.show(this,
			          "", "loading...", true);
				
			}  else {
				Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
			}
	  }
	  
	  private Runnable doBackgroundProc = new Runnable() {

			
			@Override
			public void run() {
				backgroundProc();
			}
		}; 
		private void backgroundProc() {
		     		    	  try {
				  Thread.sleep(500);
				  SAXParserFactory spf = SAXParserFactory.newInstance();
			      SAXParser sp = spf.newSAXParser();
			      sp.getXMLReader();
			      DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			      UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName,Settings.authPassword);
			      BasicCredentialsProvider cP  = new BasicCredentialsProvider();
			      // The username and password from Settings apply to the scope built from
			      // Settings.bashPath.
			      cP.setCredentials(Util.authScope(Settings.bashPath), c);
			      http.setCredentialsProvider(cP);
			      System.out.println("Settings.TournamentId --- " + Settings.TournamentId);
			    	// The organization and tournament IDs both come from Settings, so they must be
			    	// set before this activity starts.
			    	HttpGet request = new HttpGet(Settings.bashPath + "GetTournamentRules?OrganizationID=" + Settings.organizationID + "&TournamentID=" + Settings.TournamentId);
					HttpResponse response = http.execute(request);
					InputStream is = response.getEntity().getContent(); 
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					
					try {
					String line ;
					// readLine drops each line ending and "\n" is added back, so "a\r\nb" is
					// stored as "a\nb\n".
					while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					}
					} catch (IOException e) {
					e.printStackTrace();
					} finally {
					try {
					// Closed in finally, so the stream is released even when reading fails part
					// way.
					is.close();
					} catch (IOException e) {
					e.printStackTrace();
					}
					}
			      // Skipped only when the request itself throws; partial bodies still reach
			      // returnRes.
			      handler.post(doReturnRes);
			      
		      } catch (Exception e) {
		    	  Log.e("f",e.toString());
		    	  // On a request failure nothing is posted; the dialog is closed from this
		    	  // background thread.
		    	  myProgressDialog.dismiss();
		      }
		      
		    
			}
		
		
		private Runnable doReturnRes = new Runnable() {
			
			@Override
			public void run() {
				returnRes();
			}
		}; 
		private void returnRes() {
			// An empty body gives a "No Rules Found..." toast and leaves the WebView blank.
			if(sb.toString().length() == 0) {
				Toast.makeText(getApplicationContext(), "No Rules Found...", 1000).show();
				
			}
			else{
			WebView webViewStory = (WebView)findViewById(R.id.story);
			TextView title = (TextView)findViewById(R.id.story_title);
			title.setText("About Us");
			 Pattern p = Pattern.compile("&amp;nbsp;");
			 // Same stripping as the story page: wrapper removed, "&lt;" and "&gt;" turned back
			 // into tags.
			 String formHtmlTag1 = sb.toString().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").replace("<string xmlns=\"http://tempuri.org/\">", "").replace("</string>", "").replaceAll("&lt;","<").replaceAll("&gt;", ">");
			 System.out.println ("string is --- " + formHtmlTag1);
			 String formHtmlTag2 = formHtmlTag1.replaceAll("&nbsp;", " ");
			 // As on the story page, the double-escaped "&amp;nbsp;" is replaced in formHtmlTag1.
			 String formHtmlTag = p.matcher(formHtmlTag1).replaceAll(" ");
			 webViewStory.loadDataWithBaseURL("", "<html><body>" + formHtmlTag + "</body></html>", "text/html", "UTF-8", null);
			}
			// Reached on both branches, so the dialog closes whether or not rules were found.
			myProgressDialog.dismiss();
		}

}
