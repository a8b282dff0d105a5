/*
 * Covers the point-of-interest screens. ListDataPoiNear lists categories from a URL, and a
 * category row starts ListGetPoi with the near-places URL for that category. A place opens
 * ShowContent1 with directions and a website shown in web, and MapOverlay marks the places. URLs
 * and coordinates come in intent extras, and the DOWN URL checks that a failed load closes each
 * list screen. The XML handlers keep their results in static state, which the ampersand test reads
 * straight after parsing.
 */
package com.jallevio.poi;

import static com.jallevio.invitationalhockeytournaments.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.maps.MapView;
import com.jallevio.invitationalhockeytournaments.R;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;

/** Points of interest near a game: categories, places, a place's info and website, the map. */
@RunWith(RobolectricTestRunner.class)
public class PoiTest {
	/**
	 * The category number goes at the end, so category row 17 produces NEAR + 18.
	 */
	static final String NEAR = "http://ws.poiservice.example/api/poiws.asmx/GetPOINear?Latitude=44.4759&Longitude=-73.2121&Category=";
	/** A POI service that does not answer. */
	static final String DOWN = "http://ws.poiservice.example:81/";

	@Before
	public void setUp() throws Exception {
		service();
	}

	/** ListGetPoi as a category row starts it. */
	static ListGetPoi places(int category) {
		// The extras match those a category row sets: the URL with the category, a name, and the
		// origin coordinates as doubles.
		Intent intent = new Intent().putExtra("url", NEAR + category).putExtra("Name", "Hotel").putExtra("lat", 44.4759).putExtra("long", -73.2121);
		return start(ListGetPoi.class, intent);
	}

	@Test
	public void categoriesListWithTheirIconsARowOpensItsPlacesAndAFailedLoadCloses() throws Exception {
		Intent intent = new Intent().putExtra("url", "http://ws.teamservice.example/api/ws.asmx/GetPOICategories")
				.putExtra("lat", 44.4759).putExtra("long", -73.2121).putExtra("State", "").putExtra("temp", 1);
		ListDataPoiNear screen = start(ListDataPoiNear.class, intent);
		until(() -> screen.getListAdapter() != null);
		ListView list = screen.getListView();
		// 52 categories are listed; row 17 is Hotel with the hotel drawable, and its places URL
		// ends in 18, one more than the row index.
		assertEquals(52, list.getCount());
		View row = list.getAdapter().getView(17, null, list);
		assertEquals("Hotel", text(row, R.id.textLine));
		assertEquals(R.drawable.hotel, shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
		Intent places = click(screen, 17);
		assertEquals(ListGetPoi.class.getName(), places.getComponent().getClassName());
		assertEquals("Hotel", places.getStringExtra("Name"));
		assertEquals(NEAR + 18, places.getStringExtra("url"));
		ListDataPoiNear down = start(ListDataPoiNear.class, new Intent().putExtra("url", DOWN));
		// A failed category load finishes the screen, so the test waits on isFinishing.
		until(down::isFinishing);
	}

	@Test
	public void placesListNearestFirstWithTheirMiles() {
		ListView list = places(18).getListView();
		assertEquals(3, list.getCount());
		// Items are the place name strings, ordered nearest first.
		assertEquals("Lakeview Inn", list.getItemAtPosition(0));
		assertEquals("Harbor Suites", list.getItemAtPosition(1));
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("Ridge Motel", text(row, R.id.textLine));
		// The distance text ends in five spaces, which are part of the shown text.
		assertEquals("4.3 miles     ", text(row, R.id.textColor));
	}

	@Test
	public void aCategoryWithNoPlacesOrAFailedLoadSaysSoAndCloses() {
		// Category 2 has no places, so the screen toasts and is already finishing once start
		// returns.
		ListGetPoi screen = places(2);
		assertEquals("No Records Found!!", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		places(18);
		assertTrue(start(ListGetPoi.class, new Intent().putExtra("url", DOWN)).isFinishing());
	}

	@Test
	public void aNameWithAnAmpersandIsKeptWhole() throws Exception {
		// Android's parser, as the JDK's own (not the host's Woodstox), hands the text around an entity over in pieces.
		SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
		// One template is filled with both element names, so each handler parses a name split
		// around the entity.
		factory.setNamespaceAware(true);
		String xml = "<ArrayOf%1$s xmlns=\"http://tempuri.org/\">\n  <%1$s>\n    <Name>Bar &amp; Grill</Name>\n  </%1$s>\n</ArrayOf%1$s>";
		factory.newSAXParser().parse(new InputSource(new StringReader(String.format(xml, "POICategory"))), new PoiCategoryHandler());
		factory.newSAXParser().parse(new InputSource(new StringReader(String.format(xml, "POIInformation"))), new PoiInformationHandler());
		// Both handlers keep their lists statically, so results are read without a handler
		// reference.
		assertEquals("Bar & Grill", PoiCategoryHandler.sitesList.getName().get(0));
		assertEquals("Bar & Grill", PoiInformationHandler.getSitesList().getName().get(0));
	}

	@Test
	public void aPlaceShowsItsInfoDirectionsAndWebsite() {
		ListGetPoi list = places(18);
		ShowContent1 info = start(ShowContent1.class, click(list, 0));
		assertEquals("Lakeview Inn", text(info, R.id.txtName));
		// Address lines are joined by newlines, and state and zip by a dash.
		assertEquals("12 Lake St\nBurlington\nVT-05401", text(info, R.id.txtCityStateZip));
		assertEquals("802-555-0110", text(info, R.id.txtPhoneNumber));
		RoboMenu menu = new RoboMenu(info);
		info.onCreateOptionsMenu(menu);
		// A RoboMenu filled by onCreateOptionsMenu supplies the map item to select.
		info.onOptionsItemSelected(menu.findItem(R.id.map));
		Intent directions = next();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// Directions run from the origin coordinates to the place's coordinates.
		assertEquals("http://maps.google.com/maps?saddr=44.4759,-73.2121&daddr=44.4790,-73.2140", directions.getDataString());
		info.findViewById(R.id.txtWebsite).performClick();
		web page = start(web.class, next());
		// The website tap starts web, whose WebView loads the place's URL.
		assertEquals("http://lakeviewinn.example/", shadowOf((WebView) page.findViewById(R.id.more)).getLastLoadedUrl());
	}

	@Test
	public void theMapMarksEachPlaceCentredAndATapShowsItsName() {
		ListGetPoi list = places(18);
		assertEquals(View.VISIBLE, list.findViewById(R.id.map).getVisibility());
		list.findViewById(R.id.map).performClick();
		MapOverlay map = start(MapOverlay.class, next());
		MapView view = (MapView) map.findViewById(R.id.map);
		MapOverlay.InterestingLocations markers = (MapOverlay.InterestingLocations) view.getOverlays().get(0);
		assertEquals(3, markers.size());
		// The centre is read in E6 units and divided by 1e6, then compared within 1e-4 degrees.
		assertEquals(44.4995, view.getMapCenter().getLatitudeE6() / 1e6, 1e-4);
		assertEquals(-73.182, view.getMapCenter().getLongitudeE6() / 1e6, 1e-4);
		// Tapping marker 1, the second, toasts that place's name.
		markers.onTap(1);
		assertEquals("Harbor Suites", ShadowToast.getTextOfLatestToast());
	}
}
