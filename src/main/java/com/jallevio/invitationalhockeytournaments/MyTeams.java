/*
 * Shows the organization's teams as a list, with an ad banner below. When the network check
 * passes, onCreate starts a worker thread that fetches and parses the team XML and copies the
 * parsed lists into the static parallel arrays. The worker then posts returnRes to the main-thread
 * handler, which either shows an empty-result toast or attaches the adapter that reads those
 * arrays. Tapping a row stores that team's ID, name and manager ID in Settings and opens
 * TabSecond.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimevel.sdk.BrimeVelView;
import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.MyTeamsHandler;
import com.renvovex.xmlParser.MyTeamsList;

public class MyTeams extends ListActivity {
	
	/**
	 * Parallel arrays: index i of every array describes the same team. backgroundProc fills them,
	 * and both the adapter and the click handler read them by list position. Being static, they
	 * are shared by every instance of this activity.
	 */
	public static String ID[], sportID[], name[], managerID[],
			managerName[], wins[], loses[], ties[],
			forfeits[], created[];
	
	MyTeamsList sitesList = null;
	private EfficientAdapter adap;
	private BrimeVelView adView;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it from
	 * the worker thread run on the UI thread.
	 */
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;

	Double longitude = 0.0;
	Double latitude = 0.0;
	
	/**
	 * Only records the latest fix into longitude and latitude; the other callbacks ignore their
	 * events.
	 */
	private final LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_main);
		
		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.top_bar);
		topbar.setBackgroundResource(R.drawable.banner);

		// The fetch and the progress dialog happen only when this check passes. Otherwise a toast
		// appears and no adapter is ever set.
		if(Util.check_networkstatus(getApplicationContext()) == true){
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(MyTeams.this, "",
					"loading...", true);
		} else {
			Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
		}
		
		// The ad banner is set up whether or not the network check passed.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		adLayout.setVisibility(View.VISIBLE);

		adView = new BrimeVelView(this, Settings.AdvertisementID);
		adView.setPushIcon(R.drawable.aiu);
		adView.setLocation(0, 0);
		adView.setDisplayBannerFull(true);
		adLayout.addView(adView);
		adView.loadAd();
	}

	private void backgroundProc() {
		try {
			Thread.sleep(500);
			// Fills MyTeamsHandler.sitesList with the parsed response
			Util.xmlParser(Settings.bashPath
					+ "GetOrganizationTeams?OrganizationID="
					+ Settings.organizationID, getApplicationContext());

			// Each array is sized from its own list, but the copy loop runs to the sportID count.
			// If any other list is shorter, get throws, the catch below handles it, and no result
			// is posted.
			sitesList = MyTeamsHandler.sitesList;
			ID = new String[sitesList.getID().size()];
			sportID = new String[sitesList.getSportID().size()];
			name = new String[sitesList.getName().size()];
			managerID = new String[sitesList.getManagerID().size()];
			managerName = new String[sitesList.getManagerName().size()];
			wins = new String[sitesList.getWins().size()];
			loses = new String[sitesList.getLoses().size()];
			ties = new String[sitesList.getTies().size()];
			forfeits = new String[sitesList.getForfeits().size()];
			created = new String[sitesList.getCreated().size()];

			for (int i = 0; i < sitesList.getSportID().size(); i++) {
				ID[i] = sitesList.getID().get(i);
				sportID[i] = sitesList.getSportID().get(i);
				name[i] = sitesList.getName().get(i);
				managerID[i] = sitesList.getManagerID().get(i);
				managerName[i] = sitesList.getManagerName().get(i);

				wins[i] = sitesList.getWins().get(i);
				loses[i] = sitesList.getLoses().get(i);
				ties[i] = sitesList.getTies().get(i);
				forfeits[i] = sitesList.getForfeits().get(i);
				created[i] = sitesList.getCreated().get(i);
			}
			// Hands the finished arrays to returnRes on the UI thread, because views may only be
			// changed there.
			handler.post(doReturnRes);
			return;
		} catch (Exception e) {
			// On any failure the progress dialog is dismissed and nothing is posted, so the list
			// stays unset.
			Log.e("f", e.toString());
			myProgressDialog.dismiss();
		}
	}

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};

	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}
	};

	private void returnRes() {
		// With zero teams no adapter is set. In both branches the dialog is dismissed afterwards.
		if (sitesList.getSportID().size() == 0) {
			Toast.makeText(getApplicationContext(), "No Teams Found...", 1000).show();
		} else {
			adap = new EfficientAdapter(this);

			setListAdapter(adap);

		}
		myProgressDialog.dismiss();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		Intent myIntent = new Intent(this, TabSecond.class);
		// Row position maps straight to an array index, because adapter row i renders name[i].
		myIntent.putExtra("teamId", ID[position]);
		
		System.out.println("Team ID is ---- "+ID[position]);
		
		// Settings holds the selected team globally, and it is written before the next activity
		// starts.
		Settings.TeamID = ID[position];
		Settings.TeamName = name[position];
		Settings.ManagerId= managerID[position];

		
		startActivity(myIntent);
		
	}
	
	public class EfficientAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater mInflater;
		private Context context;

		@Override
		public int getCount() {
			// The row count follows the name array, so every other array must be at least as long.
			return name.length;
		}

		@Override
		public Object getItem(int position) {
			return name[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports ID 0. The click handler relies on position instead.
			return 0;
		}

		public EfficientAdapter(Context c) {
			mInflater = LayoutInflater.from(c);
			context = c;
		}

		@Override
		public Filter getFilter() {
			return null;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A new row is inflated only when there is no recycled view. Its TextViews are cached
			// in a ViewHolder tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_adapter, null);

				holder = new ViewHolder();
				holder.textLine = (TextView) convertView
						.findViewById(R.id.textLine);
				holder.textEnd = (TextView) convertView
						.findViewById(R.id.textEnd);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.textLine.setText(Html.fromHtml("<b>"+ name[position] +"</b>"));
			// Shows the record as wins - loses - ties, each number in bold, for example "5 - 2 -
			// 1".
			holder.textEnd.setText(Html.fromHtml("<b>"+ wins[position] +"</b>" + " - " + "<b>" + loses[position] + "</b>"+ " - " + "<b>" + ties[position] + "</b>"));
			return convertView;
		}

		class ViewHolder {
			TextView textLine, textEnd;
		}
	}

}
