/*
 * Exercises the team screens reached from TabSecond (roster, player details with photo upload,
 * tournament player stats, practices, messages, coaches and join approvals) against the service's
 * rows for team 7. setUp puts the same Settings in place before every test: team 7, manager 1,
 * member 2, type 2. Tests that need the manager's rights set MemberId to "1", and those that need
 * the tournament variant set TypeId to "12". Most tests start a screen, wait for its list, read
 * row views by resource id, and check either the intent a click starts or the rows the service
 * holds afterwards. Offline cases follow a successful call, so the failure toast is the latest
 * one.
 */
package com.jallevio.invitationalhockeytournaments;

import static com.jallevio.invitationalhockeytournaments.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renvovex.core.Settings;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubservice.StubService;

/** TabSecond and its tabs for team 7, whose manager is member 1. */
@RunWith(RobolectricTestRunner.class)
public class TeamHubTest {
	/**
	 * Handle returned by service(); tests change its rows before a screen loads and read them back
	 * to see what a screen wrote.
	 */
	StubService service;

	@Before
	public void setUp() throws Exception {
		service = service();
		// MemberId "2" differs from ManagerId "1", so by default the user is not the manager;
		// tests set MemberId to "1" where an action is kept for the manager.
		Settings.TeamID = "7";
		Settings.TeamName = "Valley Hawks";
		Settings.ManagerId = "1";
		Settings.MemberId = "2";
		Settings.TypeId = "2";
	}

	/** Shows one of the data's 8x8 PNGs (an image that does not decode shows 100x100 here). */
	static boolean hasPicture(View image) {
		// Width 8 tells a decoded image from the 100x100 fallback; the casts throw if the view is
		// not an ImageView holding a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth() == 8;
	}

	static TabHost tabs(Intent intent) {
		return start(TabSecond.class, intent).getTabHost();
	}

	/**
	 * Returns null for a missing tag instead of failing, so a test can assert a tab is absent;
	 * otherwise it returns the short class name, such as ".GetApprove".
	 */
	static String tab(TabHost host, String tag) {
		TabHost.TabSpec spec = shadowOf(host).getSpecByTag(tag);
		return spec == null ? null : shadowOf(spec).getContentAsIntent().getComponent().getShortClassName();
	}

	@Test
	public void tabSecondOffersTheTeamsTabsWithItsExtras() {
		// MemberId equal to ManagerId "1" is the case where the Approve tab is expected; later in
		// the test MemberId "2" finds it absent.
		Settings.MemberId = "1";
		// With the teamId and boolean "true" extras Messages becomes the current tab, whereas an
		// empty intent leaves Players current.
		TabHost host = tabs(new Intent().putExtra("teamId", "7").putExtra("true", true));
		assertEquals(".GetPlayersDetails", tab(host, "Players"));
		assertEquals(".GetPracticeDetails", tab(host, "Practices"));
		assertEquals(".GetMessages", tab(host, "Messages"));
		assertEquals(".GetCoachDetails", tab(host, "Coaches"));
		assertEquals(".GetApprove", tab(host, "Approve"));
		// Host.tab is named explicitly because the local tab returns a class name, not the Intent
		// whose extras are checked.
		assertEquals("7", Host.tab(host, "Messages").getStringExtra("teamId"));
		assertEquals("Messages", host.getCurrentTabTag());

		Settings.MemberId = "2";
		// TypeId "12" swaps the Players tab's screen for GetAllStarPlayerList.
		Settings.TypeId = "12";
		host = tabs(new Intent());
		assertEquals(".GetAllStarPlayerList", tab(host, "Players"));
		assertNull(tab(host, "Approve"));
		assertEquals("Players", host.getCurrentTabTag());
	}

