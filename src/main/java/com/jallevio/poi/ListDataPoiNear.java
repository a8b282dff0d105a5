/*
 * Shows a list of point-of-interest categories downloaded as XML from the URL passed in the
 * launching intent, and opens a list of places for the chosen category. onCreate reads the extras
 * and shows a progress dialog, then a worker thread fetches and parses the XML through
 * PoiCategoryHandler, whose static sitesList is copied into the parallel strName and categoryID
 * arrays. The worker posts returnRes to the main-thread handler, which either closes the screen
 * when nothing loaded or installs the adapter and dismisses the dialog. Row clicks build a
 * place-search URL around either a rink ID or a latitude and longitude, chosen by the temp extra.
 */
package com.jallevio.poi;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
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

public class ListDataPoiNear extends ListActivity {

	/**
	 * url is the category feed to download; strID is the rink ID later put into rink-based place
	 * searches.
	 */
	String url, strID;
	PoiCategoryList sitesList = null;
	private EfficientAdapter adap;
	/**
	 * strName and categoryID are parallel: index i of each comes from the same parsed entry, and
	 * the list position indexes both.
	 */
	String strName[];
	public double latitude, longitude;
	String[] categoryID;
	/**
	 * Screen size in pixels, read once in onCreate; only width is used, to pick a larger row text
	 * size.
	 */
	int width,height;

