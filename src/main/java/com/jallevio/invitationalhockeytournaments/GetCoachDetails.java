/*
 * Shows the coaches of one team in a list screen. If the network check passes, onCreate starts a
 * worker thread that fetches the organization's team-coach XML with HTTP credentials and parses it
 * with a SAX handler. The worker copies the rows whose team ID matches Settings.TeamID into five
 * parallel static arrays, then posts returnRes to the main-thread handler. returnRes attaches an
 * adapter that reads those arrays by position. Separately, an AsyncTask builds an ad view and adds
 * it to the layout once back on the main thread.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimevel.sdk.BrimeVelView;
import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.TeamCoachHandler;
import com.renvovex.xmlParser.TeamCoachList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GetCoachDetails extends ListActivity{

	/**
	 * These are parallel arrays: the same index in ID, Name, emailID, TeamID and phoneNum
	 * describes one coach, and all five are allocated together at the match count.
	 */
	public static String ID[];
	public static String Name[];
	public static String emailID[];
	public static String TeamID[];
	public static String phoneNum[];
	public static CoacheDetails ctx;
	TeamCoachList sitesList = null;
	EfficientAdapter adap;
	BrimeVelView adView;
	HashSet<String> teamSet=new HashSet<String>();
	  Hashtable<String, ArrayList<String>> teamList= new  Hashtable<String, ArrayList<String>>();
	/**
	 * The handler is created on the main thread during construction, so runnables the worker posts
	 * to it run on the UI thread, where views may be touched.
	 */
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_main);
		RelativeLayout relLayout=(RelativeLayout)findViewById(R.id.top_bar);
		relLayout.setBackgroundResource(R.drawable.top_background);
		ImageView vImage =(ImageView)findViewById(R.id.join_team);
		vImage.setVisibility(View.INVISIBLE);
		TextView textView=(TextView)findViewById(R.id.team_title); 
		textView.setVisibility(View.VISIBLE);
		textView.setText(Html.fromHtml("<B>Coaches<B>"));
		
		
		// With no network only the toast appears, and the fetch thread and progress dialog are
		// skipped. The ad task below still runs either way.
		if(Util.check_networkstatus(getApplicationContext())) {
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			// The worker sleeps 500 ms before fetching, so the dialog is normally on screen before
			// returnRes or the catch block dismisses it.
			myProgressDialog = ProgressDialog.show(this, "", "loading...", true);
		}
		else {
			Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
		}
		advTask task = new advTask();
		task.execute();
			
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
			// the response comes from the network, so external entities are not resolved
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
	       UsernamePasswordCredentials c = new UsernamePasswordCredentials(
	    		   Settings.authUserName, // user name
	        		   Settings.authPassword // password
	         );
	       
	        BasicCredentialsProvider cP = new BasicCredentialsProvider();
	        // These credentials go only to the service host, whichever realm sends a challenge.
	        cP.setCredentials(Util.authScope(Settings.bashPath), c);
	    
	        http.setCredentialsProvider(cP);
	        
		String url=Settings.bashPath+"GetOrganizationTeamCoaches?"+"OrganizationID="+Settings.organizationID;
		HttpRequestBase hrb =  new HttpGet(url);
		HttpResponse res = http.execute(hrb);
		InputStream is =res.getEntity().getContent();
			TeamCoachHandler myXMLHandler = new TeamCoachHandler();
			xr.setContentHandler(myXMLHandler);
			xr.parse(new InputSource(is));
			// The connection manager is shut down only after parsing, because the parser reads
			// directly from the response stream.
			http.getConnectionManager().shutdown();
			// The handler exposes its results through a static field, so the list read here is the
			// one the parse just filled.
			sitesList = TeamCoachHandler.sitesList;
			
		Log.v("tyty", "uuu") ;

		// This is the first of two passes. It counts the matches so the arrays can be sized
		// exactly, and the second pass fills them in the same order. The comparison ignores case,
		// so "T5" matches "t5". For example, 6 rows with 2 matches give arrays of length 2, with j
		// ending at 2.
		int count=0;
		for(int i=0;i<sitesList.getID().size();i++)
			 {
		
			if(Settings.TeamID.equalsIgnoreCase(sitesList.getTeamID().get(i)))
			{
				 count++;
				 
			   }
		
			 }
		 ID=new String[count];TeamID=new String[count];Name=new String[count];emailID=new String[count];phoneNum=new String[count];
		int j=0;
		for(int i=0;i<sitesList.getID().size();i++)
			 {
		
			if(Settings.TeamID.equalsIgnoreCase(sitesList.getTeamID().get(i)))
			{
				ID[j]=sitesList.getID().get(i);
				Name[j]=sitesList.getName().get(i);
				emailID[j]=sitesList.getEmailID().get(i);
				TeamID[j]=sitesList.getTeamID().get(i);
				phoneNum[j]=sitesList.getPhoneNumber().get(i);
				j++;
			   }
		 }
	
		// This is reached only on success. On any exception, the catch block logs the error and
		// dismisses the dialog, and no adapter is set.
		handler.post(doReturnRes);
		}
		catch (Exception e) {Log.e("f",e.toString());myProgressDialog.dismiss();}
	}
	
	
	
	  private Runnable doReturnRes = new Runnable() {
			public void run(){
				returnRes();
			}			

	  };
	
	  private void returnRes() {
		    // Zero matches leave the arrays empty, so a toast takes the place of the list. The
		    // dialog is dismissed in both branches.
		    if(ID.length == 0) {
					Toast.makeText(getApplicationContext(), "No coach Found...", 1000).show();
			}else{
	System.out.println("ID.length --- "+ID.length);
				adap = new EfficientAdapter(getApplicationContext());
				setListAdapter(adap);
			}
		    myProgressDialog.dismiss();
	  }
	  
	  /**
	   * This adapter reads the static arrays: the count and items come from ID, and each row shows
	   * the name, email and phone at its position.
	   */
	  public class EfficientAdapter extends BaseAdapter implements Filterable {
			private LayoutInflater mInflater;
			private Context context ;
			
			public EfficientAdapter(Context c) {
				 mInflater = LayoutInflater.from(c);
				 context=c;
			}

			public int getCount() {return ID.length;}
			public Object getItem(int position) {return ID[position];}
			public long getItemId(int position) {return 0;}

			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// Row views are recycled. A row is inflated, and its three text views are cached
				// in a ViewHolder tag, only when convertView is null; otherwise the cached holder
				// is reused.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.coach_adapter, null);					
					
			         holder = new ViewHolder();
			         holder.text1 = (TextView) convertView.findViewById(R.id.nameText);
			         holder.text2 = (TextView) convertView.findViewById(R.id.emailText);
			         holder.text3 = (TextView) convertView.findViewById(R.id.phoneText);
			         convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.text1.setText(Name[position]);
				System.out.println("Name ---------- "+Name[position]);
				holder.text2.setText(emailID[position]);
				// Click listeners are replaced on every bind, so a recycled row acts on its
				// current position and not the one it was first built for.
				holder.text2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Emails of four characters or fewer get an "Invalid email id" toast.
						// Longer ones open a chooser for a mailto intent addressed to that email.
						if(emailID[position].length()>4){
							Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
									Uri.fromParts(
											"mailto",emailID[position], null));
							startActivity(Intent.createChooser(emailIntent, "Send email"));
						} else {
							Toast.makeText(getApplicationContext(),"Invalid email id",Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				holder.text3.setText(phoneNum[position]);
				holder.text3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Numbers of four characters or fewer do nothing when clicked. For longer
						// ones, a device reporting no phone radio gets a toast; otherwise the
						// trimmed number opens the dialer.
						if(phoneNum[position].length()>4){
						TelephonyManager telMgr = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
						int phoneType = telMgr.getPhoneType();
						switch (phoneType) {
						case TelephonyManager.PHONE_TYPE_NONE:
							Toast.makeText(getApplicationContext(),"Mobile network not available",Toast.LENGTH_SHORT).show();
						break;
						default:
							String number = phoneNum[position];
							Intent dialIntent = new Intent(Intent.ACTION_DIAL);
							// NEW_TASK is added because the dial intent is started from the
							// application context rather than from the activity.
							dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							dialIntent.setData(android.net.Uri.parse("tel:"+ number.toString().trim()));
							getApplicationContext().startActivity(dialIntent);
						}
						
						}
					}
				});
				return convertView;
			}
			public Filter getFilter() {
				return null;
			}
			class ViewHolder {
				TextView text1;
				TextView text2;
				TextView text3;
				
			}
	  	}
	  /**
	   * Builds and configures the ad view in doInBackground, then attaches it to adLayout and
	   * loads the ad in onPostExecute, which runs on the main thread where view changes are
	   * allowed.
	   */
	  private class advTask extends AsyncTask <Void, Void, BrimeVelView>{
			@Override
			protected BrimeVelView doInBackground(Void... params) {
				adView = new BrimeVelView(GetCoachDetails.this, Settings.AdvertisementID);
				adView.setPushIcon(R.drawable.aiu);
				adView.setLocation(0.0, 0.0);
				adView.setDisplayBannerFull(true);
				return adView;
			}
			@Override
			protected void onPostExecute(BrimeVelView result){
			   super.onPostExecute(result);
			   LinearLayout adLayout =(LinearLayout)findViewById(R.id.adLayout);			   	
			   adLayout.addView(adView);
			   adView.loadAd();
			   
			}
					
		}
}
