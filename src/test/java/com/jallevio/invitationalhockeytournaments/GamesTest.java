/*
 * Runs the team's game screens under Robolectric against a stub service holding three games for
 * team 7, plus two pictures and one video for the first game. setUp puts the app's static Settings
 * into the state of member 1, who is also the ManagerId. The static helpers open screens the way a
 * user would: games() reaches the Games tab, info() a game's detail and gallery() its media. Tests
 * read and change the service's rows directly, and use offline() and Settings.bashPath = SERVICE
 * to make requests fail and then succeed.
 */
package com.jallevio.invitationalhockeytournaments;

import static com.jallevio.invitationalhockeytournaments.Host.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.VideoView;

import com.jallevio.poi.ListDataPoiNear;
import com.renvovex.core.Settings;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import stubservice.StubService;

/** The team's games: list, game info, score update, calendar, gallery, upload and join request. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
	/**
	 * Set in setUp from service(); tests edit its rows to shape the replies.
	 */
	StubService service;

	@Before
	public void setUp() throws Exception {
		service = service();
		// Settings is static, so every field a screen reads is set again before each test.
		Settings.TeamID = "7";
		Settings.TeamName = "Valley Hawks";
		Settings.TypeId = "2";
		Settings.MemberId = "1";
		Settings.ManagerId = "1";
		// Location and calendar permissions are granted so GameInfo and the calendar code run
		// without prompting.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.ACCESS_FINE_LOCATION,
				permission.READ_CALENDAR, permission.WRITE_CALENDAR);
	}

	/** TabSecond's Games tab, once its games show. */
	static GetGameDetails games() throws Exception {
		TabHost tabs = start(TabSecond.class, new Intent().putExtra("DivisionName", "Bantam").putExtra("torunamentName", "Winter Cup")).getTabHost();
		// The count 3 matches the three games the tests read at rows 0 to 2.
		return list(GetGameDetails.class, tab(tabs, "Games"), 3);
	}

	static GameInfo info(int position) throws Exception {
		// Each call builds a fresh games list, and the click on that row yields the GameInfo
		// intent.
		return start(GameInfo.class, click(games(), position));
	}

	static GetGamePicture gallery() throws Exception {
		GameInfo info = info(0);
		info.findViewById(R.id.galleryText).performClick();
		GetGamePicture gallery = start(GetGamePicture.class, next());
		// The load may finish after start returns, so wait until the grid shows the first game's
		// two pictures.
		until(() -> grid(gallery, R.id.gamePictureGridView).getCount() == 2);
		return gallery;
	}

	static GridView grid(Activity activity, int id) {
		return (GridView) activity.findViewById(id);
	}

	static String alert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Joins title and message with "|", or returns "" when no dialog has shown, so until()
		// conditions can compare strings directly; a dialog without a title gives a leading "|".
		return alert == null ? "" : shadowOf(alert).getTitle() + "|" + shadowOf(alert).getMessage();
	}

	@Test
	public void gamesListTheTeamsGamesAndOpenGameInfo() throws Exception {
		// Team 99 has no games, so the list shows the empty toast instead of rows.
		Settings.TeamID = "99";
		start(GetGameDetails.class, new Intent());
		until(() -> "No Games Found...".equals(ShadowToast.getTextOfLatestToast()));

		Settings.TeamID = "7";
		GetGameDetails games = games();
		assertEquals("Bantam-Winter Cup", text(games, R.id.teamNameTxt));
		// Each row reads result, score and opponent; the second game's opponent is shown with a
		// leading "@".
		assertEquals("W 5-3 Ridge Wolves", text(games, 0, R.id.txt1) + " " + text(games, 0, R.id.txt2) + " " + text(games, 0, R.id.txt3));
		assertEquals("L 1-2 @Lake Sharks", text(games, 1, R.id.txt1) + " " + text(games, 1, R.id.txt2) + " " + text(games, 1, R.id.txt3));
		// \\s+ allows any spacing between the day, date, time and the trailing League field.
		assertTrue(text(games, 0, R.id.txt4), text(games, 0, R.id.txt4).matches("Saturday\\s+10/01/2026\\s+07:30 PM\\s+League"));
		Intent info = click(games, 0);
		assertEquals(GameInfo.class.getName(), info.getComponent().getClassName());
		// The click also stores the game's id in the static GAME_ID.
		assertEquals("1", GetGameDetails.GAME_ID);
		assertEquals("Ridge Wolves", info.getStringExtra("Opponent"));
	}

	@Test
	public void gameInfoShowsTheGameAndOpensPlacePhoneWebPoiAndVideo() throws Exception {
		GameInfo info = info(0);
		// GameInfo's rows: 0 is result and score, 1 opponent, 2 time, 3 place, 4 phone, 5 web
		// page, 6 POI search, 7 live stream and 8 video.
		assertEquals("W\t5-3|Ridge Wolves", text(info, 0, R.id.textLine) + "|" + text(info, 1, R.id.textLine));
		assertEquals("Saturday 10/01/2026 07:30 PM", text(info, 2, R.id.textLine));
		assertEquals("Valley Arena\nRink 1", text(info, 3, R.id.textLine));
		assertEquals("http://maps.google.com/maps?saddr=0.0,0.0&daddr=44.9778,-93.2650", click(info, 3).getDataString());
		assertEquals("http://www.valleyarena.example/directions/parking-and-entrances?venue=valley-arena&lang=en", click(info, 5).getDataString());
		Intent dial = click(info, 4);
		assertEquals(Intent.ACTION_DIAL + " tel:6125550147", dial.getAction() + " " + dial.getDataString());
		Intent poi = click(info, 6);
		assertEquals(ListDataPoiNear.class.getName(), poi.getComponent().getClassName());
		// The POI screen gets the game's longitude as a double extra.
		assertEquals(-93.265, poi.getDoubleExtra("long", 0), 1e-9);
		info.getListView().performItemClick(null, 7, 0);
		assertEquals("|Live stream currently not available.", alert());
		Intent video = click(info, 8);
		assertEquals("video/mp4 http://media.service.example/Data/0000000003.mp4", video.getType() + " " + video.getDataString());
		info.findViewById(R.id.join_team).performClick();
		// The share button's intent is a chooser, and the text sits in its wrapped EXTRA_INTENT.
		String shared = next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.startsWith("Valley Hawks vs. Ridge Wolves at Valley Arena on Saturday 10/01/2026 07:30 PM"));
		assertTrue(listens(info));
		// An open GameInfo listens, while one that has been left must no longer do so.
		assertFalse(listens(left(GameInfo.class, click(games(), 0))));

		service.rows("Game").get(1).put("Latitude", ""); // a game without coordinates
		service.rows("Game").get(1).put("Longitude", "");
		// With blank coordinates the POI row starts nothing and a toast explains why.
		assertNull(click(start(GameInfo.class, click(games(), 1)), 6));
		assertEquals("Location not available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theManagerUpdatesTheScoreOfAGameNotYetPlayed() throws Exception {
		GetGameDetails games = games();
		Intent open = click(games, 2);
		GameInfo info = start(GameInfo.class, open);
		// Row 2 is the game not yet played, and its first row offers the score update.
		assertEquals("0-0 (Update Score)", text(info, 0, R.id.textLine));
		ScoreUpdate update = start(ScoreUpdate.class, click(info, 0));
		for (int button : new int[] { 2, 2, 2, 4, 8 }) { // team +3, opponent +1, period +1
			update.findViewById(button).performClick();
		}
		update.findViewById(R.id.final_yes).performClick();
		((EditText) update.findViewById(R.id.time_mm)).setText("00");
		((EditText) update.findViewById(R.id.time_ss)).setText("00");
		// Removing the row makes the save fail; the same map goes back at index 2, so the
		// assertions below see the service's writes to it.
		Map<String, String> game = service.rows("Game").remove(2); // a game the service does not know
		update.findViewById(R.id.save).performClick();
		until(() -> alert().equals("Score Update|Score not updated. Please try again."));
		service.rows("Game").add(2, game);
		update.findViewById(R.id.save).performClick();
		until(() -> alert().equals("Score Update|Score updated successfully"));
		// The saved row holds what the buttons and time fields set: 3 and 1, period 2 after its
		// single press, and time 00/00.
		assertEquals("WIN", game.get("Result"));
		assertEquals("3 1 2 00/00", game.get("TeamScore") + " " + game.get("OpponentScore") + " " + game.get("Period") + " " + game.get("TimeRemainingInPeriod"));

		// Returning RESULT_OK with the Complete action makes the list reload and show the new
		// score.
		shadowOf(games).receiveResult(open, Activity.RESULT_OK, new Intent("Complete"));
		until(() -> games.getListAdapter() != null && text(games, 2, R.id.txt2).equals("3-1") && text(games, 2, R.id.txt1).equals("W"));
	}

	/** The device calendar, as far as the app uses it. */
	public static class CalendarProvider extends ContentProvider {
		/**
		 * Static so the test can read what the app inserted; it is cleared at the start of the
		 * calendar test.
		 */
		static List<ContentValues> events = new ArrayList<>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// An empty cursor with the requested columns, so the app finds no existing rows.
			return new MatrixCursor(projection);
		}

		public Uri insert(Uri uri, ContentValues values) {
			events.add(values);
			// The new row's uri ends in the running count; for example, the third insert returns
			// .../3.
			return Uri.withAppendedPath(uri, String.valueOf(events.size()));
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The device's pictures and videos: any item is the file at path. */
	public static class MediaProvider extends CalendarProvider {
		/**
		 * Set by each test before the app queries; a path with no file behind it makes the read
		 * fail.
		 */
		static String path;

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// MatrixCursor needs one value per column, so the app must ask for exactly one column.
			cursor.addRow(new Object[] { path });
			return cursor;
		}
	}

	@Test
	public void theCalendarIconPutsEveryGameIntoTheCalendar() throws Exception {
		// Registers the stub under the calendar authority so the app's inserts land in events.
		Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
		CalendarProvider.events.clear();
		Locale.setDefault(Locale.JAPAN); // a device whose AM/PM is not "AM"/"PM"
		GetGameDetails games = games();
		games.findViewById(R.id.join_team).performClick();
		assertEquals("|All the events has been updated successfully", alert());
		assertEquals(3, CalendarProvider.events.size());
		ContentValues last = CalendarProvider.events.get(2);
		// GregorianCalendar months count from 0, so 1 is the second month; times are compared in
		// whole seconds.
		long start = new GregorianCalendar(2026, 1, 7, 17, 15).getTimeInMillis();
		assertEquals(start / 1000, last.getAsLong(CalendarContract.Events.DTSTART) / 1000);
		// The end is one hour, 3600 seconds, after the start.
		assertEquals(start / 1000 + 3600, last.getAsLong(CalendarContract.Events.DTEND) / 1000);
		assertEquals("Valley Hawks vs. Hill Bears|Valley Arena\nRink 2",
				last.getAsString(CalendarContract.Events.TITLE) + "|" + last.getAsString(CalendarContract.Events.DESCRIPTION));

		start(GameInfo.class, click(games, 2)).findViewById(R.id.addToCalText).performClick();
		// Adding one game from GameInfo appends a fourth event with the same start as the third,
		// the game in row 2.
		assertEquals(start / 1000, CalendarProvider.events.get(3).getAsLong(CalendarContract.Events.DTSTART) / 1000);

		offline();
		GetGameDetails failed = start(GetGameDetails.class, new Intent());
		// settle() lets the failed load finish before the click.
		settle();
		failed.findViewById(R.id.join_team).performClick();
		// After a failed load the calendar icon adds nothing, so the count stays at 4.
		assertEquals(4, CalendarProvider.events.size());
	}

	@Test
	public void theGalleryShowsPicturesAndVideos() throws Exception {
		GetGamePicture gallery = gallery();
		grid(gallery, R.id.gamePictureGridView).performItemClick(null, 0, 0);
		GetGamePictureDetails picture = start(GetGamePictureDetails.class, next());
		ImageView image = (ImageView) picture.findViewById(R.id.gamePictureDetailImageView);
		// The bitmap loads after start returns, so wait for it before clicking.
		until(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
		image.performClick();
		// Clicking the picture shows its Author and Description.
		assertEquals("Sam Taylor|First goal", alert());

		gallery.findViewById(R.id.gameVideosBtn).performClick();
		until(() -> grid(gallery, R.id.gameVideoGridView).getCount() == 1);
		grid(gallery, R.id.gameVideoGridView).performItemClick(null, 0, 0);
		GetGameVideoDetails video = start(GetGameVideoDetails.class, next());
		String uri = shadowOf((VideoView) video.findViewById(R.id.gamePictureDetailImageView)).getVideoURIString();
		assertEquals("http://media.service.example/Data/0000000003.mp4", uri);
		// The video URL serves the Base64-decoded Data of Media row 2.
		assertArrayEquals(Base64.getDecoder().decode(service.rows("Media").get(2).get("Data")), new URL(uri).openStream().readAllBytes());
	}

	@Test
	public void aMemberUploadsAPicture() throws Exception {
		// Making member 1 part of team 7 makes the upload button offer the upload choices instead
		// of the join prompt.
		service.insert("TeamMember", new HashMap<>(Map.of("MemberID", "1", "TeamID", "7")));
		GetGamePicture gallery = gallery();
		gallery.findViewById(R.id.join_team).performClick();
		// Item 1 picks a picture from the device; item 0, below, opens the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// A path with no file behind it, so the picked picture cannot be read.
		MediaProvider.path = "/sdcard/DCIM/deleted.jpg";
		shadowOf(gallery).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/4")));
		ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
		assertEquals("Picture not read. Please pick another.", ShadowToast.getTextOfLatestToast());

		gallery.findViewById(R.id.join_team).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = next();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries a 60 by 40 bitmap in the data extra.
		Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
		offline();
		shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, shot);
		ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
		until(() -> "Image not uploaded. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		// Pointing bashPath back at SERVICE undoes offline() for the retry.
		Settings.bashPath = SERVICE;
		shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, shot);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtInfo)).setText("Save of the game");
		dialog.findViewById(R.id.send).performClick();
		until(() -> "Image Uploaded.".equals(ShadowToast.getTextOfLatestToast()) && grid(gallery, R.id.gamePictureGridView).getCount() == 3);
		Map<String, String> stored = service.rows("Media").get(3);
		// The stored Media row holds TypeID 1, the game's id 1, the signed-in member as Author and
		// the typed text as Description.
		assertEquals("1 1 Alex Morgan Save of the game", stored.get("TypeID") + " " + stored.get("GameID") + " " + stored.get("Author") + " " + stored.get("Description"));
		assertTrue(!stored.get("Data").isEmpty() && !stored.get("Thumb").isEmpty());
	}

	@Test
	public void aMemberUploadsAVideo() throws Exception {
		service.insert("TeamMember", new HashMap<>(Map.of("MemberID", "1", "TeamID", "7")));
		GetGamePicture gallery = gallery();
		gallery.findViewById(R.id.gameVideosBtn).performClick();
		until(() -> grid(gallery, R.id.gameVideoGridView).getCount() == 1);
		gallery.findViewById(R.id.join_team).performClick();
		Intent capture = next();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
		File clip = File.createTempFile("clip", ".mp4");
		clip.deleteOnExit();
		// Three bytes, 1, 2 and 3, which Base64-encode to "AQID".
		Files.write(clip.toPath(), new byte[] { 1, 2, 3 });
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		MediaProvider.path = clip.getPath();
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "60");
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "40");
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		// The frame time is in microseconds: 1,000,000 is one second, half the 2000 ms duration.
		ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000, Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
		Intent taken = new Intent().setData(Uri.parse("content://media/external/video/media/5"));
		offline();
		shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, taken);
		until(() -> "Video not uploaded. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		Settings.bashPath = SERVICE;
		shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, taken);
		until(() -> "Video Uploaded.".equals(ShadowToast.getTextOfLatestToast()) && grid(gallery, R.id.gameVideoGridView).getCount() == 2);
		assertEquals("AQID", service.rows("Media").get(3).get("Data").trim());
	}

	@Test
	public void aMemberMessagesTheTeam() throws Exception {
		service.insert("TeamMember", new HashMap<>(Map.of("MemberID", "1", "TeamID", "7")));
		GetGamePicture gallery = gallery();
		// The first pass runs offline and must show the failure toast; the second pass sends.
		for (boolean up : new boolean[] { false, true }) {
			new SendMessage(0);
			until(() -> SendMessage.dialog != null && SendMessage.dialog.isShowing());
			((EditText) SendMessage.dialog.findViewById(R.id.edtInfo)).setText("Great game");
			if (!up) {
				offline();
			}
			SendMessage.dialog.findViewById(R.id.send).performClick();
			// up ends the wait at once on the online pass.
			until(() -> up || "Message not sent. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
			Settings.bashPath = SERVICE;
		}
		// A sent message opens TabSecond and closes the gallery.
		assertEquals(TabSecond.class.getName(), started().getComponent().getClassName());
		until(gallery::isFinishing);
		assertEquals("Great game", service.rows("Message").get(service.rows("Message").size() - 1).get("Text"));
	}

	@Test
	public void aNonMemberIsAskedToJoinAndSendsAJoinRequest() throws Exception {
		// Member 2 is not on team 7, so the upload button asks to join.
		Settings.MemberId = "2";
		GetGamePicture gallery = gallery();
		gallery.findViewById(R.id.join_team).performClick();
		until(() -> alert().startsWith("Join|You have to be a member of Valley Hawks"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// until() waits for the new request row, after which the stub holds two.
		until(() -> service.rows("JoinRequest").size() == 2);

		Settings.MemberId = "1";
		// Member 1 sees both requests, and row 1 shows the second request's email.
		GetApprove approve = list(GetApprove.class, null, 2);
		assertEquals("parent@example.com", text(approve, 1, R.id.textLine));

		// reset() clears the earlier Join alert so the final wait cannot match it.
		ShadowAlertDialog.reset();
		shadowOf((ConnectivityManager) gallery.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		offline(); // no network from the start, so the gallery shows no loading dialog
		start(GetGamePicture.class, null).findViewById(R.id.join_team).performClick();
		until(() -> alert().startsWith("Join|"));
	}
}
