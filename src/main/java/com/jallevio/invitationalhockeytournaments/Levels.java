/*
 * Lists the levels of the current tournament. When the network check passes, onCreate starts a
 * background thread and shows a progress dialog. The thread fetches XML from GetTournamentLevels
 * using basic credentials, parses it with LevelsHandler, and fills the static ID and name arrays.
 * It then posts returnRes through the Handler so the adapter is installed on the UI thread.
 * Tapping a row stores that level's id in Settings.LevelId and opens LevelsDetail with the level
 * name as an extra.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.renvovex.xmlParser.LevelsHandler;
import com.renvovex.xmlParser.LevelsList;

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
public class Levels extends ListActivity {
	/**
	 * ID and name are parallel arrays, so the same index refers to the same level;
	 * EfficientAdapter and onListItemClick both read them.
	 */
	public static String[] ID;
	public static String[] name;
	private BrimeVelView adView;
	/**
	 * The Handler is created while the activity is built on the main thread, so runnables posted
	 * to it from the background thread run on the UI thread.
	 */
	LevelsList sitesList = null; private Handler handler = new Handler(); ProgressDialog myProgressDialog = null; private EfficientAdapter adap;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.list_main);
		RelativeLayout top_bar = (RelativeLayout) findViewById(R.id.top_bar);
		top_bar.setBackgroundResource(R.drawable.banner);
		if(Util.check_networkstatus(getApplicationContext())) {
		Thread thread = new Thread(null, doBackgroundProc, "Background2");
		// The dialog is assigned just after the thread starts; the thread's first step is a 500 ms
		// sleep, which comes before any use of myProgressDialog.
		thread.start();	myProgressDialog = ProgressDialog.show(this,"", "loading...", true); } else {
			Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show(); 
		} 
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		// The ad banner is set up whether or not the network is available.
		adView = new BrimeVelView(this, Settings.AdvertisementID);
		adView.setPushIcon(R.drawable.aiu);
		adView.setLocation(0.0, 0.0);
		adView.setDisplayBannerFull(true);
		adLayout.addView(adView);
		adView.loadAd();
	}

	private Runnable doBackgroundProc = new Runnable() { public void run() {backgroundProc();} };
	private void backgroundProc() { 
		// Any exception in this block is logged and the dialog is dismissed without posting
		// returnRes, so the list stays empty.
		try  {
			Thread.sleep(500); SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser(); XMLReader xr = sp.getXMLReader(); HttpResponse res;
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
			// The credentials are offered only for the scope that Util.authScope builds from
			// Settings.bashPath.
			BasicCredentialsProvider cP = new BasicCredentialsProvider(); cP.setCredentials(Util.authScope(Settings.bashPath), c); http.setCredentialsProvider(cP);
			res=http.execute(new HttpGet(Settings.bashPath+"GetTournamentLevels?TournamentID="+Settings.TournamentId));
			InputStream is=res.getEntity().getContent(); LevelsHandler levelsHandler = new LevelsHandler();
			// The result is read from the static LevelsHandler.sitesList rather than from the
			// handler instance, so it holds whatever that parse stored there.
			xr.setContentHandler(levelsHandler); xr.parse(new InputSource(is)); http.getConnectionManager().shutdown(); sitesList = LevelsHandler.sitesList; ID = new String[sitesList.getArID().size()];
			name = new String[sitesList.getArName().size()];
			// The loop runs over the id count and indexes the name list with the same i, so the
			// name list needs at least as many entries as there are ids.
			for (int i = 0; i <sitesList.getArID().size(); i++)   {
				ID[i] = sitesList.getArID().get(i); System.out.println("level id ---- "+ID[i]);
				name[i] = sitesList.getArName().get(i); } handler.post(doReturnRes); 
		} catch(Exception e) { Log.e("f", e.toString()); myProgressDialog.dismiss();} 
	}
	private Runnable doReturnRes = new Runnable() { public void run() {returnRes();}};
	
	private void returnRes() {
		// With zero levels a toast appears and no adapter is set, so EfficientAdapter is never
		// built over empty arrays.
		if(sitesList.getArID().size()==0) { 
			Toast.makeText(getApplicationContext(), "No Levels Found...", 1000).show(); 
		} else { adap = new EfficientAdapter(this);setListAdapter(adap); }
		myProgressDialog.dismiss(); }
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id); Intent myIntent = new Intent(this, LevelsDetail.class);
		// Settings.LevelId must be set before LevelsDetail starts, because its request reads that
		// value.
		myIntent.putExtra("levelName", name[position]); Settings.LevelId = ID[position]; startActivity(myIntent); }
	
	public class EfficientAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater mInflater;private Context context;
		public EfficientAdapter(Context context) { mInflater = LayoutInflater.from(context); this.context = context; }
		/**
		 * The row count follows ID.length, which backgroundProc sets to the number of parsed ids.
		 */
		public int getCount() {	return ID.length; }
		public Object getItem(int position)    { return ID[position];   }
		/**
		 * Every row reports item id 0, so the id argument in onListItemClick is not meaningful;
		 * position is used instead.
		 */
		public long getItemId(int position)	{ return 0; }
		/**
		 * Recycled rows reuse the ViewHolder stored in the view's tag, which avoids a findViewById
		 * call on every bind.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {ViewHolder holder;
			if (convertView == null) { convertView = mInflater.inflate(R.layout.levels_list, null);
			holder = new ViewHolder(); holder.textLine = (TextView) convertView.findViewById(R.id.levelName);
			convertView.setTag(holder);} else { holder = (ViewHolder) convertView.getTag(); }
			// The name is placed inside HTML bold tags, so any markup in the name is also
			// interpreted.
			holder.textLine.setText(Html.fromHtml("<b>"+name[position]+"</b>"));return convertView; }
		class ViewHolder { TextView textEnd; TextView textLine; }
		/**
		 * Filterable is declared, but getFilter returns null.
		 */
		public Filter getFilter() { return null; } }

}
