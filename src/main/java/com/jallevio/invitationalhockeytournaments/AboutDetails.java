/*
 * Fetches the organization's About Us text and shows it as HTML in a WebView. onCreate checks the
 * network, starts a worker thread running backgroundProc, and shows a progress dialog. The worker
 * makes an authenticated GET, accumulates the raw reply in sb, and posts returnRes to the UI
 * thread through handler. returnRes strips the XML wrapper, unescapes the markup and loads it. sb
 * and myProgressDialog are shared between the two threads, and handler.post orders the write
 * before the read.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;

public class AboutDetails  extends Activity{

	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null; 
	/**
	 * Written only by the worker and read by returnRes after the post.
	 */
	StringBuilder sb = new StringBuilder();		
	private Runnable doBackgroundProc = new Runnable(){
		public void run(){
			backgroundProc();
		}
	};
	
	private Runnable doReturnRes = new Runnable(){
		public void run(){
			returnRes();
		}
	};
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about_details);
		
		boolean check = Util.check_networkstatus(getApplicationContext());
				
		if(check == true)
		{
			// myProgressDialog is assigned only after start(); the worker's first step is a 500 ms
			// sleep before anything that reads it.
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			
			thread.start();
		
			myProgressDialog = ProgressDialog.show(AboutDetails.this,"","loading...", true);
		}
		else
		{
			// Without a network no request is made and no dialog is shown, so the screen stays
			// empty.
			Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();					
		}							
	}	
	private void backgroundProc()
	{
		try
		{						
			Thread.sleep(500);						
						
			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();			
			
			SAXParser sp = spf.newSAXParser();			
			
			/* Get the XMLReader of the SAXParser we created. */			
			sp.getXMLReader();
			
            //For authenticating webservices
            DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
            // The credentials from Settings are registered for the scope Util.authScope derives
            // from bashPath, so the client can answer that host's auth challenge.
            UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
            BasicCredentialsProvider cP = new BasicCredentialsProvider();
            cP.setCredentials(Util.authScope(Settings.bashPath), c);
            http.setCredentialsProvider(cP);

            // bashPath is concatenated directly, so it must end where the operation name begins.
            // The organization ID is inserted unencoded, and the tournament is fixed at 0.
            HttpGet get = new HttpGet(Settings.bashPath + "GetTournamentAboutUs?OrganizationID="+Settings.organizationID+ "&TournamentID=0");

            HttpResponse res = http.execute(get);

            InputStream is = res.getEntity().getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			// A read error is printed and whatever was read so far is kept; the stream is closed
			// either way.
			try {
				
	            String line;
	            
				// readLine strips line endings, so "\n" is re-added to keep the original line
				// breaks.
				while ((line = reader.readLine()) != null) {
				    
					sb.append(line + "\n");
				}
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			finally {
			        try {
			        	
			            is.close();
			            
			        } catch (IOException e) {
			        	
			            e.printStackTrace();
			        }
			    }
			 
			// Reached only when the request succeeded. On any earlier exception the catch below
			// dismisses the dialog and returnRes never runs.
			handler.post(doReturnRes);
		}
		catch(Exception e)
		{
			Log.e( "f",e.toString());
			
			myProgressDialog.dismiss();
		}
	}	
	
	private void returnRes()
	{
		// An empty reply skips rendering but still dismisses the dialog.
		if(sb.toString().length() != 0)
		{
			WebView textStory = (WebView) findViewById(R.id.story);

			TextView tournamentTitle = (TextView) findViewById(R.id.story_title);

			tournamentTitle.setText("About Us");

			Pattern p1 = Pattern.compile("&amp;nbsp;");

			// The wrapper is removed by exact literal match, so any variation in the declaration
			// or root tag is left in the text.
			String str = sb.toString().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").replace("<string xmlns=\"http://tempuri.org/\">", "").replace("</string>","");

			// Turns the escaped HTML into markup, for example "&lt;p&gt;Hi&lt;/p&gt;" becomes
			// "<p>Hi</p>". "&amp;" is left as is, which is why the doubly escaped space is handled
			// by p1.
			str = str.replaceAll("&lt;", "<");
			str = str.replaceAll("&gt;", ">");

			System.out.println("string is --- " + str);

			str.replaceAll("&nbsp;"," ");

			Matcher m = p1.matcher(str);

			// Example: "a&amp;nbsp;b" becomes "a b".
			str = m.replaceAll(" "); // the string which has &amp;nbsp; converted into spaces.

			String text;

    		text = "<html><body>"
    				+ str
    				+ "</body></html>";

    		// Loads the wrapped fragment as UTF-8 HTML.
    		textStory.loadDataWithBaseURL("", text, "text/html", "UTF-8", null);
		}
		// Runs whether or not content was shown, closing the dialog opened in onCreate.
		myProgressDialog.dismiss();
	}
}
