/*
 * Loads a tournament's news into a list screen. onCreate starts a worker thread that requests the
 * news feed over HTTP with basic credentials and parses it through NewsHandler. When TypeId is not
 * "12", the worker also fetches the organization's RSS sources and reads each feed. Results go
 * into parallel lists (title, DateAndTime, type, ID, rDescription) where one index is one row,
 * with news rows first and RSS rows after. The worker then posts returnRes to the UI thread, which
 * binds EfficientAdapter and dismisses the progress dialog; the adapter and click handler only
 * read those lists, so the lists must be filled before returnRes runs.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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

public class TeamNews extends ListActivity {
	NewsRowData rowData;
	private EfficientAdapter adap;
	GetNewsList sitesList = null;
	GetRSSList RSSList = null;
	/**
	 * Parallel row lists: index i of title, DateAndTime and type describes row i. ID and
	 * organizationID hold entries for news rows only, so they are read only for rows whose type is
	 * "normal".
	 */
	public ArrayList<String> ID;
	public ArrayList<String> title;
	public ArrayList<String> DateAndTime;
	public ArrayList<String> organizationID;
	public ArrayList<String> type;
	/**
	 * Static, so these RSS source arrays are shared by every TeamNews instance and replaced on
	 * each load.
	 */
	public static String RSSID[];
	public static String RSSorganizationID[];
	public static String RSSName[];
	public static String RSSURL[];
	private String[] monthText = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
			"Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	ArrayList<String> rDescription = new ArrayList<String>();
	/**
	 * Filled by getView with each displayed date string.
	 */
	ArrayList<String> date = new ArrayList<String>();
	/**
	 * Created with the activity on the UI thread, so runnables posted to it from the worker run
	 * there, where views may be touched.
	 */
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;
	LocationManager locationManager;
	Double longitude = 0.0;
	Double latitude = 0.0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_main1);

		RelativeLayout top_bar = (RelativeLayout) this.findViewById(R.id.top_bar);
		top_bar.setBackgroundResource(R.drawable.banner);

		// Without a network the worker never starts, the lists stay unset and only a toast is
		// shown.
		if (Util.check_networkstatus(getApplicationContext())) {
			Thread thread = new Thread(null,
					doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(this, "", "loading...", true);
		} else {
			Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000)
					.show();
		}
		// One banner, built here on the UI thread.
		LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.adLayout);
        BrimeVelView adView = new BrimeVelView(this, Settings.AdvertisementID);
        adView.setPushIcon(R.drawable.aiu);
        adView.setLocation(0.0D, 0.0D);
        adView.setDisplayBannerFull(true);
        adLayout.addView(adView);
        adView.loadAd();
	}

	/**
	 * Keeps the latest fix in longitude and latitude; the other callbacks ignore provider changes.
	 */
	private final LocationListener locationListener = new LocationListener(){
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

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};

	/**
	 * Runs off the UI thread. Any exception from the requests or parsing is logged and skips the
	 * post to returnRes, so on failure the list is never bound.
	 */
	private void backgroundProc() {

		try {
			Thread.sleep(500);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			/* Create a new ContentHandler and apply it to the XML-Reader */
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			// These credentials are offered to the service host alone, in any realm that sends an
			// auth challenge.
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			http.setCredentialsProvider(cP);
			HttpResponse res;
			// Both branches send the same news request; TypeId "12" only decides, further down,
			// whether RSS sources are fetched.
			if (Settings.TypeId.equals("12")) {
				res = http.execute(new HttpGet(Settings.bashPath
						+ "GetTournamentNews?OrganizationID="
						+ Settings.organizationID + "&"
						+ "TournamentID=" + Settings.TournamentId+"&TypeID=1&ID=0"));
			} else {
				res = http.execute(new HttpGet(Settings.bashPath
						+ "GetTournamentNews?OrganizationID="
						+ Settings.organizationID + "&"
						+ "TournamentID=" + Settings.TournamentId+"&TypeID=1&ID=0"));
			}
			InputStream is = res.getEntity().getContent(); 
			NewsHandler myXMLHandler = new NewsHandler();
			xr.setContentHandler(myXMLHandler);
			// The news response is parsed straight from the response stream; NewsHandler stores
			// its results in its static sitesList, which is read after the optional RSS parse.
			xr.parse(new InputSource(is));

			if (Settings.TypeId.equals("12") == false)
			{
				/*
				 * RSS Parsing started. 
				 */
				res = http.execute(new HttpGet(Settings.bashPath
						+ "GetOrganizationRSS?OrganizationID=" + Settings.organizationID));
				is = res.getEntity().getContent();
				// A separate reader with its own RSSHandler parses the RSS source list, whose
				// results are read back through the static RSSHandler.sitesList.
				SAXParserFactory spf1 = SAXParserFactory.newInstance();
				SAXParser sp1 = spf1.newSAXParser();
				XMLReader xr1 = sp1.getXMLReader();
				/* Create a new ContentHandler and apply it to the XML-Reader */
				RSSHandler myXMLHandler1 = new RSSHandler();
				xr1.setContentHandler(myXMLHandler1);
				xr1.parse(new InputSource(is));
			}
			/*
			 * RSS Parsing ended
			 */
			sitesList = NewsHandler.sitesList;

			// Fresh lists for each load, so a repeated load does not append to older rows.
			ID = new ArrayList<String>();
			organizationID = new ArrayList<String>();
			DateAndTime = new ArrayList<String>();
			title = new ArrayList<String>();
			type = new ArrayList<String>();
			rDescription = new ArrayList<String>();
			// Each news item adds one entry to every row list at the same index, with type
			// "normal" and an empty description.
			for (int i = 0; i < sitesList.getID().size(); i++) {
				rowData = new NewsRowData();
				rowData.setID(sitesList.getID().get(i));
				rowData.setOrganizationID(sitesList.getOrganizationID().get(i));
				rowData.setDateAndTime(sitesList.getDateTime().get(i));
				rowData.setTitle(sitesList.getTitle().get(i));	
				rowData.setType("normal");
				rowData.setDescription("");

				ID.add(sitesList.getID().get(i));
				organizationID.add(sitesList.getOrganizationID().get(i));
				DateAndTime.add(sitesList.getDateTime().get(i));
				title.add(sitesList.getTitle().get(i));	
				type.add("normal");
				rDescription.add("");
			}

			// RSS rows are added only when the RSS source list was fetched above and isRSSEnable
			// is set.
			if (Settings.TypeId.equals("12") == false && Settings.isRSSEnable) {

				RSSList = RSSHandler.sitesList;

				// All four arrays are sized by the RSS ID count. The organization, name and URL
				// lists are indexed by the same i, so each needs at least that many entries.
				RSSID = new String[(RSSList.getRssID().size())];
				RSSorganizationID = new String[(RSSList.getRssID().size())];
				RSSName = new String[(RSSList.getRssID().size())];
				RSSURL = new String[(RSSList.getRssID().size())];

				for (int i = 0; i < (RSSList.getRssID().size()); i++) {		
					RSSID[i] = RSSList.getRssID().get(i);
					RSSorganizationID[i] = RSSList.getRssOrganizationID().get(i);
					RSSName[i] = RSSList.getRssName().get(i);
					RSSURL[i] = RSSList.getRssURL().get(i);
				}

				ArrayList<String> rDate = new ArrayList<String>();
				ArrayList<String> rTitle = new ArrayList<String>();
				ArrayList<String> rURL = new ArrayList<String>();
				int j;
				// Each source URL is parsed in turn, and every message appends its description to
				// rDescription right away. With 3 news rows and 2 messages, the descriptions land
				// at indexes 3 and 4, matching the rows added below.
				for(String url : RSSURL) 
				{
					System.out.println("title --- before2"+url);
					FeedParser parser = FeedParserFactory.getParser(url);
					messages = parser.parse();
					for(j = 0 ; j < messages.size();j++) {
						Message message = messages.get(j);
						rDate.add(message.getDate().toString());
						rTitle.add(message.getTitle().toString());
						rDescription.add(message.getDescription().toString());
						rURL.add(message.getLink().toString());						

						rowData = new NewsRowData();
						rowData.setID("");
						rowData.setOrganizationID("");
						rowData.setDateAndTime(message.getDate().toString());
						rowData.setTitle(message.getTitle().toString());
						rowData.setType("normal");
						rowData.setDescription(message.getDescription().toString());	
					}	
				} 
				// Dates and titles are appended after all news rows, each tagged "rss". Each
				// message adds one entry to rDate, rTitle and rDescription, so the three stay the
				// same length.
				if(rTitle.size() > 0)
				{
					for(String date:rDate)
					{
						DateAndTime.add(date);
					}
					for(String Title:rTitle)
					{
						title.add(Title);
						type.add("rss");
					}					
				}
			}

			// Reached only when every request and parse succeeded.
			handler.post(doReturnRes);

		} catch (Exception e) {
			Log.e("f", e.toString());
			myProgressDialog.dismiss();
		}

	}

	private List<Message> messages; 

	private void sort()
	{
		for(int i=0;i<date.size();i++)
		{
			for(int j=i+1;j<date.size();j++)
			{
			}
		}
	}

	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}

	};

	/**
	 * The empty check counts news items only, so when there are no news items the toast is shown
	 * and no rows are bound, even if RSS rows were read.
	 */
	private void returnRes() {
		if (sitesList.getID().size() == 0) {
			Toast.makeText(getApplicationContext(), "No News Found...", 1000).show();
		} else {
			adap = new EfficientAdapter(getApplicationContext());
			setListAdapter(adap);
		}
		myProgressDialog.dismiss();
	}

	public class EfficientAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater mInflater;
		private Context context;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		/**
		 * Counts title, which holds news and RSS rows together.
		 */
		public int getCount() {
			return title.size();
		}

		public Object getItem(int position) {
			return title.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the
			// convertView supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_adapter, null);
				// Creates a ViewHolder and store references to the two children
				// views
				// we want to bind data to.
				holder = new ViewHolder();

				holder.text1 = (TextView) convertView
						.findViewById(R.id.textLine);
				holder.text2 = (TextView) convertView.findViewById(R.id.textEnd);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// This parse only logs the value. A value not in day/month/year form throws and is
			// printed, and the row is still drawn.
			SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
			try {
			    Date today = formatter.parse(DateAndTime.get(position).toString());
			    Log.v("Date ", formatter.format(today));
			    System.out.println("Today = " + formatter.format(today));
			}
			catch (Exception e) {
			    e.printStackTrace();
			}
			

			holder.text1.setText(Html
					.fromHtml("<b>" + title.get(position) + "</b>"));

			

			// For a value shaped year-month-dayTtime, splitting on "-" gives year, month and
			// dayTtime, and splitting the third part on "T" leaves the day. A month of 3 picks
			// monthText[2], "Mar", giving "Mar <day> <year>". The month must be 1 to 12 or the
			// lookup throws.
			if(DateAndTime.get(position).contains("-") && DateAndTime.get(position).contains("T"))
			{
				String str[] = DateAndTime.get(position).split("-");
				String str2[] = str[2].split("T");
				holder.text2.setText(monthText[(Integer.parseInt(str[1]) - 1)]	+ " " + Html.fromHtml(str2[0] + " " + str[0]));

				date.add(monthText[(Integer.parseInt(str[1]) - 1)] + " " + str2[0] + " " + (str[0]));
			}
			else
			{
				// Other values must contain a comma followed later by a colon. The text between
				// the first comma and the next colon is kept, minus its last two characters.
				String str1[] = DateAndTime.get(position).split(",");
				String str2[] = str1[1].split(":");
				char arr[] = str2[0].toCharArray();
				String date2 = "";
				// Drop the last two characters of the part before the first colon
				for (int i = 0; i<arr.length; i++) {						
					if(i < (arr.length-2)) {
						date2 = date2+arr[i];
					} else {
						continue;
					}
				}

				holder.text2.setText(date2);
				date.add(date2);
			}

			return convertView;
		}

		class ViewHolder {
			TextView text1;
			TextView text2;

		}

		public Filter getFilter() {
			return null;
		}
	}// end class

	/**
	 * position indexes the parallel lists. RSS rows pass their feed description with isRSS true,
	 * and news rows pass only their ID as storyId.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent myIntent = new Intent(this, StoryDetails.class);

		myIntent.putExtra("title", title.get(position));
		if (type.get(position).equals("rss")) {
			myIntent.putExtra("description", rDescription.get(position));
			myIntent.putExtra("isRSS", true);
		} else {
			myIntent.putExtra("isRSS", false);
			myIntent.putExtra("storyId", ID.get(position));
		}
		startActivity(myIntent);
	}
}
