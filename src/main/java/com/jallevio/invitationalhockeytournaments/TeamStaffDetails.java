/*
 * Shows a tournament's staff as a list. onCreate starts a worker thread that requests the staff
 * list over HTTP with basic credentials and parses it through StaffHandler into static parallel
 * arrays, where index i of ID, Name, TypeID, emailID and phone is one person. The worker then
 * always posts returnRes to the UI thread, which binds EfficientAdapter when data arrived or shows
 * a toast otherwise, and dismisses the progress dialog. Each row shows name, email, a role label
 * derived from TypeID and phone, with tap actions on the email and phone fields.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.StaffHandler;
import com.renvovex.xmlParser.StaffList;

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

public class TeamStaffDetails extends ListActivity {
	private EfficientAdapter adap;
	StaffList sitesList = null;
	/**
	 * Static arrays, shared by every instance of this screen and replaced on each load; the
	 * adapter reads them by row position.
	 */
	public static String ID[];
	public static String TeamID[];
	public static String Name[];
	public static String TypeID[];
	public static String emailID[];
	public static TeamStaffDetails ctx; 
	public static String phone[];
	/**
	 * Made on the UI thread with the activity, so work posted to it from the worker runs on that
	 * thread.
	 */
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_main);

		RelativeLayout top_bar = (RelativeLayout) this
				.findViewById(R.id.top_bar);
		top_bar.setBackgroundResource(R.drawable.top_background);

		ImageView join_team = (ImageView) findViewById(R.id.join_team);
		join_team.setVisibility(ImageView.INVISIBLE);

		TextView text = (TextView) this.findViewById(R.id.team_title);
		text.setVisibility(TextView.VISIBLE);
		text.setText(Html.fromHtml("<B>Staff<B>"));

		// Without a network no request is made and no dialog is shown, only a toast.
		if (Util.check_networkstatus(getApplicationContext())) {

			Thread thread = new Thread(null,
					doBackgroundProc, "Background2");
			thread.start();

			myProgressDialog = ProgressDialog.show(this, "", "loading...",
					true);
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.network_not_available, 1000).show();
		}

	}

	
	// A screen that goes while loading takes its dialog along; the later dismiss does nothing.
	@Override
	protected void onDestroy() {
		if (myProgressDialog != null)
			myProgressDialog.dismiss();
		super.onDestroy();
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
			/* Create a new ContentHandler and apply it to the XML-Reader */
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			http.setCredentialsProvider(cP);
			// Asks for the staff of the organization and tournament currently set in Settings.
			String url = Settings.bashPath+"GetTournamentStaff?OrganizationID=" + Settings.organizationID+"&"+ "TournamentID=" + Settings.TournamentId;
			HttpResponse res = http.execute(new HttpGet(url));
			InputStream is = res.getEntity().getContent();

			StaffHandler myXMLHandler = new StaffHandler();
			xr.setContentHandler(myXMLHandler);
			xr.parse(new InputSource(is));
		
			// StaffHandler keeps its parse result in a static field, so the result is read back
			// here after parsing.
			sitesList = StaffHandler.sitesList;
			Log.v("tyty","uuu");
			// Every array is sized by the ID count. The other lists are indexed by the same i, so
			// each needs at least that many entries.
			ID=new String[sitesList.getID().size()];
			TeamID=new String[sitesList.getID().size()];
			Name=new String[sitesList.getID().size()];
			TypeID=new String[sitesList.getID().size()];
			emailID=new String[sitesList.getID().size()];
			phone=new String[sitesList.getID().size()];
			for(int i=0;i<sitesList.getID().size();i++)
			{
				ID[i]=sitesList.getID().get(i);
				Name[i]=sitesList.getName().get(i);
				TypeID[i]=sitesList.getTypeID().get(i);
				emailID[i]=sitesList.getEmailAddress().get(i);
				phone[i]=sitesList.getPhoneNumber().get(i);
			}
			
		
		} catch (Exception e) {
			Log.e("f", e.toString());
			myProgressDialog.dismiss();
		}
		// Posted outside the try, so returnRes also runs after a failure; sitesList then stays
		// null unless the failure came after it was set.
		handler.post(doReturnRes);

	}

	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}

	};

	private void returnRes() {

		// sitesList is null when the request or parse failed before it was assigned, and empty
		// when the service returned no staff. Both cases show a toast instead of a list.
		if (sitesList == null || sitesList.getID().size() == 0) {
			Toast.makeText(getApplicationContext(),
					"No Staff details Found...", 1000).show();
		} else {
			adap = new EfficientAdapter(getApplicationContext());
			setListAdapter(adap);
		}
		myProgressDialog.dismiss();
	}

	public class EfficientAdapter extends BaseAdapter  implements
			Filterable {
		private LayoutInflater mInflater;
		private Context context;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		public int getCount() {
			// The row count comes from the static ID array filled by the worker.
			return ID.length;
		}

		public Object getItem(int position) {
			return ID[position];
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the
			// convertView supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_adapter, null);
				// Creates a ViewHolder and store references to the
				// views we want to bind data to.
				holder = new ViewHolder();

				holder.text1 = (TextView) convertView
						.findViewById(R.id.textLine);
				holder.text2 = (TextView) convertView.findViewById(R.id.textEnd);
				holder.text3 = (TextView) convertView.findViewById(R.id.textThird);
				holder.text4 = (TextView) convertView.findViewById(R.id.textFourth);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text3.setVisibility(TextView.VISIBLE);
			
			holder.text1.setText(Html.fromHtml("<b>" + Name[position]+ "</b>"));
			
			// TypeID values "1" through "11" map to fixed role labels; any other value shows
			// "Unassigned".
			if(TypeID[position].equalsIgnoreCase("1")){
				holder.text3.setText("Board Member");
			}
			else if(TypeID[position].equalsIgnoreCase("2")){
				holder.text3.setText("Administrator");
			}
			else if(TypeID[position].equalsIgnoreCase("3")){
				holder.text3.setText("Tournament Director");
			}
			else if(TypeID[position].equalsIgnoreCase("4")){
				holder.text3.setText("Operations");
			}
			else if(TypeID[position].equalsIgnoreCase("5")){
				holder.text3.setText("IT");
			}
			else if(TypeID[position].equalsIgnoreCase("6")){
				holder.text3.setText("Travel Manager");
			}
			else if(TypeID[position].equalsIgnoreCase("7")){
				holder.text3.setText("Scheduler");
			}
			else if(TypeID[position].equalsIgnoreCase("8")){
				holder.text3.setText("President");
			}
			else if(TypeID[position].equalsIgnoreCase("9")){
				holder.text3.setText("Finance");
			}
			else if(TypeID[position].equalsIgnoreCase("10")){
				holder.text3.setText("Site Coordinator");
			}
			else if(TypeID[position].equalsIgnoreCase("11")){
				holder.text3.setText("Vice President");
			}
			else
			{
				holder.text3.setText("Unassigned");
			}

			holder.text2.setText(emailID[position]);
			holder.text4.setText(phone[position]);

			// A new listener is set on every bind, so a recycled row's phone field dials the
			// number for the row now shown, not the one it first held.
			holder.text4.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Values of two characters or fewer are treated as no number, and the tap does
					// nothing.
					if(!(phone[position].toString().length()<=2)){
						
						TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService
					            (Context.TELEPHONY_SERVICE);
					    // PHONE_TYPE_NONE means the device has no telephony radio, so a toast
					    // replaces the dialer.
					    int simState = telephonyManager.getPhoneType();

					    if(simState==TelephonyManager.PHONE_TYPE_NONE){
					    	Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
					    }else{
					    	// replaceAll takes a regular expression. "()-" is an empty group
					    	// followed by a hyphen, so only hyphens are removed while brackets and
					    	// spaces stay; "(12) 34-56" becomes "(12) 3456".
					    	String telNumber = phone[position].toString().replaceAll("()-", "");
							Intent callIntent = new Intent(Intent.ACTION_DIAL);
							// The application context is not an activity, so starting an activity
							// from it requires FLAG_ACTIVITY_NEW_TASK.
							callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							callIntent.setData(Uri.parse("tel:" +telNumber.toString().trim()));
							getApplicationContext().startActivity(callIntent);
					    }
					}
				}
			});		

			
			holder.text2.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Uri.fromParts encodes the address into a mailto URI. The chooser lets the
					// user pick the mail app, and the subject starts empty.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
							"mailto", emailID[position], null));
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
					startActivity(Intent.createChooser(emailIntent,"Send email..."));
				}
			});
			
			return convertView;
		}

		class ViewHolder {
			TextView text1;
			TextView text2;
			TextView text3;
			TextView text4;
		}

		public Filter getFilter() {
			return null;
		}// end getFilter()
	}// end class

	/**
	 * Rows themselves have no click action; only the email and phone fields respond to taps.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}

}
