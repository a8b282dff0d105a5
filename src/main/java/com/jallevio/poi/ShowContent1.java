/*
 * Shows one point of interest from the list: its name, street, city, state and zip, phone and web
 * address. Tapping the address opens the web activity with it. The menu's map entry opens a
 * directions page from the caller's coordinates to the point's coordinates. All values arrive as
 * intent extras from ListGetPoi, and the key names must match the ones it puts.
 */
package com.jallevio.poi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jallevio.invitationalhockeytournaments.R;

public class ShowContent1 extends Activity {

	private static final int DIRECTION_MENU_ITEM = Menu.FIRST + 1;
	private static final int POI_MENU_ITEM = Menu.FIRST;
	double latitude;
	double longitude;

	String ItemLat,ItemLong,strURL;
	String strPhone,strID;
	TextView txtPhoneNumber,txtWebsite,txtAddress,txtName,txtCityStateZip;

	SitesList sitesList = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.show_data1);
		TextView txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setText("POI Info");
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Bundle extras = getIntent().getExtras();
		// getDouble returns 0.0 when the key is missing, so the directions would then start from
		// 0,0.
		latitude = extras.getDouble("vCurrentLat");
		longitude = extras.getDouble("vCurrentLong");
		strID=extras.getString("bdID");
		String Name = extras.getString("Name");
		String CategoryName = extras.getString("CategoryName");
		String Street = extras.getString("Street");
		String City = extras.getString("City");
		String State = extras.getString("State");
		String Zip = extras.getString("Zip");
		String Country = extras.getString("Country");
		try {
			String Region = extras.getString("Region");}
		catch(Exception e) {}
		// The key spelling "ItmeLat" matches what ListGetPoi puts; changing one side alone loses
		// the value.
		ItemLat = extras.getString("ItmeLat");
		ItemLong = extras.getString("ItemLong");
		String Phone = extras.getString("Phone");
		// final so the website click listener can capture it.
		final String URL = extras.getString("URL");
		
		
		 txtCityStateZip = (TextView) findViewById(R.id.txtCityStateZip);
		 
		 txtPhoneNumber = (TextView) findViewById(R.id.txtPhoneNumber);
		 txtPhoneNumber.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
		 
		 txtWebsite = (TextView) findViewById(R.id.txtWebsite);
		 txtName = (TextView) findViewById(R.id.txtName);
		 txtWebsite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands the point's web address to the web activity under the "url" key.
					Intent nextActivity = new Intent(ShowContent1.this,web.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", URL);
					nextActivity.putExtras(bundle);
					startActivity(nextActivity);
					
				}
			});
		 
		
		 txtName.setText(Name);
		 // Example: Street "1 Main St", City "Laval", State "QC" and Zip "H7A" give three lines:
		 // "1 Main St", "Laval", "QC-H7A". A missing value shows as the text "null".
		 txtCityStateZip.setText(Html.fromHtml(Street + "<br> " + City + "<br> " + State+ "-" + Zip));
		 txtPhoneNumber.setText(Phone);
		 txtWebsite.setText(URL);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		// Returning true lets the inflated menu be shown.
		inflater.inflate(R.menu.menu1,menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Only the map entry has an action; any other item is still reported as handled.
		switch(item.getItemId())
		{
		case R.id.map:
			 // The coordinates go into saddr and daddr as text, for example
			 // saddr=45.4,-73.5&daddr=45.5,-73.6. The POI values are passed on exactly as received.
			 Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+latitude+","+longitude+"&daddr="+ItemLat+","+ItemLong));
				startActivity(intent);
			  break;
		}
		return true;
	}
	
}
