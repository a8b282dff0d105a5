/* Stub service: the organisation tabs (teams, news and its RSS feeds, about us, mission, staff, coaches). */
package stubservice;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class OrganisationMethods {

	static void register(StubService s) {
		s.on("GetOrganizationTeams", c -> StubService.array("Team", s.select("OrganizationTeam", c, "OrganizationID"),
				"ID", "SportID", "Name", "ManagerID", "ManagerName", "Wins", "Loses", "Ties", "Forfeits", "Created"));
		s.on("GetOrganizationNews", c -> news(s.select("News", c, "OrganizationID").stream()
				.filter(r -> StubService.same(r.get("TournamentID"), "0")).collect(Collectors.toList())));
		s.on("GetTournamentNews", c -> news(s.select("News", c, "OrganizationID", "TournamentID", "TypeID", "ID")));
		s.on("GetOrganizationNewsStory", c -> string(s.select("News", c, "NewsID=ID"), "Story"));
		s.on("GetTournamentNewsStory", c -> string(s.select("News", c, "OrganizationID", "NewsID=ID"), "Story"));
		s.on("GetOrganizationRSS", c -> StubService.array("RSS", s.select("RSS", c, "OrganizationID"), "ID", "OrganizationID", "Name", "URL"));
		// a public RSS 2.0 feed, /rss/{RSS ID}
		s.onOpen("rss", c -> {
			String id = c.path.substring(c.path.lastIndexOf('/') + 1);
			List<Map<String, String>> feed = s.rows("RSS").stream().filter(r -> StubService.same(r.get("ID"), id)).collect(Collectors.toList());
			if (feed.isEmpty()) {
				return null;
			}
			StringBuilder items = new StringBuilder();
			for (Map<String, String> item : s.rows("RSSItem")) {
				if (StubService.same(item.get("RSSID"), id)) {
					items.append("<item><title>").append(StubService.escape(item.get("Title"))).append("</title><link>")
							.append(StubService.escape(item.get("Link"))).append("</link><description>")
							.append(StubService.escape(item.get("Description"))).append("</description><pubDate>")
							.append(item.get("PubDate")).append("</pubDate></item>");
				}
			}
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rss version=\"2.0\"><channel><title>" + StubService.escape(feed.get(0).get("Name"))
					+ "</title><link>" + StubService.escape(feed.get(0).get("URL")) + "</link><description />" + items + "</channel></rss>";
		});
		s.on("GetTournamentAboutUs", c -> string(s.select("AboutUs", c, "OrganizationID", "TournamentID"), "Text"));
		s.on("GetOrganizationMissionStatement", c -> string(s.select("MissionStatement", c, "OrganizationID").stream()
				.filter(r -> StubService.same(r.get("TournamentID"), "0")).collect(Collectors.toList()), "Text"));
		s.on("GetTournamentMissionStatement", c -> string(s.select("MissionStatement", c, "OrganizationID", "TournamentID"), "Text"));
		s.on("GetOrganizationStaff", c -> StubService.array("Staff", s.select("OrganizationStaff", c, "OrganizationID"),
				"ID", "OrganizationID", "Name", "TypeID", "Created", "EmailAddress", "Phone"));
		s.on("GetOrganizationCoaches", c -> StubService.array("Coach", s.select("Coach", c, "OrganizationID"),
				"ID", "OrganizationID", "Name", "TypeID", "TeamID", "TeamName"));
	}

	static String news(List<Map<String, String>> rows) {
		return StubService.array("News", rows, "ID", "OrganizationID", "DateTime", "Title");
	}

	/** A <string> reply: the column of the first row, or "". */
	static String string(List<Map<String, String>> rows, String column) {
		return StubService.value("string", rows.isEmpty() ? "" : rows.get(0).get(column));
	}
}
