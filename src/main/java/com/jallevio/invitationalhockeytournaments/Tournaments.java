package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.renvovex.xmlParser.TournamentHandler;
import com.renvovex.xmlParser.TournamentList;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Lists the organisation's tournaments from the web service. Each row opens TabYear for the chosen
 * tournament.
 */
@SuppressWarnings("unused")
public class Tournaments extends ListActivity {

	private Handler handler = new Handler();

	ProgressDialog myProgressDialog = null;
	TournamentList sitesList = null;
	private EfficientAdapter adap;
	/**
	 * Parallel arrays that share one index per tournament. They are filled on the background
	 * thread and read on the UI thread only after doReturnRes is posted.
	 */
	public String[] ID, name, location, startDate, endDate;
	/**
	 * Indexed by month number minus one, so "03" gives index 2, which is "Mar".
	 */
	private String[] monthText = {"Jan", "Feb", "Mar","Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	private BrimeVelView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_main);

		((RelativeLayout) findViewById(R.id.top_bar))
				.setBackgroundResource(R.drawable.banner);

		// Without a network no request is made and no dialog is shown. The ad task below still
		// runs either way.
		if (Util.check_networkstatus(getApplicationContext())) {
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(this, "", "loading...", true);		
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.network_not_available, 1000).show();
		}
		advTask task = new advTask();
		task.execute();
	}

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};

	private void backgroundProc() {
		try {
			// This pause gives onCreate time to assign myProgressDialog before either path here
			// can dismiss it.
			Thread.sleep(500);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			HttpResponse res = null;

			DefaultHttpClient http = new DefaultHttpClient(
					Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(
					Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			http.setCredentialsProvider(cP);
			System.out.println("Settings.TypeId --- "+Settings.TypeId+" ---- "+Settings.LevelId);

			// TypeId "12" uses GetTournaments. Any other type uses GetOrganizationTournaments with
			// BirthYear fixed at 0.
			if (Settings.TypeId.equals("12")) {
				res = http.execute(new HttpGet(Settings.bashPath
						+ "GetTournaments?OrganizationID="
						+ Settings.organizationID + "&LevelID="
						+ Settings.LevelId));
			} else {
				res = http.execute(new HttpGet(Settings.bashPath
						+ "GetOrganizationTournaments?OrganizationID="
						+ Settings.organizationID + "&LevelID=" + Settings.LevelId + "&BirthYear="+ 0));
			}

			InputStream is = res.getEntity().getContent();
		
			TournamentHandler tournamentHandler = new TournamentHandler();
			xr.setContentHandler(tournamentHandler);
            xr.parse(new InputSource(is));

			// Results are read from a static field on TournamentHandler after the parse, not from
			// the handler instance.
			sitesList = TournamentHandler.sitesList;
			// Sizes come from the ID list, and the other lists are read with the same index, so
			// each must have at least as many entries.
			ID = new String[sitesList.getID().size()];
			name = new String[sitesList.getID().size()];
			location = new String[sitesList.getID().size()];
			startDate = new String[sitesList.getID().size()];
			endDate = new String[sitesList.getID().size()];
			for (int i = 0; i < sitesList.getID().size(); i++) {
				ID[i] = sitesList.getID().get(i);
				name[i] = sitesList.getName().get(i);
				location[i] = sitesList.getLocation().get(i);
				startDate[i] = sitesList.getStartDate().get(i);
				endDate[i] = sitesList.getEndDate().get(i);
			}

			// The adapter and views must be touched on the UI thread, so the result is handed to
			// the Handler made there.
			handler.post(doReturnRes);
		} catch (Exception e) {
			Log.e("f", e.toString());
			myProgressDialog.dismiss();
		}
	}

	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}
	};

	/**
	 * Runs on the UI thread. An empty result shows a toast and sets no adapter.
	 */
	private void returnRes() {
		if (sitesList.getID().size() == 0) {
			Toast.makeText(getApplicationContext(),
					"No Tournaments Found...", 1000).show();
		} else {
			adap = new EfficientAdapter(getApplicationContext());
			setListAdapter(adap);
		}
		myProgressDialog.dismiss();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent myIntent = new Intent(this, TabYear.class);
		myIntent.putExtra("title", name[position]);
		// The receiving activity reads these keys as spelled here, including "torunamentId".
		myIntent.putExtra("torunamentId",ID[position]);
		myIntent.putExtra("torunamentName",name[position]);
		// Also stored globally, so later screens can read the selection without the intent.
		Settings.TournamentId = ID[position];
		startActivityForResult(myIntent, 0);
	}

	public class EfficientAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater mInflater;
		private Context context;
		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}
		/**
		 * The number of items in the list is the number of tournaments loaded.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			return ID.length;
		}

		/**
		 * Returns the tournament ID at the given position.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return ID[position];
		}

		/**
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			// Every row reports id 0, so the id passed to onListItemClick cannot tell rows apart.
			return 0;
		}
		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary
			// calls
			// to findViewById() on each row.
			ViewHolder holder;
			// When convertView is not null, we can reuse it directly, there is no
			// need
			// to reinflate it. We only inflate a new View when the view supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_adapter, null);
				// Creates a ViewHolder and store references to the two children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.text1 = (TextView) convertView.findViewById(R.id.textLine);
				holder.text2 = (TextView) convertView.findViewById(R.id.textEnd);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			holder.text1.setText(name[position]);
			
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy"); 
		      Date today;
		      try {
		          today = df.parse(startDate[position]);
		          Log.v("Date ", df.format(today));
		          System.out.println("Today = " + df.format(today));
		      } catch (Exception e) {
		          e.printStackTrace();
		      }

			// Dates like "yyyy-MM-ddT..." are shown as "Mon dd yyyy"; otherwise the text
			// after the first comma up to the first colon is shown without its last two characters.
			if(startDate[position].contains("-")&& startDate[position].contains("T"))
			{
			// For "2012-03-15T10:00:00", splitString is {"2012","03","15T10:00:00"} and
			// SplitDate[0] is "15", so the row shows "Mar 15 2012   |   " plus the location.
			String[] splitString = startDate[position].split("-");
			String[] SplitDate = splitString[2].split("T");
			// The month must be 01 to 12, or parseInt or the monthText lookup throws.
			holder.text2.setText(monthText[Integer.parseInt(splitString[1])-1]+" "+Html.fromHtml(SplitDate[0]+" "+ splitString[0])+"   |   "+ location[position]);
			}
			else
			{
			// Needs at least one comma. For "Sat, 15 Mar 2012 10:00:00", dateParts[1] is " 15 Mar
			// 2012 10" before the colon, which becomes " 15 Mar 2012 ".
			String[] dateParts = startDate[position].split(",");
			char temp[] = dateParts[1].split(":")[0].toCharArray();
			String dateText = "";
			for(int p = 0; p < temp.length; p++)
			{
				// Keeps every character except the last two. Fewer than three characters leaves
				// dateText empty.
				if(p < temp.length-2)
					dateText = dateText+temp[p];
				
			}
			holder.text2.setText(dateText+"   |   "+ location[position]);
			}
			System.out.println("name ---- "+name[position]+" ---- "+location[position]);
			return convertView;
		}

		public Filter getFilter() {
			return null;
		}

		class ViewHolder {
			TextView text1;
			TextView text2;
		}
	}

	/**
	 * Builds the ad view off the UI thread, then adds it and starts loading in onPostExecute.
	 * list_main must contain adLayout.
	 */
	private class advTask extends AsyncTask<Void,Void,BrimeVelView>
	{
		@Override
		protected BrimeVelView doInBackground(Void... params) {
			adView = new BrimeVelView(Tournaments.this,Settings.AdvertisementID);
			adView.setPushIcon(R.drawable.aiu);
			adView.setLocation(0, 0);
			adView.setDisplayBannerFull(true);

			return adView;
		}
		@Override
		protected void onPostExecute(BrimeVelView result) {
			super.onPostExecute(result);

			LinearLayout adLayout = (LinearLayout)findViewById(R.id.adLayout);

			adLayout.addView(adView);
			adView.loadAd();
		}
	}

}
