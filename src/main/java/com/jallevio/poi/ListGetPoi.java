/*
 * Downloads an XML list of points of interest from the address passed in the intent and parses it
 * with a SAX handler into a shared list. Each field list is then copied into parallel arrays, and
 * the names and distances are shown as rows. Tapping a row opens ShowContent1 with that entry's
 * fields and the caller's coordinates. The map button hands the names and coordinates to
 * MapOverlay. The nested adapter reads the static strName and Distance arrays and the static
 * width, so onCreate must fill them before setListAdapter is called.
 */
package com.jallevio.poi;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevio.invitationalhockeytournaments.R;
import com.renvovex.core.Util;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ListGetPoi  extends ListActivity{
	/**
	 * Result of the parse: one list per field, where index i of every list describes the same
	 * entry.
	 */
	PoiInformationList sitesList = null;
	String url,state,langt,lat;
	Double latitude,longitude;
	/**
	 * Static so that the static nested adapter can read it; getCount and getItem both come from
	 * this array.
	 */
	static String[] strName;
	String[] id;
	static int width;
	String[] CategoryID;
	String[] CategoryName;
	String[] Latitude;
	String[] Longitude;
	String[] Street;
	String[] City;
	String[] State;
	String[] Zip;
	String[] Region;
	String[] URL;
	String[] Phone;
	String[] Country;
	String[] LastUpdate;
	String[] Rating;
	
	int height;
    /**
     * Static for the adapter, which prints each entry as the row's second line.
     */
    static String[] Distance;
	
    /**
     * One holder shared by all rows; getView reassigns it on each call before using it.
     */
    static EfficientAdapter.ViewHolder holder;
    private EfficientAdapter adap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The download below runs on this thread: as under Home's policy, that is only logged, also
		// when the screen starts without Home (a restored process).
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
		super.onCreate(savedInstanceState);

		setContentView(R.layout.poi_list_main);
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// Read by the adapter, which sets row names to text size 20 when the display is wider than
		// 500 pixels.
		width = dm.widthPixels; 
		height = dm.heightPixels;
		
		Button btnBack = (Button) findViewById(R.id.back);
		Button btnMap = (Button) findViewById(R.id.map);
		
		btnMap.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String Name = null;
		// If the intent has no extras, the first getString throws, the toast shows the message,
		// and url and Name stay null; getDouble gives 0.0 for a missing key.
		try {
			Bundle bundle = getIntent().getExtras();
			url = bundle.getString("url");	
			Name=bundle.getString("Name");
			latitude = bundle.getDouble("lat");
			longitude = bundle.getDouble("long");
		}
		catch(Exception e) {Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();}

		TextView txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setText(Name);
		
		/*
		 * Parsing XML file
		 */
		 try{
		  /* Handling XML */
		  SAXParserFactory spf = SAXParserFactory.newInstance();
		  SAXParser sp = spf.newSAXParser();
		  XMLReader xr = sp.getXMLReader();

		  /* Do not resolve external entities */
		  try {
			  xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			  xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		  } catch (Exception e) {}

		  DefaultHttpClient httpclient = new DefaultHttpClient();
		  // The credentials are only sent when the server answers with an authentication
		  // challenge.
		  UsernamePasswordCredentials creds = new UsernamePasswordCredentials("POI_USERNAME", "POI_PASSWORD");
		  BasicCredentialsProvider cprov = new BasicCredentialsProvider();
		  // Offered only to the host of url, not to a host a redirect leads to.
		  cprov.setCredentials(Util.authScope(url), creds);
		  httpclient.setCredentialsProvider(cprov);

		  
		  /* Request the file using GET method */
		  HttpGet httpget = new HttpGet(url);

		  /* Get a response for request */
		  HttpResponse response = httpclient.execute(httpget);
		  
		  /* Get the XML file */
		  InputStream instream = response.getEntity().getContent();
		 
		  
		  /* PoiInformationHandler collects the parsed entries */
		  PoiInformationHandler myXMLHandler = new PoiInformationHandler();
		  // The handler must be set before parse, which pushes every element through it and fills
		  // the static list that getSitesList returns.
		  xr.setContentHandler(myXMLHandler);
		  xr.parse(new InputSource(instream));
		  } 
		  catch (Exception e) { System.out.println("XML Pasing Excpetion = " + e); PoiInformationHandler.setSitesList(new PoiInformationList()); }

		

		  // The handler keeps its result in a static field that is created at the
		  // ArrayOfPOIInformation start tag. After a failed download or parse it is empty, so the
		  // screen says "No Records Found!!" and closes.
		  sitesList = PoiInformationHandler.getSitesList();	
		  		  	
		

		// Every array is sized by the name count. Each other field list must have at least that
		// many entries, because the loop reads index i from each of them.
		strName = new String[sitesList.getName().size()];
		id = new String[sitesList.getName().size()];
		Distance = new String[sitesList.getName().size()];
		CategoryID = new String[sitesList.getName().size()];
		CategoryName = new String[sitesList.getName().size()];
		Latitude = new String[sitesList.getName().size()];
		Longitude = new String[sitesList.getName().size()];
		Street = new String[sitesList.getName().size()];
		City = new String[sitesList.getName().size()];
		State = new String[sitesList.getName().size()];
		Zip = new String[sitesList.getName().size()];
		Country = new String[sitesList.getName().size()];
		Region = new String[sitesList.getName().size()];
		Phone = new String[sitesList.getName().size()];
		URL = new String[sitesList.getName().size()];
		Rating = new String[sitesList.getName().size()];
		LastUpdate = new String[sitesList.getName().size()];
		

			
			// Copies entry i of every field list into slot i of the matching array. For example,
			// with 3 names, indexes 0 to 2 are read from each list.
			for( int i=0; i<sitesList.getName().size();i++){			
				
				strName[i] = sitesList.getName().get(i);	
				id[i] = sitesList.getID().get(i);
				Distance[i] = sitesList.getDistance().get(i);
				CategoryID[i] = sitesList.getCategoryID().get(i);
				CategoryName[i] = sitesList.getCategoryName().get(i);
				Latitude[i] = sitesList.getLatitude().get(i);
				Longitude[i] = sitesList.getLongitude().get(i);
				Street[i] = sitesList.getStreet().get(i);
				City[i] = sitesList.getCity().get(i);
				State[i] = sitesList.getState().get(i);
				Zip[i] = sitesList.getZip().get(i);
				Country[i] = sitesList.getCountry().get(i);
				Region[i] = sitesList.getRegion().get(i);
				Phone[i] = sitesList.getPhone().get(i);
				URL[i] = sitesList.getURL().get(i);
				// Only the rating read is guarded: if it fails, Rating[i] stays null, the stack
				// trace is printed, and the loop continues.
				try{				
					Rating[i] = sitesList.getRating().get(i);
				}catch(Exception e){e.printStackTrace();}
				
				LastUpdate[i] = sitesList.getLastUpdate().get(i);
				
			}
			
			// With no entries there is nothing to list, so the screen closes after the toast.
			if(sitesList.getName().size()==0) {
				Toast.makeText(getApplicationContext(), "No Records Found!!", 1000).show();
				finish();
			} else
			{
				// Created only after the arrays are filled, because getCount and getView read them
				// directly.
				adap = new EfficientAdapter(this);
				setListAdapter(adap);
				
			}
		
		
		// The three arrays are passed in the same order, so MapOverlay pairs name, latitude and
		// longitude by index.
		btnMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  Intent MpActivity = new Intent(ListGetPoi.this,MapOverlay.class);
					Bundle bundle = new Bundle();
					bundle.putStringArray("Name", strName);					
					bundle.putStringArray("lat", Latitude);				
					bundle.putStringArray("long", Longitude);			
			
					MpActivity.putExtras(bundle);
						
					startActivity(MpActivity);
				}
			});		 				
		}	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		 Intent nextActivity = new Intent(ListGetPoi.this,ShowContent1.class);
		Bundle bundle = new Bundle();
		bundle.putString("Name", strName[position]);
		bundle.putString("CategoryName", CategoryName[position]);
		bundle.putString("Street", Street[position]);
		bundle.putString("City", City[position]);
		bundle.putString("State", State[position]);
		bundle.putString("Zip", Zip[position]);
		bundle.putString("Country", Country[position]);
		// Guarded, so a failed Region lookup leaves that extra out and the other fields are still
		// sent.
		try{
		 bundle.putString("Region", Region[position]);
			}catch(Exception e) {}
		bundle.putString("Phone", Phone[position]);
		bundle.putString("URL", URL[position]);
		bundle.putString("ItmeLat", Latitude[position]);
		bundle.putString("ItemLong", Longitude[position]);
		// The caller's own position from onCreate, passed on so the detail screen can ask for
		// directions from it.
		bundle.putDouble("vCurrentLat", latitude);
		bundle.putDouble("vCurrentLong", longitude);
		nextActivity.putExtras(bundle);
					
		startActivity(nextActivity);
	}
	/**
	 * Row adapter over the static arrays of the current list. It offers no filtering, because
	 * getFilter returns null.
	 */
	public static class EfficientAdapter extends BaseAdapter implements Filterable{
		
		private LayoutInflater mInflater;

		private Context context;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			this.context=context;
		}

		public int getCount() {
			return strName.length;
		}
		public Object getItem(int position) {
			return strName[position];
		}
		public long getItemId(int position) {
			// Every row reports id 0, so onListItemClick always receives 0 as its id.
			return 0;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated only when no recycled one is offered. Its holder is
			// stored as the tag, so a reused view skips the findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adapter, null);
				holder = new ViewHolder();
				holder.textLine = (TextView) convertView.findViewById(R.id.textLine);
				holder.txtColor = (TextView) convertView.findViewById(R.id.textColor);
				
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Long names are cut to at most 25 characters and marked with "..."
			if(strName[position].length() > 17){
				String str = strName[position].substring(0, Math.min(strName[position].length(), 25));
		    // The name is inserted into HTML, so any markup characters in it are interpreted, not
		    // shown literally.
		    holder.textLine.setText(Html.fromHtml("<b>" + str + "...</b>"));
	}else
		holder.textLine.setText(Html.fromHtml("<b>" + strName[position] + "</b>"));	
			
			
			if(width > 500 )
				holder.textLine.setTextSize(20);
			
			// The distance text is shown as received, followed by " miles".
			holder.txtColor.setText(Distance[position] + " miles     ");
			
					
			return convertView;
		}

		static class ViewHolder {
			TextView textLine,txtColor;
			ImageView image1;
		}
		@Override
		public Filter getFilter() {
			// Returning null means no filter is available for this list.
			return null;
		}
		}
}
