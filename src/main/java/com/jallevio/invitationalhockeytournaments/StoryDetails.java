/*
 * Shows one news story in a WebView, with a share button that sends the story text. onCreate
 * starts a background thread only when Util reports a network, and shows a blocking "loading..."
 * dialog. The thread fills sb either from an authenticated web-service call, taking the first
 * "string" element, or from the intent's "description" extra. It then posts returnRes to the main
 * thread through handler. returnRes shows the bold title, turns the escaped markup back into HTML,
 * loads it and dismisses the dialog.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.NewsStoryList;
import com.renvovex.xmlParser.XMLParser;

import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StoryDetails extends Activity {
	  WebView webViewStory;
	  public static Spanned[] story;
	  NewsStoryList sitesList = null;
	  /**
	   * Written by the background thread, then read by returnRes and by the share button; it is
	   * only ever appended to.
	   */
	  StringBuilder sb = new StringBuilder();
	  /**
	   * Created while the activity is built on the main thread, so runnables posted here run on
	   * the UI thread.
	   */
	  private Handler handler = new Handler();
	  ProgressDialog myProgressDialog = null; 
	  ImageView join;
	  /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.story);
	        // Without a network no thread starts, myProgressDialog stays null and sb stays empty,
	        // so sharing sends empty text.
	        if (Util.check_networkstatus(getApplicationContext()) == true) {
	          Thread thread =  new Thread(null, doBackgroundProc, "Background2");
	          thread.start();
		          // The dialog is dismissed in returnRes after a successful fetch, or in the catch
		          // block after a failure.
		          myProgressDialog = ProgressDialog.show(this,
		          "", "loading...", true);
			
		}  else {
			Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
		}
	        join = (ImageView)findViewById(R.id.join_team);
	        join.setVisibility(View.VISIBLE);
	        join.setBackgroundResource(R.drawable.share);
	        webViewStory = (WebView)findViewById(R.id.webViewStory);
	        // The click handler reads sb at click time, so tapping before loading finishes shares
	        // whatever has been appended so far.
	        join.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setAction(android.content.Intent.ACTION_SEND);
					i.setType("text/plain");
					String title = getIntent().getStringExtra("title");
					i.putExtra(Intent.EXTRA_SUBJECT, title);
					i.putExtra(Intent.EXTRA_TEXT,sb.toString());
					startActivity(Intent.createChooser(i,"Shara via"));
				} 
			});
	    }
	    
	    private Runnable doBackgroundProc = new Runnable() {

			
			@Override
			public void run() {
				backgroundProc();
			}
		}; 
		private void backgroundProc() {
			String xml = null;
		      try {
		    	  // A missing or false "isRSS" extra means the story is fetched by its "storyId";
		    	  // true means the text came with the intent.
		    	  if(getIntent().getBooleanExtra("isRSS", false) == false) {
		    		  Thread.sleep(500);
				  SAXParserFactory spf = SAXParserFactory.newInstance();
			      SAXParser sp = spf.newSAXParser();
			      sp.getXMLReader();
			      DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			      UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName,Settings.authPassword);
			      BasicCredentialsProvider cP  = new BasicCredentialsProvider();
			      // The credentials are bound to the scope that Util.authScope builds from
			      // Settings.bashPath.
			      cP.setCredentials(Util.authScope(Settings.bashPath), c);
			      http.setCredentialsProvider(cP);
			      XMLParser parser = new XMLParser(); 
			      String URL = "";
			      // A TypeId of "12" selects the tournament endpoint, which also needs the
			      // organization ID; any other value uses the organization endpoint with only
			      // NewsID.
			      if(Settings.TypeId.equals("12")) {
			      URL =Settings.bashPath + "GetTournamentNewsStory?OrganizationID=" + Settings.organizationID + "&NewsID=" + getIntent().getStringExtra("storyId");
			      } else {
			    	  URL = Settings.bashPath + "GetOrganizationNewsStory?NewsID=" + getIntent().getStringExtra("storyId");
			      }
			      xml = parser.getXmlFromUrl(URL); // getting XML
			      Document doc = parser.getDomElement(xml); // getting DOM element
			      // Only the first "string" element is used; if there is none, item(0) is null,
			      // and the resulting exception is caught below.
			      NodeList n = doc.getElementsByTagName("string");
	        		Element e = (Element)n.item(0);
	        		sb.append(e.getTextContent());
		        } else {
		        	System.out.println("inside this 0");
		        	sb.append(getIntent().getStringExtra("description"));
		        }
		      
		      // Posted only when every step above succeeds.
		      handler.post(doReturnRes);
		      } catch (Exception e) {
		    	  // On failure nothing is posted, so the page keeps its empty title and body.
		    	  Log.e("f",e.toString());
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
			// With empty text the title and WebView are left untouched and only the dialog is
			// closed.
			if(sb.toString().length() != 0) {
				TextView textTitle = (TextView)findViewById(R.id.story_title);
				// Wrapping in <B> makes Html.fromHtml render the title bold; a missing extra is
				// concatenated as the text "null".
				textTitle.setText(Html.fromHtml("<B>"+getIntent().getStringExtra("title")+"</B>"));
				 Pattern p = Pattern.compile("&amp;nbsp;");
				 // Drops the XML declaration and string wrapper and turns escaped brackets back
				 // into tags, e.g. "&lt;p&gt;Hi&lt;/p&gt;" becomes "<p>Hi</p>".
				 String formHtmlTag1 = sb.toString().replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").replace("<string xmlns=\"http://tempuri.org/\">", "").replace("</string>", "").replaceAll("&lt;","<").replaceAll("&gt;", ">");
				 System.out.println ("string is --- " + formHtmlTag1);
				 String formHtmlTag2 = formHtmlTag1.replaceAll("&nbsp;", " ");
				 // Double-escaped non-breaking spaces, "&amp;nbsp;", become plain spaces; this
				 // works on formHtmlTag1.
				 String formHtmlTag = p.matcher(formHtmlTag1).replaceAll(" ");
				 // The markup is wrapped in html and body tags and loaded as UTF-8 text/html with
				 // an empty base URL.
				 webViewStory.loadDataWithBaseURL("", "<html><body>" + formHtmlTag + "</body></html>", "text/html", "UTF-8", null);
				
			}
	        // Runs whether or not there was text, so the dialog always closes once returnRes is
	        // reached.
	        myProgressDialog.dismiss();
		}
	    
}
