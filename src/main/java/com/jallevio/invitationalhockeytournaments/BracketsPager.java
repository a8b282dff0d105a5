/*
 * Shows a tournament bracket on two swipeable pages: page one holds two games and page two holds
 * one game plus a winner line. onCreate inflates both page layouts, keeps their text views in
 * fields and starts the request. A worker thread fetches the games as XML with basic credentials,
 * parses them through BracketsHandler and copies each column into parallel arrays. It then posts
 * returnRes to the main thread, which places each game by its bracket ID and closes the progress
 * dialog. A page listener swaps the two indicator images to match the visible page.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.BracketsHandler;
import com.renvovex.xmlParser.BracketsList;
import com.renvovex.xmlParser.ViewPagerAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class BracketsPager extends Activity {
	/**
	 * Page one has two games, each with a name (filled from Location), home team, away team and
	 * time.
	 */
	TextView firstGame1, firstHome1, firstAway1, firstGame2, firstHome2, firstAway2, firstTime1, firstTime2;
	/**
	 * Page two has a single game plus the winner line.
	 */
	TextView secondaway1, secondHome1, secondgame1, secondtime1, winner;
	ViewPager mPager;
	ImageView view1, view2;
	/**
	 * Null until sendRequest runs, and it stays null when no network is found, which the null
	 * check in onDestroy covers.
	 */
	ProgressDialog myProgressDialog = null;
	BracketsList sitesList;
	/**
	 * Parallel arrays of the same length, where index i in each one describes the same game.
	 */
	String[] ID, TournamentID, TournamentGameTypeID, GameID, BracketID, LevelID, Location, HomeTeam,
			AwayTeam, GameTime, LastUpdate, Created;
	/**
	 * Built while the activity is constructed on the main thread, so anything posted to it runs
	 * where views may be changed.
	 */
	private Handler handler = new Handler();
	/**
	 * Indexed by month number minus one, so "05" selects monthText[4].
	 */
	private String[] monthText = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
			"Oct", "Nov", "Dec" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brackets_pager);
		setupView();
	}

	private void setupView() {
		mPager = (ViewPager) findViewById(R.id.pager);
		view1 = (ImageView) findViewById(R.id.ind1);
		view2 = (ImageView) findViewById(R.id.ind2);

		// Position 0 highlights view1 and any other position highlights view2, which is enough
		// because the adapter holds exactly two pages.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					view1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.pagination_small_selected));
					view2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.pagination_small_unselected));
				} else {
					view1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.pagination_small_unselected));
					view2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.pagination_small_selected));
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// View1
		View bracets1 = LayoutInflater.from(this).inflate(R.layout.brackets_layout1, null, false);
		// The page is inflated with no parent; the ViewPagerAdapter places it later, and the
		// fields stay usable before that happens.
		firstGame1 = (TextView) bracets1.findViewById(R.id.gameName1);
		firstGame2 = (TextView) bracets1.findViewById(R.id.gameName2);
		firstHome1 = (TextView) bracets1.findViewById(R.id.home1);
		firstHome2 = (TextView) bracets1.findViewById(R.id.home2);
		firstAway1 = (TextView) bracets1.findViewById(R.id.away1);
		firstAway2 = (TextView) bracets1.findViewById(R.id.away2);
		firstTime1 = (TextView) bracets1.findViewById(R.id.game1Time);
		firstTime2 = (TextView) bracets1.findViewById(R.id.game2Time);

		// View2
		View bracets2 = LayoutInflater.from(this).inflate(R.layout.brackets_layout2, null, false);
		secondHome1 = (TextView) bracets2.findViewById(R.id.home1);
		secondaway1 = (TextView) bracets2.findViewById(R.id.awaygame1);
		secondgame1 = (TextView) bracets2.findViewById(R.id.gamename1);
		secondtime1 = (TextView) bracets2.findViewById(R.id.gametime1);
		winner = (TextView) bracets2.findViewById(R.id.winner);

		// List order is page order: index 0 is the two-game page and index 1 is the final-game
		// page.
		List<View> list = new ArrayList<View>();
		list.add(bracets1);
		list.add(bracets2);

		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(list, BracketsPager.this);
		mPager.setAdapter(pagerAdapter);
		// Called last so every text view field is set before returnRes can write to it.
		sendRequest();
	}

	// A screen that goes while loading takes its dialog along; the later dismiss does nothing.
	@Override
	protected void onDestroy() {
		if (myProgressDialog != null)
			myProgressDialog.dismiss();
		super.onDestroy();
	}

	private void sendRequest() {
		// When offline, only a toast appears, and no thread or dialog is created.
		if (Util.check_networkstatus(getApplicationContext())) {
			// The thread starts before the dialog is shown, but backgroundProc sleeps 500 ms
			// before its first network step.
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(BracketsPager.this, "", "loading...", true);
		} else
			Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
	}

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};

	private void backgroundProc() {
		try {
			Thread.sleep(500);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			HttpParams parameters = Util.httpTimeSet();
			DefaultHttpClient http = new DefaultHttpClient(parameters);

			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName,
					Settings.authPassword);
			CredentialsProvider cP = new BasicCredentialsProvider();
			// The credentials apply only to the scope that Util.authScope derives from the base
			// path.
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			http.setCredentialsProvider(cP);

			// Games are filtered by the tournament, level and type IDs held in Settings.
			HttpGet request = new HttpGet(Settings.bashPath
					+ "GetTournamentGames?TournamentID=" + Settings.TournamentId + "&LevelID="
					+ Settings.LevelId + "&TypeID=" + Settings.TypeId);
			HttpResponse res;
			res = http.execute(request);
			System.out.println("url --- " + Settings.bashPath
					+ "GetTournamentGames?TournamentID=" + Settings.TournamentId + "&LevelID="
					+ Settings.LevelId + "&TypeID=" + Settings.TypeId);
			InputStream is = res.getEntity().getContent();

			BracketsHandler bracketsHandler = new BracketsHandler();
			xr.setContentHandler(bracketsHandler);
			// Blocks until the whole document is read, so the stream is consumed before the
			// connection manager is shut down on the next line.
			xr.parse(new InputSource(is));
			http.getConnectionManager().shutdown();
			// The result is read from a static field of BracketsHandler, not from the
			// bracketsHandler instance just used.
			sitesList = BracketsHandler.sitesList;
			System.out.println("sitesList --- " + sitesList.getID().size());

			// Every array is sized from the ID list. The loop below assumes every other list has
			// at least that many entries, or get(i) throws and the catch block handles it.
			ID = new String[sitesList.getID().size()];
			TournamentID = new String[sitesList.getID().size()];
			TournamentGameTypeID = new String[sitesList.getID().size()];
			GameID = new String[sitesList.getID().size()];
			BracketID = new String[sitesList.getID().size()];
			LevelID = new String[sitesList.getID().size()];
			Location = new String[sitesList.getID().size()];
			HomeTeam = new String[sitesList.getID().size()];
			AwayTeam = new String[sitesList.getID().size()];
			GameTime = new String[sitesList.getID().size()];
			LastUpdate = new String[sitesList.getID().size()];
			Created = new String[sitesList.getID().size()];

			for (int i = 0; i < sitesList.getID().size(); i++) {
				ID[i] = sitesList.getID().get(i);
				TournamentID[i] = sitesList.getTournamentID().get(i);
				TournamentGameTypeID[i] = sitesList.getTournamentGameTypeID().get(i);
				GameID[i] = sitesList.getGameID().get(i);
				BracketID[i] = sitesList.getBracketID().get(i);
				LevelID[i] = sitesList.getLevelID().get(i);
				Location[i] = sitesList.getLocation().get(i);
				HomeTeam[i] = sitesList.getHomeTeam().get(i);
				AwayTeam[i] = sitesList.getAwayTeam().get(i);
				GameTime[i] = sitesList.getGameTime().get(i);
				LastUpdate[i] = sitesList.getLastUpdate().get(i);
				Created[i] = sitesList.getCreated().get(i);
			}
			// Hands control to the main thread, because the text views may only be changed there.
			handler.post(doReturnRes);
		} catch (Exception e) {
			// Any network, parse or index failure ends here, so returnRes never runs and the pages
			// keep their layout text.
			Log.e("f", e.toString());
			myProgressDialog.dismiss();
		}
	}

	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}
	};

	private void returnRes() {
		// An empty result still reaches the dismiss call at the end.
		if (sitesList.getID().size() == 0) {
			Toast.makeText(getApplicationContext(), "No Levels Found...", 1000).show();
		} else {
			for (int i = 0; i < sitesList.getID().size(); i++) {

				// Falls back to the raw string whenever the value lacks the expected shape.
				String date = sitesList.getGameTime().get(i);
				// A value shaped like yyyy-MM-ddThh:mm is split on '-' into year, month and
				// "ddThh:mm", and the day is then cut at 'T'. The result is "dd Mon yyyy", with
				// the month name taken from monthText, and appending "" turns the Spanned into a
				// String.
				if (sitesList.getGameTime().get(i).contains("-")
						&& sitesList.getGameTime().get(i).contains("T")) {
					String[] splitString = sitesList.getGameTime().get(i).split("-");
					String[] daySplit = splitString[2].split("T");
					date = Html.fromHtml(daySplit[0] + " "
							+ monthText[Integer.parseInt(splitString[1]) - 1] + " " + splitString[0])
							+ "";
				}
				// Bracket "0" puts its Location into the red winner line, "1" fills page two, and
				// "2" and "3" fill the first and second games on page one. Any other ID is
				// skipped, and a later row with the same ID overwrites an earlier one.
				if (sitesList.getBracketID().get(i).equals("0")) {
					winner.setText(sitesList.getLocation().get(i));
					winner.setTextColor(Color.RED);
				} else if (sitesList.getBracketID().get(i).equals("1")) {
					secondHome1.setText(sitesList.getHomeTeam().get(i));
					secondaway1.setText(sitesList.getAwayTeam().get(i));
					secondgame1.setText(sitesList.getLocation().get(i));
					secondtime1.setText(date);
				} else if (sitesList.getBracketID().get(i).equals("2")) {
					firstGame1.setText(sitesList.getLocation().get(i));
					firstHome1.setText(sitesList.getHomeTeam().get(i));
					firstAway1.setText(sitesList.getAwayTeam().get(i));
					firstTime1.setText(date);

				} else if (sitesList.getBracketID().get(i).equals("3")) {
					firstGame2.setText(sitesList.getLocation().get(i));
					firstHome2.setText(sitesList.getHomeTeam().get(i));
					firstAway2.setText(sitesList.getAwayTeam().get(i));
					firstTime2.setText(date);
				}
			}
		}
		// Runs after every row is placed, on both the empty and the filled branch.
		myProgressDialog.dismiss();
	}
}