	@Test
	public void playersListTheRosterAndOpenAPlayersDetails() throws Exception {
		left(GetPlayersDetails.class, null);
		// Leaving the screen before its load ends must leave the latest dialog dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Only service row 1 gets a Photo that cannot be decoded, so list row 1 falls back to the
		// 100x100 image while row 0 keeps an 8x8 one.
		service.rows("Player").get(1).put("Photo", "iVBORw0KG"); // cut short, not Base64: Alex's row shows no picture
		GetPlayersDetails roster = list(GetPlayersDetails.class, null, 2);
		assertEquals("Alex Roy", text(row(roster, 1), R.id.nameText));
		View sam = row(roster, 0);
		// The number text carries its own "#", so name and number joined by a space read like a
		// jersey label, for example "... #4".
		assertEquals("Sam Lee #4", text(sam, R.id.nameText) + " " + text(sam, R.id.idText));
		// trim() is needed because the type text carries surrounding whitespace.
		assertEquals("Defense", text(sam, R.id.typeText).trim());
		assertTrue(hasPicture(sam.findViewById(R.id.picImage)));

		// click returns the intent row 0 would start; starting it opens that player's details.
		Activity details = start(GetPlayerFullDetails.class, click(roster, 0));
		View page = details.getWindow().getDecorView();
		// dobValue stays empty until the details load, so a non-empty text marks the load as done.
		until(() -> text(page, R.id.dobValue).length() > 0);
		assertEquals("Defense 4 Mar-15-2000", text(page, R.id.nameText) + " " + text(page, R.id.numText) + " " + text(page, R.id.dobValue));
		assertEquals("555-0101 sam@example.com 555-0102 ann@example.com", text(page, R.id.cellValue) + " "
				+ text(page, R.id.emailValue) + " " + text(page, R.id.momCellValue) + " " + text(page, R.id.momEmailValue));
		assertTrue(hasPicture(page.findViewById(R.id.imageView)));

		page.findViewById(R.id.momCellValue).performClick();
		// The mother's cell is dialled with dashes stripped: "555-0102" becomes "tel:5550102".
		assertEquals("tel:5550102", next().getDataString());
		page.findViewById(R.id.emailValue).performClick();
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());

		page.findViewById(R.id.imageView).performClick();
		// With MemberId "2" the photo tap only shows this toast; setting MemberId to "1" makes the
		// same tap start the camera.
		assertEquals("You need to be a manager to do this action", ShadowToast.getTextOfLatestToast());
		Settings.MemberId = "1";
		page.findViewById(R.id.imageView).performClick();
		Intent camera = next();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The old photo is kept so the wait succeeds only when the 160x120 capture is stored for
		// player 1201 as a new, non-empty value.
		String before = player("1201").get("Photo");
		shadowOf(details).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
		until(() -> !player("1201").get("Photo").isEmpty() && !player("1201").get("Photo").equals(before));

		// After offline() the same camera result must end in the failure toast instead of a stored
		// photo.
		offline();
		shadowOf(details).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
		until(() -> "Photo not uploaded. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
	}

	Map<String, String> player(String id) {
		// findFirst().get() throws if no Player row has that ID, failing the test rather than
		// returning null.
		return service.rows("Player").stream().filter(r -> r.get("ID").equals(id)).findFirst().get();
	}

