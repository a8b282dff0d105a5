/*
 * Shows the organization's staff as a list: onCreate starts a background thread that fetches the
 * staff XML from the service, parses it through StaffHandler and copies each member's ID, name,
 * type, email and phone into public static parallel arrays. That thread then posts returnRes to
 * the UI-thread handler, which attaches EfficientAdapter only when at least one member came back.
 * The adapter reads those same static arrays by position, maps the type to a role label, and turns
 * taps on the email and phone fields into a mail chooser or the dialer.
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
import android.view.View.OnClickListener;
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

public class StaffDetails extends ListActivity {
	/** Called when the activity is first created. */
	
	public static String[] ID, Name,emailID,phone;
	public static String[] TeamID;
	public static String[] TypeID;
	private EfficientAdapter adap; 
	public static StaffDetails ctx;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_main);
        
        RelativeLayout top_bar = (RelativeLayout)findViewById(R.id.top_bar);
        top_bar.setBackgroundResource(R.drawable.top_background);
        
		ImageView join   = (ImageView)findViewById(R.id.join_team);
		join.setVisibility(View.INVISIBLE);
	    
		final TextView title   = (TextView)findViewById(R.id.team_title);
		title.setVisibility(View.VISIBLE);
		title.setText(Html.fromHtml("<B>Staff<B>"));
		
   	  if(Util.check_networkstatus(getApplicationContext()))
  	  {
  		Thread thread =  new Thread(null, doBackgroundProc, "Background2");
  		thread.start();             
		myProgressDialog = ProgressDialog.show(this, "", "loading...", true);
  	  }
  	  else
  	  {
  		Toast.makeText(getApplicationContext(), R.string.network_not_available , 1000).show();
  	  }
   	  

    }
	
	/**
	 * Created on the UI thread with the activity, so returnRes posted from the background thread
	 * runs where setting the list adapter is allowed.
	 */
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;
    private Runnable doBackgroundProc = new Runnable()
    {
       public void run() 
       {
       backgroundProc();
       }
    };

    private Runnable doReturnRes = new Runnable()
    {
     public void run() 
     {
      returnRes();
     }
	};

   StaffList sitesList = null;

    private void backgroundProc() 
    {
    	try 
    	{
    		// The dialog is assigned after the thread starts; this pause gives that assignment
    		// time to happen before the background code can dismiss it.
    		Thread.sleep(500);
    		SAXParserFactory spf = SAXParserFactory.newInstance();
    		SAXParser sp = spf.newSAXParser();
    		XMLReader xr = sp.getXMLReader();
    		DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
    		UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName,Settings.authPassword);
    		BasicCredentialsProvider cP = new BasicCredentialsProvider();
    		cP.setCredentials(Util.authScope(Settings.bashPath), c);
    		http.setCredentialsProvider(cP);
    		String url = Settings.bashPath+ "GetOrganizationStaff?OrganizationID="+ Settings.organizationID;
    		HttpGet httpGet= new HttpGet(url);
    		HttpResponse res= http.execute(httpGet);
    		InputStream is=res.getEntity().getContent();
    		StaffHandler myXMLHandler = new StaffHandler();
    		xr.setContentHandler(myXMLHandler);
    		xr.parse(new InputSource(is));
    		sitesList = StaffHandler.sitesList;
    		Log.v("tyty","uuu");
    		// All arrays are sized by the ID count and filled by the same index, so the name,
    		// type, email and phone lists must be at least as long as the ID list or the loop
    		// throws into the catch below.
    		ID			= new String[sitesList.getID().size()];
    		TeamID		= new String[sitesList.getID().size()];
    		Name		= new String[sitesList.getID().size()];
    		TypeID		= new String[sitesList.getID().size()];
    		emailID		= new String[sitesList.getID().size()];
    		phone		= new String[sitesList.getID().size()];

    		for(int i =0;i<sitesList.getID().size() ;i ++)
    		{
    			ID[i]			= sitesList.getID().get(i);
    			Name[i]			= sitesList.getName().get(i);
    			TypeID[i]		= sitesList.getTypeID().get(i);
    			emailID[i]		= sitesList.getEmailAddress().get(i);
    			phone[i]		= sitesList.getPhoneNumber().get(i);
    		}
    	}
    	catch(Exception e)
    	{
    		Log.e("f",e.toString());
    		// The post below runs on failure as well, so returnRes skips the adapter and dismisses
    		// the dialog a second time.
    		myProgressDialog.dismiss();
    	}
    	handler.post(doReturnRes);
    }
   
    private void returnRes()
    {
    	  // sitesList stays null when the request or parse fails before it is assigned.
    	  if(sitesList != null && sitesList.getID().size() != 0)
          {
    		// The adapter reads the static arrays rather than sitesList, so it is attached only
    		// after a load that filled them.
    		adap = new EfficientAdapter(getApplicationContext());
    		  setListAdapter(adap);
          }
      myProgressDialog.dismiss();
    }

	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
	{
        super.onListItemClick(l, v, position, id);
	}
    
    public class EfficientAdapter extends BaseAdapter implements Filterable
    {

		private LayoutInflater mInflater;
		private Context context;

		public EfficientAdapter(Context c) 
		{
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(c);
			this.context = c;
		}

		/**
		 * The number of items in the list is the number of staff members
		 * in our array.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() 
		{
			return ID.length;
		}

		/**
		 * Returns the staff member's ID at the given position.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) 
		{
			return ID[position];
		}

		/**
		 * Always returns 0; item ids are not used.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) 
		{
			return 0;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered; its four TextViews are
			// cached in a ViewHolder stored as the view's tag, so reused rows skip findViewById.
			if (convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.list_adapter, null);

				holder = new ViewHolder();
				holder.text1 		= (TextView)convertView.findViewById(R.id.textLine);
				holder.text2 		= (TextView)convertView.findViewById(R.id.textEnd);
				holder.text3 		= (TextView)convertView.findViewById(R.id.textThird);
				holder.text4 		= (TextView)convertView.findViewById(R.id.textFourth);
				
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Text and listeners are set afresh on every bind, so a recycled row never keeps the
			// previous item's values, and the listeners capture this call's position.
			holder.text3.setVisibility(View.VISIBLE);
			holder.text1.setText(Html.fromHtml("<b>" +Name[position]+ "</b>"));
			// Type IDs "1" to "11" map to fixed role labels; anything else, including an empty
			// string, shows "Unassigned", while a null type throws.
			if(TypeID[position].equalsIgnoreCase("1"))
				holder.text3.setText("Board Member");
			else if(TypeID[position].equalsIgnoreCase("2"))
				holder.text3.setText("Administrator");
			else if(TypeID[position].equalsIgnoreCase("3"))
				holder.text3.setText("Tournament Director");
			else if(TypeID[position].equalsIgnoreCase("4"))
				holder.text3.setText("Operations");
			else if(TypeID[position].equalsIgnoreCase("5"))
				holder.text3.setText("IT");
			else if(TypeID[position].equalsIgnoreCase("6"))
				holder.text3.setText("Travel Manager");
			else if(TypeID[position].equalsIgnoreCase("7"))
				holder.text3.setText("Scheduler");
			else if(TypeID[position].equalsIgnoreCase("8"))
				holder.text3.setText("President");
			else if(TypeID[position].equalsIgnoreCase("9"))
				holder.text3.setText("Finance");
			else if(TypeID[position].equalsIgnoreCase("10"))
				holder.text3.setText("Site Coordinator");
			else if(TypeID[position].equalsIgnoreCase("11"))
				holder.text3.setText("Vice President");
			else
				holder.text3.setText("Unassigned");
			
			holder.text2.setText(emailID[position]);
			holder.text4.setText(phone[position]);
			
			holder.text4.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) {
			    // Numbers of two characters or fewer are ignored, and a device reporting no phone
			    // type gets a toast instead of the dialer.
			    if(phone[position].toString().length()>2)
			    {
			    TelephonyManager tM = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
				int phone_status = tM.getPhoneType();
				
				if (phone_status == TelephonyManager.PHONE_TYPE_NONE) 
				{
					Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
					return;
				}			
					// The pattern "()-" matches a hyphen after an empty group, so only hyphens are
					// removed: "(555) 123-4567" becomes "(555) 1234567", and trim then strips
					// outer spaces.
					String result = phone[position].toString().replaceAll("()-","");
					
					Intent i = new Intent(Intent.ACTION_DIAL);
		    	  	// Started from the application context rather than an activity, so the intent
		    	  	// needs FLAG_ACTIVITY_NEW_TASK; ACTION_DIAL opens the dialer with the number
		    	  	// filled in and does not place the call.
		    	  	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	  	i.setData(Uri.parse("tel:" +result.toString().trim()));
		    	  		getApplicationContext().startActivity(i);
		    	  	
			}
				
			
				}
			});
			  
			holder.text2.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) {
					
					// ACTION_SENDTO with a mailto URI built from this row's address offers only
					// apps that handle mailto, and the chooser lets the user pick one; the subject
					// starts empty.
					final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO,Uri.fromParts(
							"mailto",emailID[position], null));
					        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					                "");
					        startActivity(Intent.createChooser(emailIntent,
					                "Send email..."));
				}
			});  
			
			return convertView;
		}

		class ViewHolder 
		{
			TextView text1, text2, text3,text4;
		}

		/**
		 * Returns null, so no filtering is offered even though the adapter declares Filterable.
		 */
		public Filter getFilter() 
		{
			return null;
		}
    }
    
}
