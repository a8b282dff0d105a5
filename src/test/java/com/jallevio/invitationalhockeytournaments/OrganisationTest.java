/*
 * Opens the organisation and tournament screens the way their tab hosts would, using the intent
 * each TabHost assigns to a tag, and checks what they show from the stub service's data. rows()
 * and page() wait for an adapter or a web view to be filled and then reduce it to plain strings,
 * so a whole list can be compared in one assertion. Clicks are followed through started() to the
 * next screen, the share chooser, the mailer or the dialer. The Settings statics are set in setUp
 * and inside tests because the screens read them to decide which organisation, tournament or team
 * to load.
 */
package com.jallevio.invitationalhockeytournaments;

import static com.jallevio.invitationalhockeytournaments.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.renvovex.core.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubservice.StubService;

/** TabFirst's Teams, News (with RSS) and About tabs and their pages, and TabYear's News tab. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationTest {
	StubService service;

	@Before
	public void setUp() throws Exception {
		service = service();
		// These statics outlive a single test and some tests change them, so each test starts from
		// the same type with RSS off.
		Settings.TypeId = "2";
		Settings.isRSSEnable = false;
	}

	/**
	 * Builds the host screen only to read the intent its tab would launch; start() then checks
	 * that the intent names the screen being opened.
	 */
	static Intent tab(Class<? extends TabActivity> host, String tag) {
		return Host.tab(start(host, null).getTabHost(), tag);
	}

	/** Each row the list shows, its texts joined by " | ". */
	static List<String> rows(ListActivity list, int... ids) throws InterruptedException {
		// Waits only until an adapter exists, not for a row count, and then reads whatever rows it
		// holds at that moment.
		until(() -> list.getListAdapter() != null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			View row = row(list, i);
			List<String> texts = new ArrayList<>();
			for (int id : ids) {
				// Trimmed, so any padding in a row's text does not affect the comparison.
				texts.add(text(row, id).trim());
			}
			// A row with the texts "Valley Hawks" and "5 - 2 - 1" becomes "Valley Hawks | 5 - 2 -
			// 1".
			rows.add(String.join(" | ", texts));
		}
		return rows;
	}

	static String page(Activity activity, int id) throws InterruptedException {
		WebView web = activity.findViewById(id);
		// Only content loaded with loadDataWithBaseURL is seen here; the screen's HTML counts as
		// loaded once the shadow records that call.
		until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void teamsListsTheTeamsWithTheirRecordAndOneOpensTheTeamHub() throws Exception {
		MyTeams teams = start(MyTeams.class, tab(TabFirst.class, "Teams"));
		assertEquals(List.of("Valley Hawks | 5 - 2 - 1", "Ridge Wolves | 3 - 4 - 0"), rows(teams, R.id.textLine, R.id.textEnd));
		teams.getListView().performItemClick(null, 1, 0);
		assertEquals(TabSecond.class.getName(), started().getComponent().getClassName());
		// Clicking the second row sets the team statics before opening TabSecond: team id 8, that
		// row's name and manager id 2.
		assertEquals(List.of("8", "Ridge Wolves", "2"), List.of(Settings.TeamID, Settings.TeamName, Settings.ManagerId));
	}

	@Test
	public void newsListsTheOrganisationsNewsAndAStoryShowsAndSharesItsHtml() throws Exception {
		News news = start(News.class, tab(TabFirst.class, "News"));
		assertEquals(List.of("Registration open | Mar 15 2012", "New ice times | Nov 02 2012"), rows(news, R.id.textLine, R.id.textEnd));
		news.getListView().performItemClick(null, 0, 0);
		StoryDetails story = start(StoryDetails.class, started());
		assertTrue(page(story, R.id.webViewStory).contains("<p>Sign up for the <b>spring season</b> by April 1.</p>"));
		story.findViewById(R.id.join_team).performClick();
		// The share button starts a chooser; the wrapped intent under EXTRA_INTENT carries the
		// story's title as its subject and the raw HTML as its text.
		Intent shared = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Registration open", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("<p>Sign up for the <b>spring season</b> by April 1.</p>", shared.getStringExtra(Intent.EXTRA_TEXT));

		// Emptying the stub's News rows makes the next load return nothing, which the screen
		// reports with a toast instead of showing a list.
		service.rows("News").clear();
		start(News.class, null);
		until(() -> "No News Found...".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void withRssTheFeedsItemsFollowTheNewsAndOneShowsItsDescription() throws Exception {
		Settings.isRSSEnable = true;
		// The added item has an empty PubDate, so its row ends in an empty date ("Tryouts | ").
		// The expected order puts the two news rows first, followed by the feed items.
		service.insert("RSSItem", Map.of("RSSID", "1", "Title", "Tryouts", "Link", "http://feeds.example/tryouts", "Description", "<p>Soon.</p>", "PubDate", ""));
		service.insert("RSS", Map.of("OrganizationID", "103", "Name", "Old feed", "URL", "http://ws.service.example/rss/9"));
		News news = start(News.class, null);
		assertEquals(List.of("Registration open | Mar 15 2012", "New ice times | Nov 02 2012", "Hawks win the opener | 05 Mar 2012", "Tryouts | "),
				rows(news, R.id.textLine, R.id.textEnd));
		// Position 2 is the first row after the two news rows, that is, the first feed item.
		news.getListView().performItemClick(null, 2, 0);
		StoryDetails story = start(StoryDetails.class, started());
		assertTrue(page(story, R.id.webViewStory).contains("<p>The Hawks won 5-3 at Valley Arena.</p>"));
	}

	@Test
	public void tournamentNewsTabListsTheTournamentsNews() throws Exception {
		Settings.TournamentId = "7";
		// TabYear's News tab loads the news for the tournament id set just above.
		TeamNews news = start(TeamNews.class, tab(TabYear.class, "News"));
		assertEquals(List.of("Spring Classic schedule posted | Mar 10 2013"), rows(news, R.id.textLine, R.id.textEnd));
		// Once setup finishes, the ad layout holds exactly one child view.
		assertEquals(1, ((ViewGroup) news.findViewById(R.id.adLayout)).getChildCount());
		news.getListView().performItemClick(null, 0, 0);
		// The tournament story's id travels as the string extra storyId.
		assertEquals("3", started().getStringExtra("storyId"));
	}

	@Test
	public void aboutOpensAboutUsMissionStaffCoachesAndFollowUs() throws Exception {
		About about = start(About.class, tab(TabFirst.class, "About"));
		about.findViewById(R.id.about).performClick();
		assertTrue(page(start(AboutDetails.class, started()), R.id.story).contains("<p>Valley Invitational Hockey runs youth tournaments since 1998.</p>"));
		about.findViewById(R.id.mission).performClick();
		MissionDetails mission = start(MissionDetails.class, started());
		until(() -> text(mission, R.id.story).trim().equals("Fair play and fun on the ice."));
		about.findViewById(R.id.staff).performClick();
		assertEquals(StaffDetails.class.getName(), started().getComponent().getClassName());
		about.findViewById(R.id.coaches).performClick();
		assertEquals(CoacheDetails.class.getName(), started().getComponent().getClassName());
		about.findViewById(R.id.followus).performClick();
		AlertDialog follow = ShadowAlertDialog.getLatestAlertDialog();
		follow.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button opens the first follow link and the neutral button the second; each
		// started intent carries its link as its data.
		assertEquals("http://www.facebook.com/exampleteam", started().getDataString());
		follow.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals("http://twitter.com/exampleteam", started().getDataString());

		// With type 12 and a tournament set, the coaches button is hidden, and the mission screen
		// shows the tournament's text instead of the organisation's.
		Settings.TypeId = "12";
		Settings.TournamentId = "7";
		about = start(About.class, null);
		assertEquals(View.GONE, about.findViewById(R.id.coaches).getVisibility());
		about.findViewById(R.id.mission).performClick();
		MissionDetails tournament = start(MissionDetails.class, started());
		until(() -> text(tournament, R.id.story).trim().equals("Spring Classic: every team plays four games."));
	}

	@Test
	public void staffShowsNameRoleMailAndPhoneAndOpensTheMailerAndDialer() throws Exception {
		StaffDetails staff = start(StaffDetails.class, null);
		// The fields of each expected string follow this order of ids: name, role, mail, phone.
		int[] ids = { R.id.textLine, R.id.textThird, R.id.textEnd, R.id.textFourth };
		assertEquals(List.of("Jane Doe | Tournament Director | jane@example.com | 555-123-4567",
				"Tom Reed | Unassigned | tom@example.com | 555-987-6543"), rows(staff, ids));
		View row = row(staff, 0);
		row.findViewById(R.id.textEnd).performClick();
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(List.of(Intent.ACTION_SENDTO, "jane@example.com"), List.of(mail.getAction(), mail.getData().getSchemeSpecificPart()));
		row.findViewById(R.id.textFourth).performClick();
		Intent dial = started();
		// The dial intent drops the dashes, so "555-123-4567" becomes "tel:5551234567".
		assertEquals(List.of(Intent.ACTION_DIAL, "tel:5551234567"), List.of(dial.getAction(), dial.getDataString()));

		offline();
		start(StaffDetails.class, null);
		// settle() waits for the failed load to end and then runs what it posted, so the loading
		// dialog must already be dismissed even though the request failed.
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void coachesAreGroupedUnderTheirOwnTeamOrUnassigned() throws Exception {
		// Set to a name that none of the listed teams has, before the screen loads.
		Settings.TeamName = "Some other team";
		CoacheDetails coaches = start(CoacheDetails.class, null);
		until(() -> coaches.getExpandableListView().getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = coaches.getExpandableListView().getExpandableListAdapter();
		List<String> groups = new ArrayList<>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// Each group is written as its title and a colon, followed by the text of each child
			// in adapter order.
			String group = ((TextView) adapter.getGroupView(g, true, null, null)).getText() + ":";
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				group += " " + ((TextView) adapter.getChildView(g, c, false, null, null)).getText();
			}
			groups.add(group);
		}
		// Groups are sorted because their order is not checked; the order of coaches within each
		// group still is.
		groups.sort(null);
		assertEquals(List.of("Ridge Wolves: Carl Diaz", "Unassigned: Dana Fox", "Valley Hawks: Bob Smith Ann Lee"), groups);
	}
}
