/* Stub service: the POI service: the categories, and the places of a category near a point. */
package stubservice;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class PoiMethods {

	static void register(StubService s) {
		s.on("GetPOICategories", c -> StubService.array("POICategory", s.rows("POICategory"), "ID", "Name"));
		s.on("GetPOINear", c -> {
			double lat = Double.parseDouble(c.get("Latitude")), lng = Double.parseDouble(c.get("Longitude"));
			List<Map<String, String>> places = new ArrayList<>();
			for (Map<String, String> row : s.select("POI", c, "Category=CategoryID")) {
				Map<String, String> place = new LinkedHashMap<>(row);
				place.put("Distance", String.format(Locale.US, "%.1f", miles(lat, lng, row)));
				for (Map<String, String> category : s.rows("POICategory")) {
					if (StubService.same(category.get("ID"), row.get("CategoryID"))) {
						place.put("CategoryName", category.get("Name"));
					}
				}
				places.add(place);
			}
			places.sort(Comparator.comparingDouble(p -> miles(lat, lng, p)));
			return StubService.array("POIInformation", places, "ID", "Name", "Distance", "CategoryID", "CategoryName", "Latitude",
					"Longitude", "Street", "City", "State", "Zip", "Country", "Region", "Phone", "URL", "Rating", "LastUpdate");
		});
	}

	/** Great-circle distance in miles from the point to the place. */
	static double miles(double lat, double lng, Map<String, String> place) {
		double lat2 = Math.toRadians(Double.parseDouble(place.get("Latitude"))), lat1 = Math.toRadians(lat);
		double dLng = Math.toRadians(Double.parseDouble(place.get("Longitude")) - lng);
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 3958.8 * Math.asin(Math.sqrt(a));
	}
}