	/**
	 * Row icons picked by list position rather than by category ID, so the nth category shown gets
	 * the nth icon; the table holds 52 entries.
	 */
	private int[] arrImages = new int[]{
			R.drawable.airport ,	R.drawable.amusementpark ,	R.drawable.atm ,	R.drawable.autoservice ,
			R.drawable.bank ,	R.drawable.campground ,	R.drawable.carrental ,	R.drawable.casino ,	R.drawable.cinema ,	
			R.drawable.citytownhall ,	R.drawable.communitycenter ,	R.drawable.conventioncenter ,	R.drawable.gallery ,	R.drawable.gas ,
			R.drawable.golf ,	R.drawable.grocerystore ,	R.drawable.hospital ,	R.drawable.hotel ,	R.drawable.landmark ,	
			R.drawable.library ,	R.drawable.bar ,	R.drawable.marina ,	R.drawable.museum ,	R.drawable.park ,	
			R.drawable.bar ,	R.drawable.parking ,	R.drawable.pharmacy ,	R.drawable.police ,	R.drawable.postoffice,
			R.drawable.restarea ,	R.drawable.indian ,	R.drawable.asian ,	R.drawable.bbq ,	R.drawable.chinese ,	
			R.drawable.deli ,	R.drawable.french ,	R.drawable.greek ,	R.drawable.indian ,	R.drawable.italian,
			R.drawable.japanese ,	R.drawable.mexican ,	R.drawable.pizza ,	R.drawable.seafood ,	R.drawable.steak ,
			R.drawable.thai ,	R.drawable.school ,	R.drawable.shoppingmall ,	R.drawable.skiresort ,	R.drawable.stadium,
			R.drawable.theater ,	R.drawable.transportation ,	R.drawable.winery
	};
	/**
	 * State and Temp come from optional extras; Temp equal to 1 switches row clicks to the
	 * latitude/longitude search.
	 */
	String State;int Temp = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_list_main);


		DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			width = dm.widthPixels;
			height = dm.heightPixels;
			


		// Shown before the worker starts because returnRes always dismisses it, on both the empty
		// and the loaded path.
		myProgressDialog = ProgressDialog.show(ListDataPoiNear.this, "",
				"loading...", true);


		Button btnBack = (Button) findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		// A missing extras bundle makes the reads below throw; the first failure is reported in a
		// toast, while failures in the second block are ignored and leave State null and Temp 0.
		Bundle bundle = getIntent().getExtras();
		try {
			url = bundle.getString("url");
			latitude = bundle.getDouble("lat");
			longitude = bundle.getDouble("long");
			strID = bundle.getString("ID");	
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		try{
			State = bundle.getString("State");
			Temp = bundle.getInt("temp");

		}catch(Exception e){}
		// The network request must stay off the main thread; results come back through handler.
		Thread thread = new Thread(null, doBackgroundProc, "Background2");
		thread.start();


		((TextView) findViewById(R.id.title)).setText("POI Category");

	}

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * there and may touch views.
	 */
	private Handler handler = new Handler();

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};

	ProgressDialog myProgressDialog = null;
	private void backgroundProc() {
		try {
			Thread.sleep(500);
			// Download and parse errors are printed here, and leave the handler's static list empty.
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				HttpResponse res = null;

				DefaultHttpClient http = new DefaultHttpClient();
				UsernamePasswordCredentials c = new UsernamePasswordCredentials(
						"POI_USERNAME", "POI_PASSWORD");
				BasicCredentialsProvider cP = new BasicCredentialsProvider();
				// Credentials are scoped with Util.authScope(url), so they apply to the same
				// address that is requested below.
				cP.setCredentials(Util.authScope(url), c);
				http.setCredentialsProvider(cP);
				res = http.execute(new HttpGet(url));
				InputStream is = res.getEntity().getContent();
				PoiCategoryHandler myXMLHandler = new PoiCategoryHandler();
				xr.setContentHandler(myXMLHandler);
				xr.parse(new InputSource(is));

			} catch (Exception e) {
				System.out.println("XML Pasing Excpetion = " + e);
				// Replacing the static list here keeps a list from an earlier screen from being
				// shown after a failed download.
				PoiCategoryHandler.sitesList = new PoiCategoryList();
			}

			// Empty when loading failed, so the screen says "No Records Found!!" and closes.
			sitesList = PoiCategoryHandler.sitesList;
			// Both arrays are sized by the name count, so the ID list must hold at least as many
			// entries as the name list.
			strName = new String[sitesList.getName().size()];
			categoryID = new String[sitesList.getName().size()];
			for (int i = 0; i < sitesList.getName().size(); i++) {
				strName[i] = sitesList.getName().get(i);

				categoryID[i] =  (sitesList.getID().get(i));
			}

		} catch (Exception e) {

		}
		// Posted even when the outer try fails, so the dialog is still dismissed.
		handler.post(doReturnRes);

	}

	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}
	};

	private String strTest = null;
	private void returnRes() {
		if (sitesList.getName().size() == 0) {
			Toast.makeText(getApplicationContext(), "No Records Found!!", 1000).show();
			finish();
		} else {
			adap = new EfficientAdapter(this);
			setListAdapter(adap);
		}
		// Dismissed after finish() too, since finishing does not close the dialog by itself.
		myProgressDialog.dismiss();

	}


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent nextActivity = new Intent(ListDataPoiNear.this,
				ListGetPoi.class);
		Bundle bundle = new Bundle();
		String url = "";
		
		// For example, Temp 0 with strID "7" and category "3" gives the rink URL ending in
		// RinkID=7&CategoryID=3; only Temp 1 uses the coordinates.
		if(Temp != 1)
			url = "http://ws.poiservice.example/hockeyrinks/webservice.asmx/GetPOINearRink?RinkID="+strID+"&CategoryID="+categoryID[position];
		else
			url = "http://ws.poiservice.example/api/poiws.asmx/GetPOINear?Latitude="+latitude+"&Longitude="+longitude+"&Category="+categoryID[position];
		
		Log.v("TAG", url);
		// getItemAtPosition goes through the adapter's getItem, so this is strName[position].
		bundle.putString("Name", l.getItemAtPosition(position).toString());
		bundle.putDouble("lat", latitude); 
		bundle.putDouble("long", longitude);
		// The same coordinates are passed under a second pair of keys for the next screen.
		bundle.putDouble("vCurrentLat", latitude);
		bundle.putDouble("vCurrentLong", longitude);
		bundle.putString("url", url);
		nextActivity.putExtras(bundle);
		startActivity(nextActivity);

	}

	public class EfficientAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater mInflater;
		private Context context;

		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		/**
		 * Every other per-row array is indexed by the same position, so rows are limited to the
		 * downloaded name count.
		 */
		public int getCount() {

			return strName.length;
		}


		/**
		 * Returns the category name at the given position.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return strName[position];
		}

		/**
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to reinflate it. We only inflate a new View when the view
			// supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adaptor_content, null);

				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.textLine = (TextView) convertView
						.findViewById(R.id.textLine);
				holder.textColor = (TextView) convertView
						.findViewById(R.id.textColor);
				holder.img = (ImageView) convertView.findViewById(R.id.img);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			
			if(width>500)
			{
				// Rows on screens wider than 500 pixels get 20-unit text; narrower screens keep
				// the layout's size.
				holder.textLine.setTextSize(20);
			}
			holder.img.setImageResource(arrImages[position]);
			// Alternates the colour strip: positions 1, 3, 5 use the lighter orange, 0, 2, 4 the
			// darker red.
			if (position % 2 == 1) {
				holder.textColor.setBackgroundColor(Color.parseColor("#E66C2C"));
			} else {
				holder.textColor.setBackgroundColor(Color.parseColor("#7E2217"));
			}

			holder.textLine.setText(Html.fromHtml("<b>" + strName[position] + "</b>"));

			return convertView;
		}

		public Filter getFilter() {
			return null;
		}

		class ViewHolder {
			TextView textColor;
			TextView textLine;
			ImageView img;

		}

	}
}
