/* Stub service: the team hub. */
package stubservice;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TeamMethods {

	static final String[] PLAYER = ("ID TeamID FirstName LastName Street City State ZipCode PositionFull JerseyNumber DOB"
			+ " CellPhone WorkPhone HomePhone EmailAddress EmailAddress2 FatherFirstName FatherLastName FatherCellPhone"
			+ " FatherWorkPhone FatherHomePhone FatherEmailAddress FatherEmailAddress2 MotherFirstName MotherLastName"
			+ " MotherCellPhone MotherWorkPhone MotherHomePhone MotherEmailAddress MotherEmailAddress2 Photo").split(" ");
	static final String[] TOURNAMENT_PLAYER = ("ID TeamID FirstName LastName Position PositionFull JerseyNumber DOB Photo"
			+ " Goals Assists Points PIM GP GAA SavePercentage TeamLogo").split(" ");

	static void register(StubService s) {
		s.on("GetPlayers", c -> StubService.array("Player", s.select("Player", c, "TeamID"), PLAYER));
		s.on("GetTournamentPlayers", c -> {
			List<Map<String, String>> players = new ArrayList<>();
			for (Map<String, String> stats : s.select("TournamentPlayer", c, "TeamID")) {
				Map<String, String> player = new LinkedHashMap<>(row(s, "Player", "ID", stats.get("ID")));
				player.putAll(stats);
				player.put("TeamLogo", row(s, "TeamLogo", "TeamID", stats.get("TeamID")).get("Logo"));
				players.add(player);
			}
			return StubService.array("TournamentPlayer", players, TOURNAMENT_PLAYER);
		});
		s.on("GetPlayerPhoto", c -> StubService.value("base64Binary", row(s, "Player", "ID", c.get("PlayerID")).getOrDefault("Photo", "")));
		s.on("GetTeamLogo", c -> StubService.value("base64Binary", row(s, "TeamLogo", "TeamID", c.get("TeamID")).getOrDefault("Logo", "")));
		s.on("UploadPlayerPhoto", c -> {
			Map<String, String> player = row(s, "Player", "ID", c.get("playerID"));
			if (!player.isEmpty()) {
				player.put("Photo", c.get("imgPhoto"));
			}
			return StubService.value("boolean", !player.isEmpty());
		});
		s.on("GetPractices", c -> StubService.array("Practice", s.select("Practice", c, "TeamID"),
				"ID", "TeamID", "DateAndTime", "Location", "LocationURL", "LocationPhone"));
		s.on("GetTeamMessages", c -> StubService.array("Message", s.select("Message", c, "TeamID"),
				"ID", "TeamID", "MemberID", "MemberName", "Text", "Created"));
		s.on("SendOrganizationMessage", c -> {
			Map<String, String> message = new LinkedHashMap<>();
			message.put("TeamID", c.get("TeamID"));
			message.put("MemberID", c.get("MemberID"));
			message.put("MemberName", name(row(s, "Member", "ID", c.get("MemberID"))));
			message.put("Text", c.get("Message"));
			message.put("Created", now());
			s.insert("Message", message);
			return StubService.value("boolean", true);
		});
		s.on("GetOrganizationTeamCoaches", c -> StubService.array("Coach", s.select("Coach", c, "OrganizationID"),
				"ID", "OrganizationID", "Name", "TeamID", "TeamName", "EmailAddress", "Phone"));
		s.on("GetMemberApprovalRequests", c -> {
			List<Map<String, String>> requests = new ArrayList<>();
			for (Map<String, String> request : s.select("JoinRequest", c, "TeamID")) {
				Map<String, String> row = new LinkedHashMap<>(request);
				row.put("EmailAddress", row(s, "Member", "ID", request.get("MemberID")).get("EmailAddress"));
				requests.add(row);
			}
			return StubService.array("MemberApprovalRequest", requests, "MemberID", "EmailAddress");
		});
		s.on("JoinTeam", c -> {
			s.insert("JoinRequest", pair(c));
			return StubService.value("boolean", true);
		});
		s.on("ApproveJoinTeam", c -> {
			boolean found = s.rows("JoinRequest").removeIf(r -> same(r, c));
			if (found) {
				s.insert("TeamMember", pair(c));
			}
			return StubService.value("boolean", found);
		});
		s.on("CheckIsMemberOfTeam", c -> StubService.value("boolean", s.rows("TeamMember").stream().anyMatch(r -> same(r, c))));
	}

	/** The first row whose column equals the value, or an empty row. */
	static Map<String, String> row(StubService s, String table, String column, String value) {
		for (Map<String, String> row : s.rows(table)) {
			if (StubService.same(value, row.get(column))) {
				return row;
			}
		}
		return new LinkedHashMap<>();
	}

	/** A member's first and last name, or "" for no member. */
	static String name(Map<String, String> member) {
		return (member.getOrDefault("Firstname", "") + " " + member.getOrDefault("LastName", "")).trim();
	}

	/** The time now as the service writes it, yyyy-MM-ddTHH:mm:ss. */
	static String now() {
		return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
	}

	static Map<String, String> pair(StubService.Call c) {
		Map<String, String> row = new LinkedHashMap<>();
		row.put("MemberID", c.get("MemberID"));
		row.put("TeamID", c.get("TeamID"));
		return row;
	}

	static boolean same(Map<String, String> row, StubService.Call c) {
		return StubService.same(row.get("MemberID"), c.get("MemberID")) && StubService.same(row.get("TeamID"), c.get("TeamID"));
	}
}
