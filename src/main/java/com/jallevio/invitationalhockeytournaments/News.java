/*
 * Shows a combined list of organization or tournament news and, optionally, RSS feed entries, with
 * an ad banner below. After the network check, a worker thread fetches the news XML with
 * basic-auth credentials. Tournament news is fetched when Settings.TypeId is "12". Otherwise
 * organization news is fetched, plus the organization's RSS feed list, whose feeds are then
 * parsed. The worker fills parallel lists whose indices match list rows, with news rows first and
 * RSS rows after. It then posts returnRes to the UI thread to attach the adapter. Tapping a row
 * opens StoryDetails with either the RSS description or the news story ID.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimevel.sdk.BrimeVelView;
import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.FeedParser;
import com.renvovex.xmlParser.FeedParserFactory;
import com.renvovex.xmlParser.GetNewsList;
import com.renvovex.xmlParser.GetRSSList;
import com.renvovex.xmlParser.Message;
import com.renvovex.xmlParser.NewsHandler;
import com.renvovex.xmlParser.RSSHandler;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class News extends ListActivity {

	private EfficientAdapter adap;
	private BrimeVelView adView;
	/**
	 * Indexed by list position. title, type and DateAndTime hold the news rows followed by the RSS
	 * rows. ID and organizationID hold only the news rows.
	 */
	public ArrayList<String> title, type, ID,organizationID,DateAndTime;
	/**
	 * Holds "" for each news row, followed by each RSS description, so its indices line up with
	 * title and type.
	 */
	ArrayList<String> rDescription = new ArrayList<String>();
	
	LocationManager locationManager;
	GetNewsList sitesList = null;
	GetRSSList RSSList=null;
	NewsRowData rowData;
	/**
	 * Maps a month number from 1 to 12 to its label at index month - 1.
	 */
	private String[] monthText = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
			"Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	private List<Message> messages;
	
	/**
	 * Static parallel arrays of the RSS feed records, filled when RSS is loaded.
	 */
	public static String RSSID[], RSSorganizationID[], RSSName[], RSSURL[];
	/**
	 * Receives each date string the adapter renders. It is appended on every getView call, so it
	 * grows as rows are redrawn.
	 */
	ArrayList<String> date = new ArrayList<String>();
	
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;

	Double longitude = 0.0;
	Double latitude = 0.0;

	private final LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_main1);

		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.top_bar);
		topbar.setBackgroundResource(R.drawable.banner);

		// The fetch and the progress dialog run only when this check passes. Otherwise only a
		// toast appears.
		if (Util.check_networkstatus(getApplicationContext()) == true) {
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(News.this, "",
					"loading...", true);
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.network_not_available, 1000).show();
		}
		
		// The ad task runs whether or not the network check passed.
		advTask task= new advTask();
		task.execute();
	}

	private void backgroundProc() {
		try {
			Thread.sleep(500);
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			
			DefaultHttpClient httpClient = new DefaultHttpClient(Util.httpTimeSet());
			
			// The same credentials are offered to the service host on any port.
			UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(Settings.authUserName,Settings.authPassword);
			BasicCredentialsProvider credProvider = new BasicCredentialsProvider();
			credProvider.setCredentials(Util.authScope(Settings.bashPath),credentials);
			httpClient.setCredentialsProvider(credProvider);
			
			
			HttpResponse response;
			
			// Type 12 loads tournament news, everything else organization news
			if(Settings.TypeId.equals("12") )
			{
				// The tournament request always sends TypeID=0 and ID=0.
				response = httpClient.execute(new HttpGet
						(Settings.bashPath	+ "GetTournamentNews?OrganizationID=" + Settings.organizationID+"&" +"TournamentID="+Settings.TournamentId + "&TypeID=0&ID=0" ));
			}
			else
			{
			response = httpClient.execute(new HttpGet
					(Settings.bashPath	+ "GetOrganizationNews?OrganizationID=" + Settings.organizationID  ));
			}
			
			InputStream inputstream = response.getEntity().getContent();
			
			// The parsed news is read back from the static NewsHandler.sitesList after parse
			// returns.
			NewsHandler myXMLHandler = new NewsHandler();
		    xr.setContentHandler(myXMLHandler);
		    xr.parse(new InputSource(inputstream) );
		   
		    // The RSS feed list is fetched only for organization news, on the same client with the
		    // same credentials.
		    if(!Settings.TypeId.equals("12"))
		    {
		    HttpResponse response1 = httpClient.execute(new HttpGet
					(Settings.bashPath+ "GetOrganizationRSS?OrganizationID=" + Settings.organizationID));
			
			InputStream inputstream1 = response1.getEntity().getContent();
			
			SAXParserFactory spf1 = SAXParserFactory.newInstance();
			SAXParser sp1 = spf1.newSAXParser();
			XMLReader xr1 = sp1.getXMLReader();
		    RSSHandler myXMLHandler1 = new RSSHandler();
		    xr1.setContentHandler(myXMLHandler1);
		    xr1.parse(new InputSource(inputstream1));
		    
		    }
		    sitesList = NewsHandler.sitesList;
		    		    
		    // Fresh lists are created on each run, so a repeated fetch does not append to old
		    // rows.
		    ID = new ArrayList<String>();
		    organizationID= new ArrayList<String>();
		    DateAndTime= new ArrayList<String>();
		    title = new ArrayList<String>();
			type = new ArrayList<String>();
			rDescription=new ArrayList<String>();
			
			for(int i=0;i<sitesList.getID().size();i++)
			{
				rowData= new NewsRowData();
				rowData.setID(sitesList.getID().get(i));
				rowData.setOrganizationID(sitesList.getOrganizationID().get(i));
				rowData.setDateAndTime(sitesList.getDateTime().get(i));
				rowData.setTitle(sitesList.getTitle().get(i));
				// The type "normal" marks a news row. The click handler uses type to choose which
				// extras to send.
				rowData.setType("normal");
				rowData.setDescription("");
				
				ID.add(sitesList.getID().get(i));
				organizationID.add(sitesList.getOrganizationID().get(i));
				DateAndTime.add(sitesList.getDateTime().get(i));
				title.add(sitesList.getTitle().get(i));
				type.add("normal");
				rDescription.add("");
				
			}
			if (!Settings.TypeId.equals("12"))
			{
			// RSS entries are loaded only when both the type is not "12" and Settings.isRSSEnable
			// is set.
			if(Settings.isRSSEnable){
			RSSList = RSSHandler.sitesList;
			// All four arrays are sized from the RSS ID count, so the other RSS lists must be at
			// least that long.
			RSSID = new String[RSSList.getRssID().size()];
			RSSorganizationID = new String[RSSList.getRssID().size()];
			RSSName = new String[RSSList.getRssID().size()];
			RSSURL = new String[RSSList.getRssID().size()];

			for (int i = 0; i < RSSList.getRssID().size(); i++) {
				RSSID[i] = RSSList.getRssID().get(i);
				RSSorganizationID[i] = RSSList.getRssOrganizationID().get(i);
				RSSName[i] = RSSList.getRssName().get(i);
				RSSURL[i] = RSSList.getRssURL().get(i);
			}

			ArrayList<String> rDate=new ArrayList<String>();
			ArrayList<String> rTitle=new ArrayList<String>();
			ArrayList<String> rURL=new ArrayList<String>();

			// Each feed URL is fetched and parsed in turn on this worker thread; a feed that fails
			// to load adds nothing, and the news and the other feeds still show.
			for (String url : RSSURL) 
			{
				System.out.println("title --- before2" + url);
				FeedParser parser = FeedParserFactory.getParser(url);

				try {
					messages = parser.parse();
				} catch (RuntimeException e) {
					Log.e("f", e.toString());
					continue;
				}

				for (int i = 0; i < messages.size(); i++) 
				{
					Message message = messages.get(i);
					// The description goes straight into the member rDescription. The title and
					// date go into local lists that are appended to title and DateAndTime
					// afterwards, so all of them stay in the same feed order.
					rDate.add(message.getDate().toString());
					rTitle.add(message.getTitle().toString());
					rDescription.add(message.getDescription().toString());
					rURL.add(message.getLink().toString());
					rowData= new NewsRowData();
					rowData.setID("");
					rowData.setOrganizationID("");
					rowData.setDateAndTime(message.getDate().toString());
					rowData.setTitle(message.getTitle().toString());
					rowData.setType("normal");
					rowData.setDescription(message.getDescription().toString());
					
					
				}
			}
			// RSS entries are appended after the regular news items
			if (rTitle.size() > 0) {
				
				// Example: with 3 news items and 2 RSS messages, title has 5 entries, and
				// positions 3 and 4 are typed "rss" and match rDescription[3] and rDescription[4].
				for (String str : rTitle){
				title.add(str);
				type.add("rss");
				}
				for (String str : rDate)
				{
				DateAndTime.add(str);
				}
			}
			}
			}
			// Posted only when the whole fetch and parse succeeded.
			handler.post(doReturnRes);
		} 
	
		catch (Exception e) {
			// On any failure the dialog is dismissed and nothing is posted, so no adapter is set.
			Log.e("f", e.toString());
			myProgressDialog.dismiss();
		}
	}

	private void sort() {

		for (int i = 0; i < date.size(); i++) {
			for (int j = i + 1; j < date.size(); j++) {
			}
		}
	}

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

	private void returnRes() {
		// Only the news count is checked. With zero news items the toast shows and no adapter is
		// set, even when RSS entries were loaded.
		if (sitesList.getID().size() == 0) {
			Toast.makeText(getApplicationContext(), "No News Found...", 1000)
					.show();
		} else {
			adap = new EfficientAdapter(getApplicationContext());
			setListAdapter(adap);

		}
		myProgressDialog.dismiss();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent myIntent = new Intent(this, StoryDetails.class);
		myIntent.putExtra("title", title.get(position));
		
		// For news rows, position is below ID.size(), because news rows come first. RSS rows never
		// read ID.
		if(type.get(position).equals("rss")){
			myIntent.putExtra("description", rDescription.get(position));
			myIntent.putExtra("isRSS",true);
		}else{
			System.out.println("ID ---- " + ID.get(position));
			myIntent.putExtra("isRSS",false);
			myIntent.putExtra("storyId", ID.get(position));

		}
		
		startActivity(myIntent);

	}

	public class EfficientAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater mInflater;
		private Context context;

		@Override
		public int getCount() {
			// The count covers both the news rows and the appended RSS rows.
			return title.size();
		}

		@Override
		public Object getItem(int position) {
			return title.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public EfficientAdapter(Context c) {
			mInflater = LayoutInflater.from(c);
			context = c;
		}

		@Override
		public Filter getFilter() {
			return null;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_adapter, null);

				holder = new ViewHolder();
				holder.text1 = (TextView) convertView
						.findViewById(R.id.textLine);
				holder.text2 = (TextView) convertView.findViewById(R.id.textEnd);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// This parse only feeds the log. Its failure is printed and ignored and does not
			// change the text shown.
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			try {
				Date today = df.parse(DateAndTime.get(position).toString());
				Log.v("Date ", df.format(today));
				System.out.println("Today = " + df.format(today));
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.text1.setText(Html.fromHtml("<b>" + title.get(position)+ "</b>"));
			// ISO dates ("yyyy-MM-ddT...") from the news service, otherwise an RSS date string
			if(DateAndTime.get(position).contains("-") && DateAndTime.get(position).contains("T"))
			{
			// Example: "yyyy-03-05T10:00" splits into dts = ["yyyy", "03", "05T10:00"], dts2[0] =
			// "05", and month index 2, so the row shows "Mar 05 yyyy".
			String dts[] = DateAndTime.get(position).split("-");
			String dts2[] = dts[2].split("T");
			holder.text2.setText(monthText[Integer.parseInt(dts[1]) - 1] + " "+ Html.fromHtml(dts2[0] + " " + dts[0]));
			date.add((monthText[Integer.parseInt(dts[1]) - 1]) + " "+  (dts2[0]) + " " + dts[0]);
			}
			else
			{
				// RSS dates keep the text between the first comma and the first colon, minus its
				// last two characters. For "Mon, 05 Mar yyyy 10:30:00", the row shows " 05 Mar
				// yyyy ". A string with no comma is read from its start.
				String[] dt= DateAndTime.get(position).split(",");
				String[] dt1= ((dt.length > 1 ? dt[1] : dt[0]).split(":"));
				char[] ch = dt1[0].toCharArray();
				String time="";
				for (int i = 0; i < ch.length; i++) 
				{
					if (i < ch.length - 2) 
					{
						time=time+ch[i];
					}
				}
				holder.text2.setText(time);
				date.add(time);
			}
		
			return convertView;
		}

		class ViewHolder {
			TextView text1, text2;
		}
	}
	

	/**
	 * Builds the ad view in doInBackground. onPostExecute runs on the UI thread, where it adds the
	 * view to adLayout and starts loading the ad.
	 */
	private class advTask extends AsyncTask<Void, Void, BrimeVelView>{

		@Override
		protected BrimeVelView doInBackground(Void... params) {

			adView = new BrimeVelView(News.this, Settings.AdvertisementID);
			adView.setPushIcon(R.drawable.aiu);
			adView.setLocation(0, 0);
			adView.setDisplayBannerFull(true);
			return adView;
		}
		
		@Override
		protected void onPostExecute(BrimeVelView result) {
			super.onPostExecute(result);
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
			adLayout.addView(adView);

			adView.loadAd();  
		} 
		
	}
	

}
