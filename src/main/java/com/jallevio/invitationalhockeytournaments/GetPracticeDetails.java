/*
 * Fetches the practice schedule for the team in Settings.TeamID from the web service and shows it
 * as a list. When the network is up, onCreate starts a worker thread and shows a progress dialog.
 * The worker downloads the XML with basic credentials, parses it with GetPracticeHandler, and
 * copies each parallel list into the static arrays by row index. It then posts returnRes back to
 * the main thread, which either shows a toast or installs EfficientAdapter, and then dismisses the
 * dialog. The adapter reads the static arrays directly, so they must be filled before it is set.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.GetPracticeHandler;
import com.renvovex.xmlParser.GetPracticeList;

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

public class GetPracticeDetails extends ListActivity {
	GetPracticeList sitesList = null;

	/**
	 * Parallel arrays: element i of each one describes the same practice. They are static, so
	 * every instance shares them and each load replaces them.
	 */
	static String[] ID;
	static String[] TeamID;
	static String[] DateAndTime;
	static String[] Location;
	static String[] LocationURL;
	static String[] LocationPhone;

	/**
	 * Created on the main thread when the activity is constructed, so runnables posted from the
	 * worker run there and can touch views.
	 */
	private Handler handler = new Handler();

	ProgressDialog myProgressDialog = null;

	Double longitude = 0.0;
	Double latitude = 0.0;

	/**
	 * Points at the most recently created instance; onCreate assigns it.
	 */
	public static GetPracticeDetails ctx;

	private EfficientAdapter adap;

	// Keeps the latest coordinates reported by a location provider.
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
		setContentView(R.layout.list_main);
		ctx = this;

		RelativeLayout top_background = (RelativeLayout) findViewById(R.id.top_bar);
		top_background.setBackgroundResource(R.drawable.top_background);

		TextView title = (TextView) findViewById(R.id.team_title);
		title.setVisibility(android.view.View.VISIBLE);
		title.setText(Html.fromHtml("<B>" + Settings.TeamName
				+ "<B>"));

		ImageView join_team = (ImageView) findViewById(R.id.join_team);

		// Without a network no thread starts and no dialog appears, so the list stays empty and
		// only the toast is shown.
		if (Util.check_networkstatus(getApplicationContext())) {
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			// The indeterminate dialog is closed either by returnRes or by the catch block in
			// backgroundProc.
			myProgressDialog = ProgressDialog.show(this, "", "loading...",
					true);
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.network_not_available, 1000).show();
		}

	}

	/**
	 * Runs on the worker thread started in onCreate, so it hands all view work to the main thread
	 * through handler.
	 */
	private void backgroundProc() {
		try {
			Thread.sleep(500);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DefaultHttpClient httpclient = new DefaultHttpClient(
					Util.httpTimeSet());
			UsernamePasswordCredentials creds = new UsernamePasswordCredentials(
					Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider credsProvider = new BasicCredentialsProvider();
			// The same credentials are offered to the service host on any port.
			credsProvider.setCredentials(Util.authScope(Settings.bashPath), creds);

			httpclient.setCredentialsProvider(credsProvider);

			// The team ID is appended as a query value; for example, a TeamID of 7 gives bashPath
			// + "GetPractices?TeamID=7".
			HttpGet request = new HttpGet(Settings.bashPath
					+ "GetPractices?TeamID=" + Settings.TeamID);
			HttpResponse response = httpclient.execute(request);

			InputStream content = response.getEntity().getContent();

			// Parse the XML response with the practice handler
			GetPracticeHandler myXMLHandler = new GetPracticeHandler();
			xr.setContentHandler(myXMLHandler);
			// parse blocks until the whole stream is read, so the connection is shut down only
			// after this call returns.
			xr.parse(new InputSource(content));
			httpclient.getConnectionManager().shutdown();

			// Store the result from the parsing into the sitesList object
			sitesList = GetPracticeHandler.sitesList;
			Log.v("tyty", "uuu");
			// All six arrays are sized by the ID list, and the other lists are read at the same
			// index, so each of them needs at least as many entries as ID.
			ID = new String[sitesList.getID().size()];
			TeamID = new String[sitesList.getID().size()];
			DateAndTime = new String[sitesList.getID().size()];
			Location = new String[sitesList.getID().size()];
			LocationURL = new String[sitesList.getID().size()];
			LocationPhone = new String[sitesList.getID().size()];

			for (int i = 0; i < sitesList.getID().size(); i++) {

				ID[i] = sitesList.getID().get(i);
				TeamID[i] = sitesList.getTeamID().get(i);
				DateAndTime[i] = sitesList.getDateTime().get(i);
				Location[i] = sitesList.getLocation().get(i);
				LocationURL[i] = sitesList.getLocationURL().get(i);
				LocationPhone[i] = sitesList.getLocationPhone().get(i);
			}

			// This is reached only when every step above succeeds, so returnRes never runs after a
			// failed load.
			handler.post(doReturnRes);

		} catch (Exception e) {
			// On any failure nothing is posted: the dialog is closed and no adapter is set.
			Log.e("f", e.toString());
			myProgressDialog.dismiss();

		}
	}

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};

	private void returnRes() {

		// Runs on the main thread. With zero practices only a toast appears and no adapter is set.
		if (sitesList.getID().size() == 0) {
			Toast.makeText(getApplicationContext(), "No Practices Found...",
					1000).show();
		} else {
			adap = new EfficientAdapter(getApplicationContext());
			setListAdapter(adap);
		}

		myProgressDialog.dismiss();

	}

	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}
	};

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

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
		 * The number of items in the list is determined by the number of practices in our array.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			// The count follows the static array, so it reflects the most recent load.
			return ID.length;
		}

		/**
		 * Returns the practice ID at the given position.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return ID[position];
		}

		/**
		 * Every row reports the same id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.practices_adapter,
						null);

				// Creates a ViewHolder and store references to the two children
				holder = new ViewHolder();
				holder.textGame = (TextView) convertView
						.findViewById(R.id.textGame);
				holder.textGame1 = (TextView) convertView
						.findViewById(R.id.textGame1);

				convertView.setTag(holder);

			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// The row's first line starts as bold weekday and date text, both derived from the
			// same DateAndTime string.
			holder.textGame.setText(Html
					.fromHtml("<b>"
							+ Util.string_to_week(DateAndTime[position]) + " "
							+ Util.string_to_date(DateAndTime[position])));
			holder.textGame.setText(holder.textGame.getText() + " "
					+ Util.string_to_time(DateAndTime[position] + "</b><BR /><BR /><BR />"));
			// The location goes through Html.fromHtml, so any markup in the service value is
			// rendered rather than shown literally.
			holder.textGame1.setText(Html.fromHtml(Location[position]));

			return convertView;
		}

		@Override
		public Filter getFilter() {
			// No filter is offered; callers receive null.
			return null;
		}

		class ViewHolder {
			TextView textGame;
			TextView textGame1;

		}
	}

}
