/*
 * Shows the teams of one tournament. onCreate starts a background thread that fetches XML over
 * authenticated HTTP and parses it with TournamentTeamHandler. It copies each record into parallel
 * String arrays and then posts returnRes to the UI thread, which attaches EfficientAdapter. Rows
 * and onListItemClick read the same index across these arrays. A tap stores the chosen team in
 * static Settings fields and opens TabSecond, while advTask builds and adds an ad banner
 * separately.
 */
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
import com.renvovex.xmlParser.TournamentTeamHandler;
import com.renvovex.xmlParser.TournamentTeamList;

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

public class TournamentTeams extends ListActivity {
	TournamentTeamList sitesList = null;
	/**
	 * Parallel arrays, all sized to the parsed ID count and filled at the same index; they stay
	 * null until backgroundProc finishes, which is why the adapter is only created in returnRes.
	 */
	public String[] name, ID, win, lose, tie, mgrID, points, gf, ga, gp;
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;
	LinearLayout headerLayout;
	TextView teamNameTxt;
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
		teamNameTxt = (TextView) findViewById(R.id.teamNameTxt);
		// The <br> puts the division name on one line and the word Team below it.
		teamNameTxt.setText(Html.fromHtml(getIntent().getStringExtra("DivisionName") + "<br>" + "Team"));

		// Without a network the fetch and dialog are skipped and the list stays empty, but the ad
		// task below still runs.
		if (Util.check_networkstatus(getApplicationContext())) {
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(this, "", "loading...", true);
		} else {
			Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
		}

		headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
		headerLayout.setVisibility(View.VISIBLE);

