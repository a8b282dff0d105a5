/* Stub service: the tournament hub (divisions, birth years, standings, levels, brackets, rules, staff). */
package stubservice;


class TournamentMethods {
	static final String[] TEAM = { "ID", "Name", "SportID", "ManagerID", "Wins", "Loses", "Ties", "Forfeits", "Points", "PF", "PA", "GP",
			"ManagerName", "Description", "Created" };

	static void register(StubService s) {
		s.on("GetTournamentDivisions", c -> StubService.array("Division",
				s.select("TournamentDivision", c, "OrganizationID", "TournamentID", "LevelID"), "ID", "Name"));
		s.on("GetOrganizationTournamentBirthYears", c -> StubService.array("TournamentBirthYear",
				s.select("TournamentBirthYear", c, "OrganizationID", "TournamentID"), "ID", "BirthYear"));
		s.on("GetTournamentStandings", c -> StubService.array("Team",
				s.select("TournamentTeam", c, "OrganizationID", "TournamentID", "LevelID", "DivisionID"), TEAM));
		s.on("GetOrganizationTournamentTeams", c -> StubService.array("Team",
				s.select("TournamentTeam", c, "OrganizationID", "TournamentID", "LevelID", "BirthYear"), TEAM));
		s.on("GetTournamentLevels", c -> StubService.array("Level", s.select("TournamentLevel", c, "TournamentID"), "ID", "Name"));
		s.on("GetTournamentLevelTeams", c -> StubService.array("Team", s.select("TournamentTeam", c, "TournamentID", "LevelID"), TEAM));
		s.on("GetTournamentGames", c -> StubService.array("TournamentGame",
				s.select("TournamentGame", c, "TournamentID", "LevelID", "TypeID=TournamentGameTypeID"), "ID", "TournamentID",
				"TournamentGameTypeID", "GameID", "BracketID", "LevelID", "Location", "HomeTeam", "AwayTeam", "GameTime", "LastUpdate", "Created"));
		s.on("GetTournamentRules", c -> OrganisationMethods.string(s.select("TournamentRules", c, "OrganizationID", "TournamentID"), "Rules"));
		s.on("GetTournamentStaff", c -> StubService.array("Staff", s.select("TournamentStaff", c, "OrganizationID", "TournamentID"),
				"ID", "OrganizationID", "Name", "TypeID", "Created", "EmailAddress", "Phone"));
	}
}
