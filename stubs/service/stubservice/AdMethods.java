/* Stub service: the ad service (adservice.asmx), and the Tournaments tab's methods. */
package stubservice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AdMethods {

	static void register(StubService s) {
		s.on("InitializeApp", c -> {
			Map<String, String> device = device(s, c);
			if (device == null) {
				device = s.insert("AdDevice", new LinkedHashMap<>(Map.of("ApplicationID", c.get("ApplicationID"),
						"DeviceID", c.get("DeviceID"), "DeviceToken", c.get("DeviceToken"))));
			}
			List<Map<String, String>> options = new ArrayList<>(s.select("AdOption", c, "ApplicationID"));
			options.add(Map.of("Name", "RegistrationID", "Value", device.get("ID")));
			return StubService.array("OptionInformation", options, "Name", "Value");
		});
		s.on("GetAD", c -> {
			Map<String, String> device = device(s, c);
			if (device == null) {
				return null;
			}
			c.params.put("ApplicationID", device.get("ApplicationID"));
			List<Map<String, String>> ads = s.select("Ad", c, "ApplicationID");
			return ads.isEmpty() ? null : StubService.object("AD", ads.get(0), "ID", "Name", "TargetDevice", "Banner",
					"BannerText", "URIType", "URI", "ContentURIType", "ContentURI");
		});
		s.on("AdFulfillment", c -> {
			s.insert("AdFulfillment", new LinkedHashMap<>(Map.of("FulfillmentType", c.get("FulfillmentType"),
					"RegistrationID", c.get("RegistrationID"), "ADID", c.get("ADID"))));
			return "";
		});
		s.on("GetOption", c -> {
			List<Map<String, String>> found = s.select("AdOption", c, "OptionName=Name");
			return StubService.value("string", found.isEmpty() ? "" : found.get(0).get("Value"));
		});
		s.on("UpdateDeviceLocationInformation", c -> {
			Map<String, String> device = device(s, c);
			if (device == null) {
				return null;
			}
			device.put("Latitude", c.get("Latitude"));
			device.put("Longitude", c.get("Longitude"));
			Map<String, String> location = new LinkedHashMap<>();
			for (Map<String, String> option : s.rows("AdOption")) {
				if (option.get("ApplicationID").equals(device.get("ApplicationID"))) {
					location.put(option.get("Name"), option.get("Value"));
				}
			}
			return StubService.object("DeviceLocation", location, "EnableLocationTracking", "GPSAccuracy", "GPSDistanceFilter");
		});

		// Tournaments tab
		StubService.Method tournaments = c -> StubService.array("Tournament",
				s.select("Tournament", c, "OrganizationID", "LevelID", "BirthYear"), "ID", "Name", "TypeID", "Location", "StartDate", "EndDate");
		s.on("GetOrganizationTournaments", tournaments);
		s.on("GetTournaments", tournaments);
	}

	/** The device registered under the call's RegistrationID, or null. */
	static Map<String, String> device(StubService s, StubService.Call c) {
		for (Map<String, String> row : s.rows("AdDevice")) {
			if (row.get("ID").equals(c.get("RegistrationID"))) {
				return row;
			}
		}
		return null;
	}
}
