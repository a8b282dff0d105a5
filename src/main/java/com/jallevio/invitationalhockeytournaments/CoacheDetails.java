/*
 * Fetches an organization's coaches from the web service and shows them as an expandable list,
 * with one group per team. onCreate builds the screen and, when Util.check_networkstatus reports a
 * connection, starts a background thread and a progress dialog. The thread downloads the
 * GetOrganizationCoaches XML, parses it with CoachHandler, copies the parsed columns into the
 * static arrays and groups coach names by team in teamList. It then posts returnRes to the UI
 * handler. returnRes turns teamList into parent and child lists for MyExpandableAdapter, expands
 * the groups and dismisses the dialog.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.CoachHandler;
import com.renvovex.xmlParser.CoachList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CoacheDetails extends ExpandableListActivity {

	public static CoacheDetails ctx;
	/**
	 * Parallel per-coach columns, so index i in each array is the same coach. backgroundProc fills
	 * them, and EfficientAdapter reads them by row position. ID, TeamID and Name are sized from
	 * getID(), while TypeID and TeamName are sized from getTypeID().
	 */
	public static String[] ID, Name, TeamID, TypeID, TeamName;
	
	ExpandableListView expandableList;
	CoachList sitesList = null;
	/**
	 * Distinct team names seen while parsing. Only its size is read afterwards.
	 */
	HashSet<String> teamSet=new HashSet<String>();
	/**
	 * Maps a team name to the names of its coaches, in the order the XML listed them. Its keys
	 * become the list groups and its values the children.
	 */
	Hashtable<String,ArrayList<String>> teamList=new Hashtable<String,ArrayList<String>>();
	
	/**
	 * Created while the activity is constructed on the UI thread, so runnables posted to it run on
	 * that thread.
	 */
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coaches_layoyt);

		RelativeLayout top_bar = (RelativeLayout) findViewById(R.id.top_bar);
		top_bar.setBackgroundResource(R.drawable.top_background);

		ImageView join_team = (ImageView) findViewById(R.id.join_team);
		join_team.setVisibility(View.INVISIBLE);

		expandableList = getExpandableListView();
		expandableList.setDividerHeight(1);
		expandableList.setGroupIndicator(null);
		expandableList.setClickable(true);

		TextView title=(TextView) findViewById(R.id.team_title); 
		title.setVisibility(View.VISIBLE);
		title.setText(Html.fromHtml("<B>Coaches<B>"));

		/**
		 * If the network is not available, show network not available.
		 */

		if(Util.check_networkstatus(getApplicationContext())){
			// The thread starts before myProgressDialog is assigned on the next line. The pause at
			// the start of backgroundProc delays the worker's first use of it.
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(this, "", "loading...", true); 
		}
		else
			Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
	}
	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};
	private void backgroundProc() {
		try {

			Thread.sleep(500);

			SAXParserFactory spf = SAXParserFactory.newInstance();

			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();
			HttpResponse res = null; 
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			// The credentials are offered to the service host alone, in any realm.
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();   
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			http.setCredentialsProvider(cP);
			// The organization ID from Settings is appended as the only query parameter of the
			// coaches request.
			String url=Settings.bashPath+"GetOrganizationCoaches?OrganizationID="+Settings.organizationID;
			
			res = http.execute(new HttpGet(url));
			InputStream is = res.getEntity().getContent();
			CoachHandler myXMLHandler = new CoachHandler();
			xr.setContentHandler(myXMLHandler);

			// Parsing fills CoachHandler's static sitesList, which is read on the next line. The
			// response stream must not be touched before this point.
			xr.parse(new InputSource(is));

			sitesList = CoachHandler.sitesList;
			Log.v("tyty", "uuu");
			// The loop is bounded by getID().size(), so the other parsed lists must hold at least
			// that many entries. Otherwise get(i) throws, and the catch below drops the whole
			// load.
			ID = new String[sitesList.getID().size()];
			TeamID = new String[sitesList.getID().size()];
			Name = new String[sitesList.getID().size()];
			TypeID = new String[sitesList.getTypeID().size()];
			TeamName = new String[sitesList.getTypeID().size()];

			for (int i = 0; i < sitesList.getID().size(); i++) {
				ID[i] = sitesList.getID().get(i);
				Name[i] = sitesList.getName().get(i);
				TypeID[i] = sitesList.getTypeID().get(i);
				// Team ID "0" becomes "Unassigned", and every other coach is filed under their own
				// team's name.
				if (sitesList.getTeamID().get(i).equals("0"))
					TeamName[i] = "Unassigned";
				else
					TeamName[i] = sitesList.getTeamName().get(i);

				teamSet.add(TeamName[i]);
				
				// Get-or-create: an existing team's list is extended in place, and a new team gets
				// a fresh list. The put below stores it either way. Example: coaches A (team X), B
				// (team "0") and C (team X) give {X: [A, C], Unassigned: [B]}, and teamSet has
				// size 2.
				ArrayList<String> list;
				if(teamList.containsKey(TeamName[i].toString()))
					list =  teamList.get(TeamName[i].toString());
				else
					list = new ArrayList<String>();
				
				list.add(Name[i]);

				teamList.put(TeamName[i].toString(),list);


				System.out.println(list);
				System.out.println(TeamName[i]);
			}

			// Views may only be changed on the UI thread, so the list is built in returnRes
			// through the handler.
			handler.post(doReturnRes);
		} catch (Exception e) {

			// On any failure returnRes is never posted. The list stays empty, and only the dialog
			// is dismissed.
			Log.e("f", e.toString()); 
			myProgressDialog.dismiss();
		}
	}
	
	private static String getStringFromInputStream(InputStream is) {
	    BufferedReader br = null;
	    StringBuilder sb = new StringBuilder();
	 
	    String line;
	    try {
	        br = new BufferedReader(new InputStreamReader(is));
	        while ((line = br.readLine()) != null) {
	            sb.append(line);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        if (br != null) {
	            try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	        }
	    }
	    return sb.toString();
	}
	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}

		
	};

	private void returnRes() {
		// An empty result shows a toast and builds no adapter. The dialog is dismissed in both
		// branches.
		if (sitesList.getID().size() == 0) {
			Toast.makeText(getApplicationContext(), "No coach Found...", 1000).show();
		}

		
		
		else {

			/** One child list of coach names per team **/
			ArrayList<Object> childItems = new ArrayList<Object>();

			// Values and keys are read from the same Hashtable with no change between, so their
			// orders line up. childItems index i holds the coaches of the team at parentItems
			// index i.
			for(ArrayList<String> temp: teamList.values()){
				childItems.add(temp);
			}
			ArrayList<String> parentItems = Collections.list(teamList.keys());

			System.out.println("parent count ---"+ parentItems.size()+"----------"+childItems.size());
			/** Create the expandable list adapter **/
			MyExpandableAdapter adapter = new MyExpandableAdapter(parentItems,  childItems);
			adapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), this);
			expandableList.setAdapter(adapter);
			// Expands each group so every coach is visible without tapping a team.
			for(int i=0; i < adapter.getGroupCount(); i++)
		            expandableList.expandGroup(i);
		}

		myProgressDialog.dismiss();
	}

	private List createGroupList() {
		ArrayList result = new ArrayList();
		for(int i=0;i<teamSet.size();i++){
			HashMap m = new HashMap();
			m.put("Group Item",TeamName[i]);
			result.add( m );
		}
		
		return result;
	}

	private List createChildList() {

		ArrayList result = new ArrayList();
		for(int i=0;i<teamSet.size();i++){
			ArrayList secList = new ArrayList();
			for( int n = 0 ; n < ID.length; n++) {
				System.out.println(n);
				HashMap child = new HashMap();

				if(TypeID[n].equalsIgnoreCase("1"))
					child.put( "Sub Item","Head : "+Name[n] );
				else if(TypeID[n].equalsIgnoreCase("2"))
					child.put( "Sub Item","Assitant1 :"+Name[n] );
				else if(TypeID[n].equalsIgnoreCase("3"))
					child.put( "Sub Item","Assitant2 :"+Name[n] );

				secList.add( child );
			}
			result.add( secList );
		}
		return result;
	}


	/**
	 * A flat list adapter with one row per coach. It reads the static arrays directly, so it must
	 * only be attached after backgroundProc has filled them. getCount and getItem read ID and
	 * would fail while it is still null.
	 */
	public class EfficientAdapter extends BaseAdapter implements Filterable {

		private LayoutInflater mInflater;
		private Context context;

		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// The row layout is inflated only when no recycled view is supplied. The three
			// TextViews are looked up once and cached in a ViewHolder kept as the view's tag.
			// Recycled rows reuse them without another findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.player_adapter, null);

				holder = new ViewHolder();

				holder.textLine = (TextView) convertView.findViewById(R.id.textLine);
				holder.textEnd = (TextView) convertView.findViewById(R.id.textEnd);
				holder.textFirst = (TextView) convertView.findViewById(R.id.textFirst);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// The role label comes from TypeID: "1" gives " Head : N", "2" gives " Assitant1 : N"
			// and "3" gives " Assitant2 : N", in bold. Any other value shows the bare name N.
			if(TypeID[position].equalsIgnoreCase("1"))
				holder.textFirst.setText(Html.fromHtml("<b> Head : "+Name[position]+"</b>"));
			else if(TypeID[position].equalsIgnoreCase("2"))
				holder.textFirst.setText(Html.fromHtml("<b> Assitant1 : "+Name[position]+"</b>"));
			else if(TypeID[position].equalsIgnoreCase("3"))
				holder.textFirst.setText(Html.fromHtml("<b> Assitant2 : "+Name[position]+"</b>"));
			else
				holder.textFirst.setText(Html.fromHtml("<b>"+Name[position]+"</b>"));

			return convertView;
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Filter getFilter() {
			return null;
		}

		@Override
		public int getCount() {
			return ID.length;
		}

		@Override
		public Object getItem(int position) {
			return ID[position];
		}

		/**
		 * Holds the row's three TextViews. Only textFirst is written by getView.
		 */
		class ViewHolder {
			TextView textFirst;
			TextView textLine;
			TextView textEnd;
			
		}

	}
}