		advTask task = new advTask();
		task.execute(new Void[0]);
	}

	// A screen that goes while loading takes its dialog along; the later dismiss does nothing.
	@Override
	protected void onDestroy() {
		if (myProgressDialog != null)
			myProgressDialog.dismiss();
		super.onDestroy();
	}

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};

	private void backgroundProc() {

		try {
			// Waits half a second before the request; onCreate shows myProgressDialog only after
			// starting this thread, and both the success path through returnRes and the catch
			// block dismiss it.
			Thread.sleep(500);

			// Create a new ContentHandler and apply it to the XML-Reader
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			DefaultHttpClient http = null;
			http = new DefaultHttpClient(Util.httpTimeSet());
			// Credentials from Settings are scoped by Util.authScope to Settings.bashPath, the
			// same base used for the request URL below.
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			http.setCredentialsProvider(cP);
			HttpResponse res = null;

			// here pass organization id
			if (Settings.TypeId.equals("12")) {
				// When Settings.TypeId is "12" the standings call is filtered by the divisionID
				// extra; otherwise the teams call uses the birthYear extra. Both read the
				// tournament from the "torunamentId" extra, which the sender must spell the same
				// way.
				res = http.execute(new HttpGet(Settings.bashPath + "GetTournamentStandings?OrganizationID="
						+ Settings.organizationID + "&TournamentID=" + getIntent().getStringExtra("torunamentId")
						+ "&LevelID=" + Settings.LevelId + "&DivisionID=" + getIntent().getStringExtra("divisionID")));
			} else {
				res = http.execute(new HttpGet(Settings.bashPath + "GetOrganizationTournamentTeams?OrganizationID="
						+ Settings.organizationID + "&TournamentID=" + getIntent().getStringExtra("torunamentId")
						+ "&LevelID=" + Settings.LevelId + "&BirthYear=" + getIntent().getStringExtra("birthYear")));
			}

			// Get the XML response
			InputStream is = res.getEntity().getContent();

			TournamentTeamHandler teamHandler = new TournamentTeamHandler();
			xr.setContentHandler(teamHandler);

			xr.parse(new InputSource(is));
			// Runs only after parse has consumed the whole stream; shutting the connection down
			// earlier would cut the content off.
			http.getConnectionManager().shutdown();

			// The result is read from a static field of TournamentTeamHandler, not from the
			// teamHandler instance.
			sitesList = TournamentTeamHandler.sitesList;

			// Every array takes its size from the ID list, and the loop below reads each other
			// list at the same i, so each must hold at least as many entries as ID.
			ID = new String[sitesList.getID().size()];
			name = new String[sitesList.getID().size()];
			win = new String[sitesList.getID().size()];
			lose = new String[sitesList.getID().size()];
			tie = new String[sitesList.getID().size()];
			mgrID = new String[sitesList.getID().size()];
			points = new String[sitesList.getID().size()];
			gf = new String[sitesList.getID().size()];
			ga = new String[sitesList.getID().size()];
			gp = new String[sitesList.getID().size()];

			for (int i = 0; i < sitesList.getID().size(); i++) {
				ID[i] = sitesList.getID().get(i);
				name[i] = sitesList.getName().get(i);
				win[i] = sitesList.getWins().get(i);
				lose[i] = sitesList.getLoses().get(i);
				tie[i] = sitesList.getTies().get(i);
				mgrID[i] = sitesList.getManagerID().get(i);
				points[i] = sitesList.getPoints().get(i);
				gf[i] = sitesList.getGf().get(i);
				ga[i] = sitesList.getGa().get(i);
				gp[i] = sitesList.getGp().get(i);
			}

			// Hands off to the UI thread only after all arrays are filled; on any exception
			// nothing is posted and no adapter is set.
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
	 * An empty result shows a toast and sets no adapter; either way the loading dialog is closed.
	 */
	private void returnRes() {

		if (sitesList.getID().size() == 0) {
			Toast.makeText(getApplicationContext(), "No Tournaments Found...", 1000).show();
		} else {
			adap = new EfficientAdapter(getApplicationContext());

			setListAdapter(adap);

		}

		myProgressDialog.dismiss();

	}

	/**
	 * Serves rows straight from the activity's arrays, so it must only be built after
	 * backgroundProc has filled them.
	 */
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
		 * Every row reports id 0, so onListItemClick looks rows up by position instead.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A recycled row already carries its ViewHolder in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.teams_adapter, null);

				holder = new ViewHolder();

				holder.text1 = (TextView) convertView.findViewById(R.id.textLine);
				holder.text2 = (TextView) convertView.findViewById(R.id.textEnd);
				holder.text3 = (TextView) convertView.findViewById(R.id.textThird);
				holder.text4 = (TextView) convertView.findViewById(R.id.textFourth);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.text1.setText(name[position]);
			// Shows the record as wins-losses-ties; for example win 5, lose 2, tie 1 gives
			// "5-2-1".
			holder.text3.setText((win[position]) + "-" + lose[position] + "-" + tie[position]);
			holder.text2.setVisibility(View.VISIBLE);
			holder.text2.setText(gp[position]);
			holder.text4.setText(points[position]);
			return convertView;
		}

		class ViewHolder {
			TextView text1, text2, text3, text4;

		}

		@Override
		public Filter getFilter() {
			return null;
		}

	}

	/**
	 * Forwards the tournament and division extras unchanged. It also writes the tapped team's ID,
	 * name and manager ID into static Settings fields, which outlive this screen.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent myIntent = new Intent(this, TabSecond.class);
		myIntent.putExtra("teamId", ID[position]);
		myIntent.putExtra("torunamentId", getIntent().getStringExtra("torunamentId"));
		myIntent.putExtra("divisionID", getIntent().getStringExtra("divisionID"));
		myIntent.putExtra("DivisionName", getIntent().getStringExtra("DivisionName"));
		myIntent.putExtra("torunamentName", getIntent().getStringExtra("torunamentName"));
		Settings.TeamID = ID[position];
		Settings.TeamName = name[position];
		Settings.ManagerId = mgrID[position];
		startActivityForResult(myIntent, 0);
	}

	/**
	 * Constructs and configures the banner in doInBackground, then onPostExecute on the UI thread
	 * adds it to adLayout and starts loading the ad.
	 */
	private class advTask extends AsyncTask<Void, Void, BrimeVelView> {

		@Override
		protected BrimeVelView doInBackground(Void... params) {
			adView = new BrimeVelView(TournamentTeams.this, Settings.AdvertisementID);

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
