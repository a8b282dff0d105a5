/* Stub service: team games and media, and the media files behind Settings.mediaPath. */
package stubservice;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class GameMethods {

	static final String[] GAME = { "ID", "TeamID", "TeamName", "DateAndTime", "Location", "SubLocation", "LocationURL",
			"LocationPhone", "Opponent", "Result", "OT", "TeamScore", "OpponentScore", "Home", "Latitude", "Longitude",
			"LiveStreamURL", "GameVideoURL", "Description", "Created" };
	static final String[] MEDIA = { "ID", "TypeID", "OrganizationID", "GameID", "TeamID", "AuthorID", "Author",
			"Description", "Created" };

	static void register(StubService s) {
		s.on("GetGames", c -> StubService.array("Game", s.select("Game", c, "TeamID"), GAME));
		s.on("GetTournamentSchedule", c -> StubService.array("Game",
				s.select("Game", c, "OrganizationID", "TournamentID", "DivisionID", "LevelID", "TeamID"), GAME));
		s.on("GetOrganizationTournamentGames", c -> StubService.array("Game",
				s.select("Game", c, "OrganizationID", "TournamentID", "LevelID", "BirthYear"), GAME));
		s.on("UpdateScore", c -> {
			Map<String, String> game = TeamMethods.row(s, "Game", "ID", c.get("GameID"));
			if (game.isEmpty()) {
				return StubService.value("boolean", false);
			}
			for (String column : new String[] { "TeamScore", "OpponentScore", "OT", "Final", "ShootOut", "Period", "TimeRemainingInPeriod" }) {
				game.put(column, c.get(column));
			}
			if (c.get("Final").equals("1")) {
				int diff = Integer.parseInt(c.get("TeamScore")) - Integer.parseInt(c.get("OpponentScore"));
				game.put("Result", diff > 0 ? "WIN" : diff < 0 ? "LOSS" : "TIE");
			}
			return StubService.value("boolean", true);
		});
		s.on("GetGamePictures", c -> StubService.array("Media", media(s, c, "1"), MEDIA));
		s.on("GetGameVideo", c -> StubService.array("Media", media(s, c, "2"), MEDIA));
		s.on("UploadPicture", c -> upload(s, c, "1", "imgData"));
		s.on("UploadVideo", c -> upload(s, c, "2", "vidData"));
		s.on("UploadThumbnail", c -> {
			Map<String, String> media = TeamMethods.row(s, "Media", "ID", c.get("MediaID"));
			if (!media.isEmpty()) {
				media.put("Thumb", c.get("imgData"));
			}
			return StubService.value("boolean", !media.isEmpty());
		});
		// getmedia.aspx?Action=PIC|PicThumb|VidThumb&ID=..: the stored picture or thumbnail.
		s.onOpen("getmedia.aspx", c -> {
			return bytes(TeamMethods.row(s, "Media", "ID", c.get("ID")).get(c.get("Action").equals("PIC") ? "Data" : "Thumb"));
		});
		// Data/<id padded to 10 digits>.mp4: the stored video.
		s.onOpen("Data", c -> {
			String file = c.path.substring(c.path.lastIndexOf('/') + 1);
			for (Map<String, String> row : s.rows("Media")) {
				if (row.get("TypeID").equals("2") && file.equals(String.format("%010d.mp4", Integer.parseInt(row.get("ID"))))) {
					return bytes(row.get("Data"));
				}
			}
			return null;
		});
	}

	static List<Map<String, String>> media(StubService s, StubService.Call c, String type) {
		return s.select("Media", c, "GameID").stream().filter(r -> r.get("TypeID").equals(type)).collect(Collectors.toList());
	}

	/** Stores an uploaded picture or video, by its author's name, and answers its new ID. */
	static String upload(StubService s, StubService.Call c, String type, String data) {
		Map<String, String> row = new LinkedHashMap<>();
		row.put("TypeID", type);
		for (String column : new String[] { "OrganizationID", "GameID", "TeamID", "AuthorID", "PlayerID", "EventID", "Description" }) {
			row.put(column, c.get(column));
		}
		row.put("Author", TeamMethods.name(TeamMethods.row(s, "Member", "ID", c.get("AuthorID"))));
		row.put("Created", TeamMethods.now());
		row.put("Data", c.get(data));
		return StubService.value("int", s.insert("Media", row).get("ID"));
	}

	static byte[] bytes(String base64) {
		return base64 == null || base64.isEmpty() ? null : Base64.getMimeDecoder().decode(base64);
	}
}
