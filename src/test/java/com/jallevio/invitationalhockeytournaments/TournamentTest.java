/*
 * Walks the tournament screens for tournament 7: TabYear's tabs, birth years or divisions leading
 * to TabTeams, standings leading to a team's TabSecond, the schedule with game details, calendar,
 * gallery and score update, then levels with brackets, rules and staff. setUp sets TypeId "2",
 * LevelId "0" and TournamentId "7" before each test, and TypeId "12" switches lists to divisions.
 * tournament() supplies the extras the screens read. Some screens also store the choice in
 * Settings as they open the next screen, so tests check Settings as well as the intent.
 */
package com.jallevio.invitationalhockeytournaments;

import static com.jallevio.invitationalhockeytournaments.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest.permission;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renvovex.core.Settings;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubservice.StubService;

/** The tournament hub: TabYear's and TabTeams' tabs against the stub service's tournament 7. */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {
	/**
	 * The service's rows, changed by some tests before a screen loads and read back after a save.
	 */
	StubService service;

	@Before
	public void setUp() throws Exception {
		service = service();
		Settings.TypeId = "2";
		// LevelId starts at "0" so the levels test can see a row click change it to "1".
		Settings.LevelId = "0";
		Settings.TournamentId = "7";
	}

	static Intent tournament() {
		// Each call builds a new Intent, so extras one test adds, as at the no-coordinates step,
		// never reach another.
		return new Intent().putExtra("title", "Spring Classic").putExtra("torunamentId", "7").putExtra("torunamentName", "Spring Classic");
	}

	static void assertOpens(Class<?> screen, Intent intent) {
		// Compares the full class name of the intent's component, so the intent must name an
		// explicit component.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void tabYearOffersItsTabsWithTheTournament() {
		TabHost tabs = start(TabYear.class, tournament()).getTabHost();
		String[] tags = { "Birth Years", "Levels", "Rules", "Staff" };
		Class<?>[] screens = { TournamentYear.class, Levels.class, TeamAboutDetails.class, TeamStaffDetails.class };
		// tags and screens are paired by index, and each tab intent must also carry torunamentId
		// "7".
		for (int i = 0; i < tags.length; i++) {
			Intent tab = tab(tabs, tags[i]);
			assertOpens(screens[i], tab);
			assertEquals("7", tab.getStringExtra("torunamentId"));
		}
	}

	@Test
	public void birthYearsOrDivisionsOpenTabTeams() throws Exception {
		TournamentYear years = list(TournamentYear.class, tournament(), 2);
		assertEquals("2003", text(years, 0, R.id.levelName));
		Intent teams = click(years, 0);
		assertOpens(TabTeams.class, teams);
		assertEquals("2003", teams.getStringExtra("birthYear"));
		assertEquals("Spring Classic", teams.getStringExtra("title"));

		years.getListView().setAdapter(null); // its rows read Settings.TypeId, which changes below
		Settings.TypeId = "12";
		// With TypeId "12" the same screen lists divisions, and a row passes its division ID and
		// name instead of a birth year.
		TournamentYear divisions = list(TournamentYear.class, tournament(), 2);
		assertEquals("Squirt B", text(divisions, 1, R.id.levelName));
		teams = click(divisions, 1);
		assertEquals("32", teams.getStringExtra("divisionID"));
		assertEquals("Squirt B", teams.getStringExtra("DivisionName"));
		// The divisionID the clicked row supplied, "32", must reach the Schedule tab's intent.
		TabHost tabs = start(TabTeams.class, teams).getTabHost();
		assertOpens(TournamentTeams.class, tab(tabs, "Teams"));
		Intent schedule = tab(tabs, "Schedule");
		assertOpens(GetTeamSchedule.class, schedule);
		assertEquals("32", schedule.getStringExtra("divisionID"));
	}

	@Test
	public void standingsListTheTeamsAndOpenTheTeamHub() throws Exception {
		left(TournamentTeams.class, tournament().putExtra("birthYear", "2003"));
		// Leaving before the load ends must leave the progress dialog dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		TournamentTeams standings = list(TournamentTeams.class, tournament().putExtra("birthYear", "2003"), 2);
		View hawks = row(standings, 0);
		// The four row texts are joined with "|" so one assertion checks the whole first row.
		assertEquals("Hawks|4|3-1-0|6", text(hawks, R.id.textLine) + "|" + text(hawks, R.id.textEnd) + "|"
				+ text(hawks, R.id.textThird) + "|" + text(hawks, R.id.textFourth));
		Intent team = click(standings, 0);
		assertOpens(TabSecond.class, team);
		assertEquals("11", team.getStringExtra("teamId"));
		assertEquals("7", team.getStringExtra("torunamentId"));
		// Opening a team also stores its ID, name and manager in Settings, which the TabSecond
		// screens read.
		assertEquals("11|Hawks|1", Settings.TeamID + "|" + Settings.TeamName + "|" + Settings.ManagerId);
	}

	@Test
	public void theScheduleOpensEachGameItsGalleryAndTheManagersScoreUpdate() throws Exception {
		// The granted permissions and the provider registered under "com.android.calendar" let the
		// add-to-calendar click insert an event the test can count; events is static, so it is
		// cleared first.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.ACCESS_FINE_LOCATION,
				permission.READ_CALENDAR, permission.WRITE_CALENDAR);
		Robolectric.setupContentProvider(GamesTest.CalendarProvider.class, "com.android.calendar");
		GamesTest.CalendarProvider.events.clear();
		// MemberId equal to ManagerId makes the user the manager for the score update.
		Settings.MemberId = Settings.ManagerId = "2";
		GetGameDetails.GAME_ID = "1"; // a team's game opened before
		// A Media row for game 12, reusing the first Media row's thumbnail, is added before the
		// schedule loads; the gallery later waits for one picture.
		service.insert("Media", new HashMap<>(Map.of("TypeID", "1", "GameID", "12", "Author", "Sam Taylor", "Description", "Warm-up", "Thumb", service.rows("Media").get(0).get("Thumb"))));
		GetTeamSchedule schedule = list(GetTeamSchedule.class, tournament().putExtra("birthYear", "2003"), 2);
		View first = row(schedule, 0);
		assertEquals("Hawks 4 Eagles 2", text(first, R.id.txt11) + " " + text(first, R.id.txt12) + " " + text(first, R.id.txt13) + " " + text(first, R.id.txt14));
		assertEquals(Color.RED, ((TextView) first.findViewById(R.id.txt11)).getCurrentTextColor());

		ScheduleDetails played = start(ScheduleDetails.class, click(schedule, 0));
		// A played game's details hold 9 entries, and position 8 opens a video typed "video/mp4".
		assertEquals(9, played.getListAdapter().getCount());
		assertEquals("video/mp4", click(played, 8).getType());

		Intent open = click(schedule, 1);
		ScheduleDetails game = start(ScheduleDetails.class, open);
		// Positions 2, 3 and 4 hold the date and time, the rink lines joined by a newline, and the
		// phone.
		assertEquals("Saturday 16/03/2013 06:30 PM|Boston Arena\nRink B|617-555-0100", text(game, 2, R.id.textLine) + "|"
				+ text(game, 3, R.id.textLine) + "|" + text(game, 4, R.id.textLine));
		game.findViewById(R.id.addToCalText).performClick();
		// One click inserts exactly one event; its title puts the opponent before "vs." and its
		// description repeats the rink text.
		assertEquals(1, GamesTest.CalendarProvider.events.size());
		ContentValues event = GamesTest.CalendarProvider.events.get(0);
		assertEquals("Eagles vs. Hawks|Boston Arena\nRink B", event.getAsString("title") + "|" + event.getAsString("description"));
		game.findViewById(R.id.galleryText).performClick();
		GetGamePicture gallery = start(GetGamePicture.class, next());
		until(() -> ((GridView) gallery.findViewById(R.id.gamePictureGridView)).getCount() == 1);
		assertEquals("Hawks", text(gallery, R.id.team_title));

		ScoreUpdate update = start(ScoreUpdate.class, click(game, 0));
		// findViewById(2) looks up a view by the plain id 2, not a resource id.
		update.findViewById(2).performClick(); // team +1
		update.findViewById(R.id.final_yes).performClick();
		update.findViewById(R.id.save).performClick();
		// Game row 5 is held as a live map, so the wait below sees Result change once the save
		// writes it.
		Map<String, String> stored = service.rows("Game").get(5);
		until(() -> "WIN".equals(stored.get("Result")));
		// One goal for the team, none against, saved as final, yields WIN and "1-0".
		assertEquals("1-0", stored.get("TeamScore") + "-" + stored.get("OpponentScore"));
		// RESULT_OK with an intent whose action is "Complete" makes the schedule reload; row 1's
		// txt14 then reads "1".
		shadowOf(schedule).receiveResult(open, Activity.RESULT_OK, new Intent("Complete"));
		until(() -> schedule.getListAdapter() != null && text(schedule, 1, R.id.txt14).equals("1"));
		// The game screen still running passes listens, while one that has been left fails it.
		assertTrue(listens(game));
		assertFalse(listens(left(ScheduleDetails.class, open)));

		// Empty lat and lang make position 6 start nothing, so click returns null and the toast
		// explains why.
		open.putExtra("lat", "").putExtra("lang", ""); // a game without coordinates
		assertNull(click(start(ScheduleDetails.class, open), 6));
		assertEquals("Location not available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void levelsOpenTheirTeamsAndBrackets() throws Exception {
		Levels levels = list(Levels.class, tournament(), 2);
		Intent level = click(levels, 0);
		assertOpens(LevelsDetail.class, level);
		// Clicking a level stores its id "1" in Settings.LevelId, replacing setUp's "0".
		assertEquals("1", Settings.LevelId);

		LevelsDetail detail = list(LevelsDetail.class, level, 2);
		assertEquals("Squirt", text(detail, R.id.team_title));
		assertEquals("Eagles", text(detail, 1, R.id.textLine));
		assertEquals("1 - 2 - 1", text(detail, 1, R.id.textEnd));
		assertOpens(TabSecond.class, click(detail, 1));
		// Clicking a team row stores its id "12" in Settings.TeamID before TabSecond opens.
		assertEquals("12", Settings.TeamID);

		detail.findViewById(R.id.join_team).performClick();
		Intent brackets = next();
		assertOpens(BracketsPager.class, brackets);
		left(BracketsPager.class, brackets);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		BracketsPager pager = start(BracketsPager.class, brackets);
		// The winner text stays empty until the brackets have loaded.
		until(() -> pager.winner.getText().length() > 0);
		// firstHome1's grandparent is the pager, so the bracket texts sit inside the pager's
		// pages.
		assertEquals(pager.mPager, pager.firstHome1.getParent().getParent());
		assertEquals("Hawks Eagles 16 Mar 2013", pager.firstHome1.getText() + " " + pager.firstAway1.getText() + " " + pager.firstTime1.getText());
		assertEquals("Wolves", pager.firstHome2.getText().toString());
		assertEquals("Main Rink Hawks Wolves", pager.secondgame1.getText() + " " + pager.secondHome1.getText() + " " + pager.secondaway1.getText());
		assertEquals("Hawks", pager.winner.getText().toString());
	}

	@Test
	public void rulesShowTheTournamentRulesAsHtml() throws Exception {
		TeamAboutDetails rules = start(TeamAboutDetails.class, tournament());
		WebView page = rules.findViewById(R.id.story);
		until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		// The rules are loaded as HTML data with a base URL, so the list markup must be present in
		// the loaded data.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<ol><li>No body checking</li>"));
	}

	@Test
	public void staffListsRolesWithMailAndDialer() throws Exception {
		// Tournament 8 has no staff rows, so the screen toasts; the id is then set back to "7".
		Settings.TournamentId = "8";
		start(TeamStaffDetails.class, tournament());
		until(() -> "No Staff details Found...".equals(ShadowToast.getTextOfLatestToast()));

		Settings.TournamentId = "7";
		left(TeamStaffDetails.class, tournament());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		TeamStaffDetails staff = list(TeamStaffDetails.class, tournament(), 2);
		View jane = row(staff, 0);
		assertEquals("Jane Doe Tournament Director", text(jane, R.id.textLine) + " " + text(jane, R.id.textThird));
		jane.findViewById(R.id.textEnd).performClick();
		// The mail click starts a chooser whose EXTRA_INTENT holds the mail intent; its data's
		// scheme-specific part is the address.
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("jane@example.com", mail.getData().getSchemeSpecificPart());
		jane.findViewById(R.id.textFourth).performClick();
		assertEquals("tel:5551234567", next().getDataString());
	}
}
