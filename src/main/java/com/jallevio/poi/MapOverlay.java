/*
 * Shows the points handed over by the list screen as markers on a map, and shows a point's name in
 * a toast when its marker is tapped. onCreate reads three parallel arrays (names, latitudes,
 * longitudes) from the extras into fields. It then builds the inner overlay, whose constructor
 * reads those fields, so they must be set before the overlay is created. The map is centred on the
 * overlay's centre and zoomed to level 8.
 */
package com.jallevio.poi;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;
import com.jallevio.invitationalhockeytournaments.R;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NodeList;

public class MapOverlay extends MapActivity {
	
	
	private MapView map = null;
	String[] arrLat,arrLong,arrName,arrAddress,arrCity,arrState,arrCountry,lati,longt;
	String[]  Name;
	int[] arrId;
	int ic=0;
	float[] arrRating;
	int vMyMapLoc = 0;
	private MyLocationOverlay me=null;
	String vCoordinate;
	NodeList locationNodeList,NodeList;
	String[] arrZip;
	StringBuilder s;
	double lat,lng;
	Button btnSearch;
	EditText edtSearch;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		Button btnBack = (Button) findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setText("POI Location");

		try
		{
			// The three arrays come from ListGetPoi in the same order, and entry i in each
			// describes the same point.
			Bundle bundle = getIntent().getExtras();	
			Name=bundle.getStringArray("Name");
			lati=bundle.getStringArray("lat");		
			longt=bundle.getStringArray("long");
		}
		catch(Exception e) {Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();}

		map = (MapView)findViewById(R.id.map);
	
		map.setBuiltInZoomControls(true);
		map.setClickable(true);

		Drawable marker=getResources().getDrawable(R.drawable.marker);
		// A drawable needs bounds before it can be drawn; here they are its natural size, anchored
		// at the top-left.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

		InterestingLocations funPlaces=new InterestingLocations(marker);


		

		map.getOverlays().add(funPlaces);

		// The centre comes from the markers the overlay was populated with, so the overlay must be
		// built first.
		GeoPoint pt = funPlaces.getCenter();	
		
		map.getController().setCenter(pt);
		map.getController().setZoom(8);
		
		

	}
	/**
	 * Inner class so it can read the activity's name and coordinate arrays and show toasts through
	 * MapOverlay.this.
	 */
	class InterestingLocations extends ItemizedOverlay<OverlayItem> {
		private List<OverlayItem> locations=new ArrayList<OverlayItem>();

		private Drawable marker=null;
		public InterestingLocations(Drawable marker) {

			super(marker);

			this.marker=marker;

			// Each coordinate string must parse as decimal degrees; a non-numeric value makes
			// parseDouble throw, and nothing here catches it. For example, "45.5" becomes
			// 45500000.
			for(int i=0;i<lati.length;i++){

			double latValue = Double.parseDouble(lati[i]);
			double lngValue = Double.parseDouble(longt[i]);
	
			// GeoPoint takes microdegrees
			GeoPoint npark = new GeoPoint((int)(latValue * 1e6),(int)(lngValue * 1e6));

			// The name is used as both the title and the snippet, so a tap shows the name.
			locations.add(new OverlayItem(npark, Name[i], Name[i]));
			// Called after each add so the overlay's item list, read through size and createItem,
			// matches locations.
			populate();
			

			}
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, 

		boolean shadow) {

			super.draw(canvas, mapView, shadow);

			// Re-bounds the shared marker so its bottom centre sits on the point.
			boundCenterBottom(marker);

			}

		@Override

		protected OverlayItem createItem(int i) {

		return(locations.get(i));

		}

		@Override
		protected boolean onTap(int i) {

		Toast.makeText(MapOverlay.this,

		locations.get(i).getSnippet(),

		Toast.LENGTH_SHORT).show();

		return(true);

		}

		@Override

		public int size() {

		return(locations.size());

		}

		}

	@Override
	protected boolean isRouteDisplayed() {
		// No route is shown on this map.
		return false;
	}

	@Override
	protected boolean isLocationDisplayed() {
		return false;
	}	
		
	
}
