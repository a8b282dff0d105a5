/*
 * Shows the teams of the selected level together with their win-loss-tie records. The title comes
 * from the levelName extra, and a bracket icon opens BracketsPager. When online, a background
 * thread requests GetTournamentLevelTeams using Settings.TournamentId and Settings.LevelId. It
 * parses the reply with LevelsDetailHandler into eight static parallel arrays and posts returnRes
 * to the UI thread. Tapping a team stores its id, name and manager id in Settings and opens
 * TabSecond.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimevel.sdk.BrimeVelView;
import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.LevelsDetailHandler;
import com.renvovex.xmlParser.LevelsDetailList;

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

@SuppressWarnings("deprecation")
public class LevelsDetail extends ListActivity {
	/**
	 * All eight arrays are sized by the parsed id count and share indexes, so index i in each one
	 * describes the same team.
	 */
	public static String[] ID;
	public static String[] name;
	public static String[] sportsID;
	public static String[] MgrID;
	public static String[] Wins;
	public static String[] Lose;
	public static String[] Ties;
	public static String[] Forfeits;
	private BrimeVelView adView;
	LevelsDetailList sitesList = null; private Handler handler = new Handler(); ProgressDialog myProgressDialog = null; 
	/**
	 * The join ImageView is reused here to show the bracket drawable.
	 */
	private EfficientAdapter adap;ImageView join;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.list_main);
		RelativeLayout top_bar = (RelativeLayout) findViewById(R.id.top_bar);
		top_bar.setBackgroundResource(R.drawable.top_background);
		TextView title = (TextView) findViewById(R.id.team_title);
		title.setVisibility(View.VISIBLE);
		// levelName is put into the intent by Levels.onListItemClick; if the extra is missing the
		// title is set to null.
		String levelName = getIntent().getStringExtra("levelName");
		title.setText(levelName);
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		adView = new BrimeVelView(this, Settings.AdvertisementID);
		adView.setPushIcon(R.drawable.aiu);
		adView.setLocation(0.0, 0.0);
		adView.setDisplayBannerFull(true);
		adLayout.addView(adView); adView.loadAd();
		// setBackgroundDrawable is deprecated, which is why the class suppresses deprecation
		// warnings.
		join = (ImageView) findViewById(R.id.join_team); Drawable d = getResources().getDrawable(R.drawable.bracket);
		join.setBackgroundDrawable(d); join.setVisibility(View.VISIBLE);
		join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// BracketsPager is started without extras.
				startActivity(new Intent(LevelsDetail.this, BracketsPager.class)); }});
		// The network check runs after the title, ad and bracket button are set up, so those still
		// appear when offline.
		if(Util.check_networkstatus(getApplicationContext())) {
		Thread thread = new Thread(null, doBackgroundProc, "Background2");
		thread.start(); myProgressDialog = ProgressDialog.show(this,"", "loading...", true); }
		else { Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show(); } 
	}

	/**
	 * The Runnable wrapper lets the Thread call the private backgroundProc.
	 */
	private Runnable doBackgroundProc = new Runnable() { public void run() {backgroundProc();} };
	private void backgroundProc() { try {
			// The 500 ms sleep comes before any use of myProgressDialog, which onCreate assigns
			// right after starting this thread.
			Thread.sleep(500); SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser(); XMLReader xr = sp.getXMLReader(); HttpResponse res;
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			cP.setCredentials(Util.authScope(Settings.bashPath), c); http.setCredentialsProvider(cP);
			// The query depends on Settings.LevelId, which the Levels screen sets before it
			// launches this activity.
			res=http.execute(new HttpGet(Settings.bashPath+"GetTournamentLevelTeams?TournamentID="+Settings.TournamentId+"&LevelID="+Settings.LevelId));
			System.out.println("url is ---- "+Settings.bashPath+"GetTournamentLevelTeams?TournamentID="+Settings.TournamentId+"&LevelID="+Settings.LevelId);
			InputStream is=res.getEntity().getContent();
			LevelsDetailHandler levelsHandler = new LevelsDetailHandler();
			// The parsed list is read from the static LevelsDetailHandler.sitesList field after
			// parse returns.
			xr.setContentHandler(levelsHandler); xr.parse(new InputSource(is)); http.getConnectionManager().shutdown(); sitesList = LevelsDetailHandler.sitesList;
			// Every array is sized by getID().size(). The loop reads the other seven lists at the
			// same index, so a shorter list throws and the catch path runs instead of returnRes.
			System.out.println("sitesList --- "+sitesList.getID().size()); ID = new String[sitesList.getID().size()]; name = new String[sitesList.getID().size()];
			sportsID = new String[sitesList.getID().size()]; MgrID = new String[sitesList.getID().size()];
			Wins =  new String[sitesList.getID().size()]; Lose = new String[sitesList.getID().size()];
			Ties = new String[sitesList.getID().size()]; Forfeits = new String[sitesList.getID().size()];
			for (int i = 0; i <sitesList.getID().size(); i++){
				ID[i] = sitesList.getID().get(i); name[i] = sitesList.getName().get(i);
				sportsID[i] = sitesList.getSportID().get(i); MgrID[i] = sitesList.getManagerID().get(i);
				Wins[i] = sitesList.getWins().get(i); Lose[i] = sitesList.getLoses().get(i);
				Ties[i] = sitesList.getTies().get(i); Forfeits[i] = sitesList.getForfeits().get(i); }
			// Exceptions are logged and the dialog is dismissed; returnRes is not posted in that
			// case.
			handler.post(doReturnRes); } catch(Exception e) { Log.e("f", e.toString()); myProgressDialog.dismiss();}
	}

	private Runnable doReturnRes = new Runnable() { public void run() {returnRes();}};
	
	private void returnRes() {
		// With no teams a toast appears and the list stays without an adapter.
		if(sitesList.getID().size()==0) {
			Toast.makeText(getApplicationContext(), "No Levels Found...", 1000).show(); }
		else { adap = new EfficientAdapter(this);setListAdapter(adap); } myProgressDialog.dismiss(); }
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id); Intent myIntent = new Intent(this, TabSecond.class);
		// The team id is passed both as the teamId extra and in Settings.TeamID, together with
		// TeamName and ManagerId for later screens.
		myIntent.putExtra("teamId", ID[position]); Settings.TeamID = ID[position]; Settings.TeamName = name[position];
		Settings.ManagerId = MgrID[position]; startActivity(myIntent); }
	
	public class EfficientAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater mInflater;private Context context; 
		public EfficientAdapter(Context context) { mInflater = LayoutInflater.from(context); this.context = context; }
		public int getCount() {
			// getCount follows ID.length, and getItem returns the team id string.
			return ID.length; } public Object getItem(int position) { return ID[position];  }
		/**
		 * All rows report id 0; the click handler relies on position instead.
		 */
		public long getItemId(int position)	{ return 0; }
		public View getView(int position, View convertView, ViewGroup parent) { ViewHolder holder;
			// list_adapter supplies two text views: the team name and the record.
			if (convertView == null) { convertView = mInflater.inflate(R.layout.list_adapter, null);
			holder = new ViewHolder(); holder.textLine = (TextView) convertView.findViewById(R.id.textLine);
			holder.textEnd = (TextView) convertView.findViewById(R.id.textEnd); convertView.setTag(holder); }
			else { holder = (ViewHolder) convertView.getTag(); }
			holder.textLine.setText(Html.fromHtml("<b>"+name[position]+"</b>"));
			// Builds the record in the order wins, losses, ties, each in bold. For example, Wins
			// 3, Lose 1 and Ties 2 show as 3 - 1 - 2. Forfeits is stored but not displayed.
			holder.textEnd.setText(Html.fromHtml("<b>"+Wins[position]+"</b> - <b>"+Lose[position]+"</b> - <b>"+Ties[position]+"</b>"));
			return convertView; } class ViewHolder { TextView textEnd; TextView textLine; }
		/**
		 * getFilter returns null even though Filterable is declared.
		 */
		public Filter getFilter() { return null; } }
}