	@Test
	public void tournamentPlayersShowTheirStatsAndStoredPhoto() throws Exception {
		Settings.TypeId = "12";
		// Here row 0 gets the undecodable Photo, so row 1, the one opened below, still has a
		// picture to show.
		service.rows("Player").get(0).put("Photo", "iVBORw0KG"); // cut short, not Base64: Sam's row shows no picture
		GetAllStarPlayerList roster = list(GetAllStarPlayerList.class, null, 2);
		assertEquals("Sam Lee #4", text(row(roster, 0), R.id.nameText) + " " + text(row(roster, 0), R.id.idText));
		// The list screen's adLayout must hold exactly one child.
		assertEquals(1, ((ViewGroup) roster.findViewById(R.id.adLayout)).getChildCount());
		View alex = row(roster, 1);
		assertEquals("Alex Roy #30", text(alex, R.id.nameText) + " " + text(alex, R.id.idText));

		Activity stats = start(GetAllPlayerFullDetails.class, click(roster, 1));
		View page = stats.getWindow().getDecorView();
		// The birth date here shows month and year only, unlike the full date on the team roster's
		// details page.
		assertEquals("Goalie 30 05/2000", text(page, R.id.nameText) + " " + text(page, R.id.numText) + " " + text(page, R.id.dobValue));
		// The stats page reuses the contact layout's label and value pairs to show GP, GAA,
		// SavePercentage and PIM.
		assertEquals("GP 5, GAA 2.10, SavePercentage .912, PIM 2", text(page, R.id.cellText) + " " + text(page, R.id.cellValue) + ", "
				+ text(page, R.id.emailText) + " " + text(page, R.id.emailValue) + ", " + text(page, R.id.momHomeText) + " "
				+ text(page, R.id.momHomeValue) + ", " + text(page, R.id.momCellText) + " " + text(page, R.id.momCellValue));
		assertTrue(hasPicture(page.findViewById(R.id.imageView)));

		Settings.MemberId = "1";
		// Going offline before the tap still lets the camera intent start, but the upload must
		// fail with the toast.
		offline();
		page.findViewById(R.id.imageView).performClick();
		shadowOf(stats).receiveResult(next(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
		until(() -> "Photo not uploaded. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void practicesShowDateWeekdayTimeAndPlace() throws Exception {
		GetPracticeDetails practices = list(GetPracticeDetails.class, null, 2);
		// One text holds weekday, day/month/year and 12-hour time; the place is in textGame1.
		assertEquals("Tuesday 22/01/2013 06:00 PM", text(practices, 0, R.id.textGame));
		assertEquals("Arena 2", text(practices, 0, R.id.textGame1));
	}

	@Test
	public void messagesListOldestFirstAndASentMessageShowsOnReload() throws Exception {
		GetMessages messages = list(GetMessages.class, null, 2);
		// Rows join author and text with " : "; the older message comes first and the long text is
		// shown whole, "&" included.
		assertEquals("Alex Morgan : Practice moved to 6pm on Tuesday because the ice is resurfaced at five. Bring sticks & pucks", text(messages, 0, R.id.txt3));
		assertEquals("Sam Taylor : See you at practice", text(messages, 1, R.id.txt3));
		// Position 1 is drawn into row 0's view, so any alignment left over from row 0 would show;
		// a rule value of 0 means ALIGN_PARENT_RIGHT is not set.
		View recycled = messages.getListAdapter().getView(1, row(messages, 0), messages.getListView()); // the manager's row
		assertEquals(0, ((RelativeLayout.LayoutParams) recycled.findViewById(R.id.txt3).getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);

		messages.findViewById(R.id.join_team).performClick();
		// The intent the join_team click started is kept so later results can be delivered against
		// it.
		Intent compose = started();
		ChatMessage chat = start(ChatMessage.class, compose);
		((EditText) chat.findViewById(R.id.edtInfo)).setText("Bring both jerseys");
		chat.findViewById(R.id.send).performClick();
		// A successful send finishes ChatMessage; waiting on isFinishing confirms the message was
		// stored before the list reloads.
		until(chat::isFinishing);

		// Even a RESULT_CANCELED result makes the list reload, which now holds three rows with the
		// new message last.
		shadowOf(messages).receiveResult(compose, Activity.RESULT_CANCELED, null);
		until(() -> messages.getListAdapter().getCount() == 3);
		assertEquals("Sam Taylor : Bring both jerseys", text(messages, 2, R.id.txt3));

		// With the Message rows cleared, another result must empty the list rather than keep the
		// old rows.
		service.rows("Message").clear();
		shadowOf(messages).receiveResult(compose, Activity.RESULT_CANCELED, null);
		until(() -> messages.getListView().getCount() == 0);

		chat = start(ChatMessage.class, compose);
		// offline() comes after start, so the screen opens normally but the send fails and the
		// activity stays open for another try.
		offline();
		((EditText) chat.findViewById(R.id.edtInfo)).setText("Bring both jerseys");
		chat.findViewById(R.id.send).performClick();
		until(() -> "Message not sent. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(chat.isFinishing());
	}

	@Test
	public void coachesShowMailAndPhoneOrNone() throws Exception {
		GetCoachDetails coaches = list(GetCoachDetails.class, null, 2);
		View bob = row(coaches, 0);
		assertEquals("Bob Smith", text(bob, R.id.nameText));
		bob.findViewById(R.id.emailText).performClick();
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());
		bob.findViewById(R.id.phoneText).performClick();
		// The coach's phone is dialled with its dashes kept, unlike the player page.
		assertEquals("tel:555-000-1111", next().getDataString());

		// Team "99" has no coaches, so the screen shows the not-found toast.
		Settings.TeamID = "99";
		start(GetCoachDetails.class, null);
		until(() -> "No coach Found...".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void approvingARequestMakesTheMemberOneOfTheTeam() throws Exception {
		// The approval list is loaded as the manager.
		Settings.MemberId = "1";
		GetApprove approve = list(GetApprove.class, null, 1);
		View request = row(approve, 0);
		assertEquals("parent@example.com", text(request, R.id.textLine));
		// Member 2 is not yet on team 7, so the assertTrue after the tap proves that the textEnd
		// click added the TeamMember row.
		assertFalse(member(service, "2", "7"));

		request.findViewById(R.id.textEnd).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Successfully updated.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertTrue(member(service, "2", "7"));
	}

	static boolean member(StubService service, String member, String team) {
		// Both IDs must match within the same TeamMember row.
		return service.rows("TeamMember").stream().anyMatch(r -> r.get("MemberID").equals(member) && r.get("TeamID").equals(team));
	}
}
