/*
 * Lists a tournament's divisions when Settings.TypeId is "12", and its birth years otherwise. A
 * background thread requests XML over authenticated HTTP and parses it with the matching handler.
 * It fills ID plus either division or year, then posts returnRes to the UI thread to attach
 * EfficientAdapter. The adapter and onListItemClick repeat the same TypeId test to pick which
 * array to read, so TypeId has to keep its value from loading through tapping. A tap opens
 * TabTeams with the chosen division or birth year as extras, and advTask adds an ad banner on its
 * own.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.renvovex.xmlParser.GetTournamentDivisionsHandler;
import com.renvovex.xmlParser.GetTournamentDivisionsList;
import com.renvovex.xmlParser.TournamentYearHandler;
import com.renvovex.xmlParser.TournamentYearList;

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

public class TournamentYear extends ListActivity {

	/**
	 * Only one of these two lists is filled per load, depending on Settings.TypeId; the other
	 * stays null.
	 */
	TournamentYearList sitesList = null;
	GetTournamentDivisionsList divisionsList = null;

	/**
	 * ID is filled in both modes; division is filled only in the "12" mode and year only in the
	 * other.
	 */
	public String[] division, year, ID;
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;
	private EfficientAdapter adap;
	private BrimeVelView adView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_main);

		final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.top_bar);
		mainLayout.setBackgroundResource(R.drawable.top_background);
		TextView titleTxt = (TextView) findViewById(R.id.team_title);
		titleTxt.setText(getIntent().getStringExtra("title"));
		titleTxt.setVisibility(View.VISIBLE);

		// Without a network no fetch or dialog starts and the list stays empty; the ad task still
		// runs.
		if (Util.check_networkstatus(getApplicationContext())) {
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(this, "", "loading...", true);
		} else {
			Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
		}

		advTask task = new advTask();
		task.execute(new Void[0]);
	}

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};

	private void backgroundProc() {

		try {
			// Waits half a second before the request; onCreate shows the dialog only after
			// starting this thread, and both exit paths below dismiss it.
			Thread.sleep(500);

			// Create a new ContentHandler and apply it to the XML-Reader
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			DefaultHttpClient http = null;
			http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			http.setCredentialsProvider(cP);
			HttpResponse res = null;

			System.out.println("tournament id--- " + getIntent().getStringExtra("torunamentId") + " ---- " + Settings.TypeId);
			// here pass organization id
			if (Settings.TypeId.equals("12")) {
				// The division request sends organization, tournament and level, while the
				// birth-year request below sends only organization and tournament.
				res = http.execute(new HttpGet(Settings.bashPath + "GetTournamentDivisions?OrganizationID=" + Settings.organizationID
						+ "&TournamentID=" + getIntent().getStringExtra("torunamentId") + "&LevelID=" + Settings.LevelId));

				// Get the XML response
				InputStream is = res.getEntity().getContent();

				GetTournamentDivisionsHandler divisionsHandler = new GetTournamentDivisionsHandler();
				xr.setContentHandler(divisionsHandler);

				xr.parse(new InputSource(is));

				// Taken from a static field of GetTournamentDivisionsHandler, not from the
				// divisionsHandler instance.
				divisionsList = GetTournamentDivisionsHandler.sitesList;

				ID = new String[divisionsList.getID().size()];
				division = new String[divisionsList.getName().size()];

				// Bounded by the ID count, with the name list read at the same index.
				for (int i = 0; i < divisionsList.getID().size(); i++) {
					ID[i] = divisionsList.getID().get(i);
					division[i] = divisionsList.getName().get(i);
				}

			} else {

				res = http.execute(new HttpGet(Settings.bashPath + "GetOrganizationTournamentBirthYears?OrganizationID="
						+ Settings.organizationID + "&TournamentID=" + getIntent().getStringExtra("torunamentId")));

				// Get the XML response
				InputStream is = res.getEntity().getContent();

				TournamentYearHandler yearHandler = new TournamentYearHandler();
				xr.setContentHandler(yearHandler);

				xr.parse(new InputSource(is));

				sitesList = TournamentYearHandler.sitesList;

				// year is sized like ID, so both arrays line up row for row.
				ID = new String[sitesList.getID().size()];

				year = new String[sitesList.getID().size()];

				for (int i = 0; i < sitesList.getID().size(); i++) {
					ID[i] = sitesList.getID().get(i);
					year[i] = sitesList.getBirthYear().get(i);
					System.out.println("level id ---- " + year[i]);
				}
			}

			// Posted only after the arrays are filled, so the adapter never sees a half-built
			// list.
			handler.post(doReturnRes);

		} catch (Exception e) {

			Log.e("f", e.toString());
			myProgressDialog.dismiss();
			// This code runs on the background thread, so the toast is handed to the UI thread
			// through runOnUiThread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "List not loaded. Please try again.", Toast.LENGTH_SHORT).show();
				}
			});

		}
	}

	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}
	};

	private void returnRes() {

		// The TypeId test comes first in each condition, so the list left null by the other mode
		// is never dereferenced. An empty result shows a toast and sets no adapter.
		if (!Settings.TypeId.equals("12") && sitesList.getID().size() == 0) {
			Toast.makeText(getApplicationContext(), "No Birth year Found...", 1000).show();
		} else if (Settings.TypeId.equals("12") && divisionsList.getID().size() == 0) {
			Toast.makeText(getApplicationContext(), "No Division Found...", 1000).show();
		} else {
			adap = new EfficientAdapter(this);
			setListAdapter(adap);
		}

		myProgressDialog.dismiss();

	}

	public class EfficientAdapter extends BaseAdapter implements Filterable {

		private LayoutInflater mInflater;

		private Context context;

		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);

			this.context = context;

		}

		public int getCount() {
			return ID.length;
		}

		public Object getItem(int position) {
			return ID[position];
		}

		/**
		 * Every row reports id 0, so onListItemClick identifies the choice by position.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A recycled row reuses the ViewHolder stored in its tag instead of inflating and
			// looking up views again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.levels_list, null);

				holder = new ViewHolder();

				holder.textLine = (TextView) convertView.findViewById(R.id.levelName);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// Must follow the same TypeId branch as backgroundProc, because the array of the other
			// mode is null.
			if (Settings.TypeId.equals("12")) {
				holder.textLine.setText(division[position]);

			} else {
				holder.textLine.setText(year[position]);
			}
			return convertView;
		}

		class ViewHolder {
			TextView textLine, textEnd;

		}

		@Override
		public Filter getFilter() {
			return null;
		}

	}

	/**
	 * In division mode the chosen name is sent as both levelName and DivisionName, with its ID as
	 * divisionID. In birth-year mode only birthYear is added and the row's ID is not sent.
	 * Tournament id, tournament name and title are passed on unchanged.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent myIntent = new Intent(this, TabTeams.class);
		myIntent.putExtra("torunamentId", getIntent().getStringExtra("torunamentId"));
		if (Settings.TypeId.equals("12")) {
			myIntent.putExtra("levelName", division[position]);
			myIntent.putExtra("divisionID", ID[position]);
			System.out.println("divisionID --- " + ID[position]);
			// division names exist only in division mode
			myIntent.putExtra("DivisionName", division[position]);
		} else {
			myIntent.putExtra("birthYear", year[position]);
		}
		myIntent.putExtra("torunamentName", getIntent().getStringExtra("torunamentName"));
		myIntent.putExtra("title", getIntent().getStringExtra("title"));
		startActivityForResult(myIntent, 0);
	}

	/**
	 * Builds and configures the banner in doInBackground, then onPostExecute adds it to adLayout
	 * on the UI thread and starts loading the ad.
	 */
	private class advTask extends AsyncTask<Void, Void, BrimeVelView> {

		@Override
		protected BrimeVelView doInBackground(Void... params) {
			adView = new BrimeVelView(TournamentYear.this, Settings.AdvertisementID);

			adView.setPushIcon(R.drawable.aiu);

			adView.setLocation(0d, 0d);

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
