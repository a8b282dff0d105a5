/*
 * Opens TabFirst's Tournaments tab and checks its list, the ad banner with its fulfillment
 * reports, a row's click into TabYear, and the toast for an empty list. open() starts a fresh
 * TabFirst, takes its Tournaments tab intent and starts that, so each test sees the screen as the
 * tab would launch it. The ad flow writes AdFulfillment rows and default SharedPreferences
 * entries, which the banner test reads back.
 */
package com.jallevio.invitationalhockeytournaments;

import static com.jallevio.invitationalhockeytournaments.Host.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvovex.core.Settings;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubservice.StubService;

/** TabFirst's Tournaments tab: its list, a row opening TabYear, and the ad banner below it. */
@RunWith(RobolectricTestRunner.class)
public class TournamentsTest {
	StubService service;

	@Before
	public void setUp() throws Exception {
		service = service();
	}

	static Tournaments open() {
		// Starting from the tab's own intent keeps the screen's extras identical to what TabFirst
		// hands its tab.
		return start(Tournaments.class, tab(start(TabFirst.class, null).getTabHost(), "Tournaments"));
	}

	@Test
	public void theTabListsTournamentsAndShowsTheAdBannerWhoseTapOpensTheAd() throws Exception {
		Tournaments tournaments = open();
		ListView list = tournaments.getListView();
		// The adapter is set only after the load, so it is waited for before counting rows.
		until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Spring Classic", text(row, R.id.textLine));
		// The row joins date and place with "   |   ", spaces included.
		assertEquals("Mar 15 2013   |   Boston, MA", text(row, R.id.textEnd));

		LinearLayout adLayout = (LinearLayout) tournaments.findViewById(R.id.adLayout);
		List<Map<String, String>> reports = service.rows("AdFulfillment");
		// All three conditions are waited for together: one banner child, a drawable on it, and
		// one fulfillment report.
		until(() -> adLayout.getChildCount() == 1 && ((ImageView) adLayout.getChildAt(0)).getDrawable() != null && reports.size() == 1);
		// The first report has FulfillmentType, RegistrationID and ADID all "1"; the tap below
		// adds a second report of type "2".
		assertEquals("[1, 1, 1]", List.of(reports.get(0).get("FulfillmentType"), reports.get(0).get("RegistrationID"), reports.get(0).get("ADID")).toString());
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(tournaments);
		// The registration id is also kept under "RegistrationID" in preferences, and PushIconID
		// holds the aiu drawable's id.
		assertEquals("1", settings.getString("RegistrationID", null));
		assertEquals(R.drawable.aiu, settings.getInt("PushIconID", 0));

		adLayout.getChildAt(0).performClick();
		Intent page = next();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://ads.example/rinkproshop", page.getDataString());
		until(() -> reports.size() == 2);
		assertEquals("2", reports.get(1).get("FulfillmentType"));
	}

	@Test
	public void aRowOpensTabYearForItsTournament() throws Exception {
		Tournaments tournaments = open();
		ListView list = tournaments.getListView();
		until(() -> list.getAdapter() != null);
		// click on row 1 returns the intent the row starts, carrying that tournament's title, name
		// and id.
		Intent year = click(tournaments, 1);
		assertEquals(TabYear.class.getName(), year.getComponent().getClassName());
		assertEquals("Summer Showdown", year.getStringExtra("title"));
		assertEquals("Summer Showdown", year.getStringExtra("torunamentName"));
		assertEquals("8", year.getStringExtra("torunamentId"));
		// The click also stores the row's tournament id "8" in Settings.TournamentId.
		assertEquals("8", Settings.TournamentId);
	}

	@Test
	public void noTournamentsSaysSo() throws Exception {
		// With no Tournament rows the screen shows the not-found toast instead of a list.
		service.rows("Tournament").clear();
		open();
		until(() -> "No Tournaments Found...".equals(ShadowToast.getTextOfLatestToast()));
	}
}
