package com.jallevio.invitationalhockeytournaments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renvovex.core.Settings;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubservice.StubService;

/** TabFirst's Tournaments tab: its list, a row opening TabYear, and the ad banner below it. */
@RunWith(RobolectricTestRunner.class)
public class TournamentsTest {
	StubService service;

	@Before
	public void setUp() throws Exception {
		service = Host.service();
	}

	static Tournaments open() {
		TabHost tabs = Robolectric.buildActivity(TabFirst.class).setup().get().getTabHost();
		Intent intent = shadowOf(shadowOf(tabs).getSpecByTag("Tournaments")).getContentAsIntent();
		return Robolectric.buildActivity(Tournaments.class, intent).setup().get();
	}

	@Test
	public void theTabListsTournamentsAndShowsTheAdBannerWhoseTapOpensTheAd() throws Exception {
		Tournaments tournaments = open();
		ListView list = tournaments.getListView();
		Host.until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Spring Classic", ((TextView) row.findViewById(R.id.textLine)).getText().toString());
		assertEquals("Mar 15 2013   |   Boston, MA", ((TextView) row.findViewById(R.id.textEnd)).getText().toString());

		LinearLayout adLayout = (LinearLayout) tournaments.findViewById(R.id.adLayout);
		List<Map<String, String>> reports = service.rows("AdFulfillment");
		Host.until(() -> adLayout.getChildCount() == 1 && ((ImageView) adLayout.getChildAt(0)).getDrawable() != null && reports.size() == 1);
		assertEquals("[1, 1, 1]", List.of(reports.get(0).get("FulfillmentType"), reports.get(0).get("RegistrationID"), reports.get(0).get("ADID")).toString());
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(tournaments);
		assertEquals("1", settings.getString("RegistrationID", null));
		assertEquals(R.drawable.aiu, settings.getInt("PushIconID", 0));

		adLayout.getChildAt(0).performClick();
		Intent page = shadowOf(tournaments).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://ads.example/rinkproshop", page.getDataString());
		Host.until(() -> reports.size() == 2);
		assertEquals("2", reports.get(1).get("FulfillmentType"));
	}

	@Test
	public void aRowOpensTabYearForItsTournament() throws Exception {
		Tournaments tournaments = open();
		ListView list = tournaments.getListView();
		Host.until(() -> list.getAdapter() != null);
		list.performItemClick(null, 1, 0);
		Intent year = shadowOf(tournaments).getNextStartedActivity();
		assertEquals(TabYear.class.getName(), year.getComponent().getClassName());
		assertEquals("Summer Showdown", year.getStringExtra("title"));
		assertEquals("Summer Showdown", year.getStringExtra("torunamentName"));
		assertEquals("8", year.getStringExtra("torunamentId"));
		assertEquals("8", Settings.TournamentId);
	}

	@Test
	public void noTournamentsSaysSo() throws Exception {
		service.rows("Tournament").clear();
		open();
		Host.until(() -> "No Tournaments Found...".equals(ShadowToast.getTextOfLatestToast()));
	}
}
