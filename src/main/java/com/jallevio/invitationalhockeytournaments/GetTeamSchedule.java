/*
 * Loads the games for the tournament and division chosen on the calling screen, lists them with
 * scores, and opens a detail screen for a tapped game. onCreate fills the header from intent
 * extras, starts a worker thread to fetch the game XML, and runs advTask to build and attach a
 * banner view. The worker picks the endpoint from Settings.TypeId, parses the XML with
 * GetGameHandler into nineteen static parallel arrays, and posts returnRes to the main thread,
 * which installs EfficientAdapter. onListItemClick copies the tapped row into intent extras and
 * starts ScheduleDetails for a result. A RESULT_OK return clears the adapter and repeats the whole
 * fetch.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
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
import com.renvovex.xmlParser.GetGameHandler;
import com.renvovex.xmlParser.GetGameList;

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

public class GetTeamSchedule extends ListActivity {
	GetGameList sitesList = null;

	/**
	 * Parallel arrays: index i of each one describes the same game. They are public and static, so
	 * other classes can read them and every load overwrites them.
	 */
	public static String[] ID;
	public static String[] TeamID;
	public static String[] DateAndTime;
	public static String[] Location;
	public static String[] LocationURL;
	public static String[] LocationPhone;
	public static String[] Opponent;
	public static String[] Result;
	public static String[] OT;
	public static String[] TeamScore;
	public static String[] OpponentScore;
	public static String[] Home;
	public static String[] lat;
	public static String[] lang;
	public static String[] liveStreamURL;
	public static String[] GameVideoURL;
	public static String[] TeamName;
	public static String[] Description;
	public static String[] SubLocation;
	public static String GAME_ID = "";

	/**
	 * Created on the main thread with the activity, so returnRes, posted from the worker, runs
	 * where views may be changed.
	 */
	private Handler handler = new Handler();

	ProgressDialog myProgressDialog = null;

	Double longitude = 0.0;
	Double latitude = 0.0;
	/**
	 * Shows the "DivisionName" extra passed by the caller.
	 */
	TextView teamNameTxt;
	private EfficientAdapter adap;
	BrimeVelView adView;
	LinearLayout headerLayout;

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

		RelativeLayout top_background = (RelativeLayout) findViewById(R.id.top_bar);
		top_background.setBackgroundResource(R.drawable.top_background);
		TextView title = (TextView) findViewById(R.id.team_title);
		title.setText(getIntent().getStringExtra("title"));
		title.setVisibility(android.view.View.VISIBLE);
		teamNameTxt = (TextView) findViewById(R.id.teamNameTxt);
		teamNameTxt.setText(getIntent().getStringExtra("DivisionName"));
		// list_main is also used by the practice screen; here text2, text3 and text4 are hidden so
		// the header shows only the title and division name.
		TextView text2 = (TextView) findViewById(R.id.text2);
		text2.setVisibility(android.view.View.GONE);

		TextView text3 = (TextView) findViewById(R.id.text3);
		text3.setVisibility(android.view.View.GONE);

		TextView text4 = (TextView) findViewById(R.id.text4);
		text4.setVisibility(android.view.View.GONE);

		// Without a network no fetch starts and no dialog appears, but the header and the
		// advertisement below are still set up.
		if (Util.check_networkstatus(getApplicationContext())) {
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(this, "", "loading...", true);
		} else {
			Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
		}
		headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
		headerLayout.setVisibility(android.view.View.VISIBLE);
		// Runs independently of the game fetch, so the banner can appear before, after, or without
		// the list.
		advTask adv = new advTask();
		adv.execute();

	}

	private void backgroundProc() {
		try {
			Thread.sleep(500);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DefaultHttpClient httpclient = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials creds = new UsernamePasswordCredentials(Settings.authUserName,
					Settings.authPassword);
			BasicCredentialsProvider credsProvider = new BasicCredentialsProvider();
			credsProvider.setCredentials(Util.authScope(Settings.bashPath), creds);

			httpclient.setCredentialsProvider(credsProvider);

			String url;
			// When TypeId equals "12", GetTournamentSchedule is called with the "divisionID" extra
			// and TeamID=0; any other value calls GetOrganizationTournamentGames with the
			// "birthYear" extra. Both read the tournament from the extra key spelled
			// "torunamentId", so the caller must use that exact key.
			if (Settings.TypeId.equals("12"))
				url = Settings.bashPath + "GetTournamentSchedule?OrganizationID=" + Settings.organizationID
						+ "&TournamentID=" + getIntent().getStringExtra("torunamentId") + "&DivisionID="
						+ getIntent().getStringExtra("divisionID") + "&LevelID=" + Settings.LevelId + "&TeamID=0";
			else
				url = Settings.bashPath + "GetOrganizationTournamentGames?OrganizationID=" + Settings.organizationID
						+ "&TournamentID=" + getIntent().getStringExtra("torunamentId") + "&LevelID="
						+ Settings.LevelId + "&BirthYear=" + getIntent().getStringExtra("birthYear");
			HttpGet request = new HttpGet(url);

			HttpResponse response = httpclient.execute(request);

			InputStream content = response.getEntity().getContent();

			// Parse the XML response with the game handler
			GetGameHandler myXMLHandler = new GetGameHandler();
			xr.setContentHandler(myXMLHandler);
			xr.parse(new InputSource(content));

			// Store the result from the parsing into the sitesList object
			sitesList = GetGameHandler.sitesList;

			// Every array is sized by the ID list, and the other eighteen lists are read at the
			// same index, so each needs at least as many entries as ID.
			ID = new String[sitesList.getID().size()];
			TeamID = new String[sitesList.getID().size()];
			DateAndTime = new String[sitesList.getID().size()];
			Location = new String[sitesList.getID().size()];
			LocationURL = new String[sitesList.getID().size()];
			LocationPhone = new String[sitesList.getID().size()];
			Opponent = new String[sitesList.getID().size()];
			Result = new String[sitesList.getID().size()];
			OT = new String[sitesList.getID().size()];
			TeamScore = new String[sitesList.getID().size()];
			OpponentScore = new String[sitesList.getID().size()];
			Home = new String[sitesList.getID().size()];
			lat = new String[sitesList.getID().size()];
			lang = new String[sitesList.getID().size()];
			liveStreamURL = new String[sitesList.getID().size()];
			GameVideoURL = new String[sitesList.getID().size()];
			TeamName = new String[sitesList.getID().size()];
			Description = new String[sitesList.getID().size()];
			SubLocation = new String[sitesList.getID().size()];

			for (int i = 0; i < sitesList.getID().size(); i++) {

				ID[i] = sitesList.getID().get(i);
				TeamID[i] = sitesList.getTeamID().get(i);
				DateAndTime[i] = sitesList.getDateTime().get(i);
				Location[i] = sitesList.getLocation().get(i);
				LocationURL[i] = sitesList.getLocationURL().get(i);
				LocationPhone[i] = sitesList.getLocationPhone().get(i);
				Opponent[i] = sitesList.getOpponent().get(i);
				Result[i] = sitesList.getResult().get(i);
				OT[i] = sitesList.getOT().get(i);
				TeamScore[i] = sitesList.getTeamScore().get(i);
				OpponentScore[i] = sitesList.getOpponentScore().get(i);
				Home[i] = sitesList.getHome().get(i);
				lat[i] = sitesList.getLat().get(i);
				lang[i] = sitesList.getLng().get(i);
				liveStreamURL[i] = sitesList.getLiveStreamingURL().get(i);
				GameVideoURL[i] = sitesList.getGameVIdeoURL().get(i);
				TeamName[i] = sitesList.getArTeamName().get(i);
				Description[i] = sitesList.getArDescription().get(i);
				SubLocation[i] = sitesList.getSubLocation().get(i);

			}

			// Reached only when every step above succeeds.
			handler.post(doReturnRes);

		} catch (Exception e) {
			// On failure nothing is posted and the dialog is closed. After a refetch from
			// onActivityResult the adapter was already set to null, so the list stays empty.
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

		// Runs on the main thread. With zero games only a toast appears and no adapter is set;
		// after a refetch this leaves the list empty.
		if (sitesList.getID().size() == 0)
			Toast.makeText(getApplicationContext(), "No Games Found...", 1000).show();
		else {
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

		// "id" carries the list position. The game's screens (gallery, score update) read the
		// tapped game from GetGameDetails.GAME_ID.
		Bundle bundle = new Bundle();
		bundle.putInt("id", position);

		// Read from sitesList, which holds the same value as ID[position] after a successful load.
		GetGameDetails.GAME_ID = sitesList.getID().get(position);

		Intent get_game_details = new Intent(getApplicationContext(), ScheduleDetails.class);
		get_game_details.putExtras(bundle);
		// Each field of the tapped row is sent as a string extra under its array's name, and
		// "From" carries the value "Schedule".
		get_game_details.putExtra("ID", ID[position]);
		get_game_details.putExtra("From", "Schedule");
		get_game_details.putExtra("TeamID", TeamID[position]);
		get_game_details.putExtra("DateAndTime", DateAndTime[position]);
		get_game_details.putExtra("Location", Location[position]);
		get_game_details.putExtra("LocationURL", LocationURL[position]);
		get_game_details.putExtra("LocationPhone", LocationPhone[position]);
		get_game_details.putExtra("Opponent", Opponent[position]);
		get_game_details.putExtra("Result", Result[position]);
		get_game_details.putExtra("TeamScore", TeamScore[position]);
		get_game_details.putExtra("OpponentScore", OpponentScore[position]);
		get_game_details.putExtra("Home", Home[position]);
		get_game_details.putExtra("lat", lat[position]);
		get_game_details.putExtra("lang", lang[position]);
		get_game_details.putExtra("liveStreamURL", liveStreamURL[position]);
		get_game_details.putExtra("GameVideoURL", GameVideoURL[position]);
		get_game_details.putExtra("TeamName", TeamName[position]);
		get_game_details.putExtra("TeamScore", TeamScore[position]);
		get_game_details.putExtra("Opponent", Opponent[position]);
		get_game_details.putExtra("OpponentScore", OpponentScore[position]);
		get_game_details.putExtra("Description", Description[position]);
		get_game_details.putExtra("SubLocation", SubLocation[position]);

		// Replaces the global team name with the tapped game's team; the practice screen reads
		// this value for its title.
		Settings.TeamName = TeamName[position];

		// Request code 0 is not checked when the result returns; only resultCode decides whether
		// to reload.
		startActivityForResult(get_game_details, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code with RESULT_OK triggers a full refetch that replaces the static arrays;
		// other results leave the list as it is. The list lets go of its adapter first, so no row
		// reads the arrays meanwhile.
		if (resultCode == RESULT_OK) {

			if (Util.check_networkstatus(getApplicationContext())) {
				setListAdapter(null);
				Thread thread = new Thread(null, doBackgroundProc, "Background2");
				thread.start();
				myProgressDialog = ProgressDialog.show(this, "", "loading...", true);
			} else {
				Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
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
		 * The number of items in the list is determined by the number of games in our array.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			// The count follows the static array, so it reflects the most recent load.
			return ID.length;
		}

		/**
		 * Returns the game ID at the given position.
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
				convertView = mInflater.inflate(R.layout.team_schedule_adapter, null);

				// Creates a ViewHolder and store references to the five children
				holder = new ViewHolder();
				holder.text11 = (TextView) convertView.findViewById(R.id.txt11);
				holder.text12 = (TextView) convertView.findViewById(R.id.txt12);
				holder.text13 = (TextView) convertView.findViewById(R.id.txt13);
				holder.text14 = (TextView) convertView.findViewById(R.id.txt14);
				holder.text4 = (TextView) convertView.findViewById(R.id.txt4);

				convertView.setTag(holder);

			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}
			// The date is parsed and logged only; a parse failure is caught and has no effect on
			// the row's text.
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			try {
				Date today = df.parse(DateAndTime[position].toString());
				Log.v("Date ", df.format(today));
				System.out.println("Today = " + df.format(today));
			} catch (Exception e) {

			}
			// Bold weekday, date and time, separated by tabs, followed by the game's Description
			// in normal weight.
			holder.text4.setText(Html.fromHtml("<b>" + Util.string_to_week(DateAndTime[position]) + "\t\t"
					+ Util.string_to_date(DateAndTime[position]) + "\t\t"
					+ Util.string_to_time(DateAndTime[position]) + "</b>\t" + Description[position]));

			// Only the exact string "false" puts the team in the left pair (text11/text12); any
			// other Home value puts it in the right pair (text13/text14) and the opponent on the
			// left.
			if (Home[position].equals("false")) {
				holder.text11.setText(TeamName[position]);
				holder.text12.setText(TeamScore[position]);
				holder.text13.setText(Opponent[position]);
				holder.text14.setText(OpponentScore[position]);
				// Both scores are compared as integers, so each must hold a whole number. The
				// winner's name is red, and the loser and both names in a tie are black. For
				// example, Home "false" with 4 to 2 makes text11 (team) red; Home "true" with the
				// same scores makes text13 (team) red and text11 (opponent) black.
				if (Integer.parseInt(TeamScore[position]) > Integer.parseInt(OpponentScore[position])) {
					// Both names get a color in every case because recycled rows keep the colors
					// of the row they last showed.
					holder.text11.setTextColor(Color.RED);
					holder.text13.setTextColor(Color.BLACK);
				} else if (Integer.parseInt(TeamScore[position]) < Integer.parseInt(OpponentScore[position])) {
					holder.text11.setTextColor(Color.BLACK);
					holder.text13.setTextColor(Color.RED);
				} else {
					holder.text11.setTextColor(Color.BLACK);
					holder.text13.setTextColor(Color.BLACK);
				}
			} else {
				holder.text13.setText(TeamName[position]);
				holder.text14.setText(TeamScore[position]);
				holder.text11.setText(Opponent[position]);
				holder.text12.setText(OpponentScore[position]);
				if (Integer.parseInt(TeamScore[position]) > Integer.parseInt(OpponentScore[position])) {
					holder.text11.setTextColor(Color.BLACK);
					holder.text13.setTextColor(Color.RED);
				} else if (Integer.parseInt(TeamScore[position]) < Integer.parseInt(OpponentScore[position])) {
					holder.text11.setTextColor(Color.RED);
					holder.text13.setTextColor(Color.BLACK);
				} else {
					holder.text11.setTextColor(Color.BLACK);
					holder.text13.setTextColor(Color.BLACK);
				}
			}

			return convertView;
		}

		@Override
		public Filter getFilter() {
			// No filter is offered; callers receive null.
			return null;
		}

		class ViewHolder {
			TextView text11;
			TextView text12;
			TextView text13;
			TextView text14;
			TextView text4;

		}

	}

	/**
	 * Creates and configures the banner view in doInBackground, then adds it to adLayout on the
	 * main thread in onPostExecute, and starts loading only after it is in the layout.
	 */
	private class advTask extends AsyncTask<Void, Void, BrimeVelView> {

		@Override
		protected BrimeVelView doInBackground(Void... voids) {

			// The view is stored in the adView field as well as returned; onPostExecute uses the
			// field, which holds the same object as result.
			adView = new BrimeVelView(GetTeamSchedule.this, Settings.AdvertisementID);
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
			// can load now
			adView.loadAd();
		}
	}

}
