/* Stub service: the organisation, its options, and members' sign in, sign up and password reset. */
package stubservice;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountMethods {

	static void register(StubService s) {
		s.on("GetOrganization", c -> {
			List<Map<String, String>> found = s.select("Organization", c, "OrganizationID=ID");
			return found.isEmpty() ? null : StubService.object("Organization", found.get(0), "ID", "Name", "TypeID");
		});
		s.on("GetOptions", c -> StubService.array("Option", s.select("Option", c, "OrganizationID"), "Name", "Value"));
		s.on("LoginOrganization", c -> status(c.get("EmailAddress").isEmpty() || c.get("Password").isEmpty() ? List.of()
				: s.select("Member", c, "OrganizationID", "EmailAddress", "Password")));
		s.on("RegisterOrganizationMember", c -> {
			List<Map<String, String>> known = s.select("Member", c, "OrganizationID", "ThirdPartyUID");
			if (!c.get("ThirdPartyUID").matches("0?") && !known.isEmpty()) {
				return status(known);
			}
			if (c.get("EmailAddress").isEmpty() || !s.select("Member", c, "OrganizationID", "EmailAddress").isEmpty()) {
				return status(List.of());
			}
			Map<String, String> member = new LinkedHashMap<>();
			for (String column : new String[] { "OrganizationID", "EmailAddress", "Password", "Firstname", "LastName",
					"BirthYear", "Sex", "ZipCode", "DeviceToken", "ThirdPartyAuthID", "ThirdPartyUID" }) {
				member.put(column, c.get(column));
			}
			return status(List.of(s.insert("Member", member)));
		});
		s.on("ForgotPassword", c -> {
			List<Map<String, String>> found = s.select("Member", c, "EmailAddress");
			if (!c.get("EmailAddress").isEmpty() && !found.isEmpty()) {
				s.insert("PasswordReset", new LinkedHashMap<>(Map.of("MemberID", found.get(0).get("ID"), "EmailAddress", c.get("EmailAddress"))));
				return StubService.value("boolean", true);
			}
			return StubService.value("boolean", false);
		});
	}

	/** A MemberStatus: true and the first member's ID, or false when there is none. */
	static String status(List<Map<String, String>> members) {
		Map<String, String> row = new LinkedHashMap<>();
		row.put("Status", String.valueOf(!members.isEmpty()));
		row.put("ID", members.isEmpty() ? "0" : members.get(0).get("ID"));
		return StubService.object("MemberStatus", row, "Status", "ID");
	}
}
