/*
 * Shows a team's messages as chat bubbles. Whenever the network is up, onCreate and every return
 * from ChatMessage start a worker thread. That thread waits 500 ms, fetches GetTeamMessages for
 * Settings.TeamID, builds chatDetails rows sorted by their date text and posts returnRes to the
 * main-thread handler. returnRes binds a fresh EfficientAdapter and dismisses the loading dialog.
 * The join icon opens ChatMessage after the same delay. The static ctx lets GetMemberStatus show
 * its dialog on this screen, and an AsyncTask adds an advertising view to adLayout.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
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
import com.renvovex.xmlParser.GetMessageList;
import com.renvovex.xmlParser.GetMessagesHandler;
import com.renvovex.xmlParser.MembershipCheckHandler;
import com.renvovex.xmlParser.MembershipCheckList;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GetMessages extends ListActivity {
	/**
	 * Set to the latest created instance in onCreate; GetMemberStatus uses it as the context for
	 * its dialog when its id is 4.
	 */
	public static GetMessages ctx;
	/**
	 * Holds the parsed reply of the last successful load; returnRes reads its ID list size to
	 * decide on the "No Message Found..." toast.
	 */
	GetMessageList sitesList = null;
	
	private EfficientAdapter adap;
	/**
	 * Indexed by month number minus one, so month "03" gives "Mar".
	 */
	private String[] monthText = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
	        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	/**
	 * Created with the activity on the main thread, so runnables posted from worker threads run
	 * there and can touch views.
	 */
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;
	boolean mStatus;
	/**
	 * Updated by locationListener; the ad request in advTask uses fixed 0.0 values, not these
	 * fields.
	 */
	Double longitude = 0.0;
	Double latitude = 0.0 ; 
	BrimeVelView adView;
	
	
    /**
     * CALLED WHEN ACTIVITY FIRST CREATED....
     * INITIALIZE THE DECLARATIONS......
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list);
        ctx = this;
        RelativeLayout topbar=(RelativeLayout)this.findViewById(R.id.top_bar);
		topbar.setBackgroundResource(R.drawable.top_background);
        getListView().setDivider(null); // hide dividing lines
        getListView().setDividerHeight(0);  
		ImageView join=(ImageView)this.findViewById(R.id.join_team);
		join.setVisibility(View.VISIBLE);
		join.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a connection only a toast appears and ChatMessage is not opened.
				if (Util.check_networkstatus(getApplicationContext())) {
					Thread thread1 =  new Thread(null, doBackgroundProc1, "Background2");
					thread1.start();
				} else {
					Toast.makeText(getApplicationContext(), R.string.network_not_available,
				                1000).show();
				}
			}
		});
		
        TextView title=(TextView)this.findViewById(R.id.team_title);
		title.setVisibility(View.VISIBLE);
		title.setText(Html.fromHtml("<B>"+Settings.TeamName+"<B>"));
		if (Util.check_networkstatus(getApplicationContext())) {
			// The worker starts before the dialog is shown, and backgroundProc sleeps 500 ms
			// before its request. returnRes dismisses the dialog after a load, and the catch in
			// backgroundProc dismisses it after a failure.
			Thread thread =  new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(this, "",
                    "loading...", true);
		} else {
			
			Toast.makeText(getApplicationContext(), R.string.network_not_available,
		                1000).show();
			
		}
        // The advertising task runs whether or not the network is available.
        advTask advTask=new advTask();
		advTask.execute();
    }
   
    private Runnable doBackgroundProc1 = new Runnable() {
        public void run() {
        	backgroundProc1();
        }
    };

    /**
     * START THE CHAT MESSAGE ACTIVITY
     */
    private Runnable doReturnRes1 = new Runnable() {
      
    	public void run() {  
			
			Intent intent = new Intent(GetMessages.this, ChatMessage.class);
			// Request code 0; when ChatMessage finishes, onActivityResult reloads the messages.
			startActivityForResult(intent,0);
			
			
    	}
    };
    /**
     * Runs on the worker thread: it waits 500 ms, logging an interrupted sleep, then posts
     * doReturnRes1 so the activity is started from the main thread.
     */
    private void backgroundProc1() {
    	try {    
    		Thread.sleep(500);	             
		} catch (Exception e) {            
        Log.e("f", e.toString());
         
    }
    handler.post(doReturnRes1);

    }
    
	List<chatDetails> detailsList = new ArrayList<chatDetails>();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Reloads on any result, whatever the request and result codes, with the same network
		// check and dialog as onCreate.
		if (Util.check_networkstatus(getApplicationContext())) {
			Thread thread =  new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(this, "",
                    "loading...", true);
		} else {
			
			Toast.makeText(getApplicationContext(), R.string.network_not_available,
		                1000).show();
			
		}
	}
	/**
	 * Same membership check as GetMemberStatus.sendreq, but the status strings stay in a local
	 * array. Returns true when the first one contains "true". Returns false on an empty list,
	 * which throws on status[0], and on any network or parse error.
	 */
	protected boolean sendreq() {
		try{
    	SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();

        DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());

        Credentials credentials = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
        BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        credentialsProvider.setCredentials(Util.authScope(Settings.bashPath), credentials);

        http.setCredentialsProvider(credentialsProvider);
        HttpGet httpget = new HttpGet(Settings.bashPath+"CheckIsMemberOfTeam?MemberID="+Settings.MemberId+"&TeamID="+Settings.TeamID);

        HttpResponse res = http.execute(httpget);
        
        InputStream is = res.getEntity().getContent();
        
        MembershipCheckHandler myXMLHandler = new MembershipCheckHandler();
        xr.setContentHandler(myXMLHandler);
        xr.parse(new InputSource(is));
        MembershipCheckList sitesList= MembershipCheckHandler.sitesList;
        String[] status = new String[sitesList.getStatus().size()];
        for (int i = 0; i < sitesList.getStatus().size(); i++) {
        	status[i] = sitesList.getStatus().get(i);
        }
        if(status[0].toString().contains("true")){
       	 	mStatus= true;
        }else{
        	mStatus= false;
        }
	}
	catch(Exception e){
		mStatus= false;
		myProgressDialog.dismiss();
	}
		return mStatus;
	}
	@Override
	protected void onResume() {
		
		super.onResume();
	}
    private Runnable doBackgroundProc = new Runnable() {
        public void run() {
            backgroundProc();
        }
    };
     
    /**
     * Runs on the worker thread. The whole load is one try block, so any failure skips the post to
     * returnRes and the list keeps its previous adapter.
     */
    private void backgroundProc() {
    	try {
    		Thread.sleep(500);

    //GET CHAT MESSAGE DATA FROM THE SERVICE AND ADD TO ARRAY LISTS
    		
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();

            DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());

            Credentials credentials = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
            BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
            credentialsProvider.setCredentials(Util.authScope(Settings.bashPath), credentials);

            http.setCredentialsProvider(credentialsProvider);
	
            System.out.println("Settings.TeamID "+Settings.TeamID);
            // Only TeamID goes into the query; the member is not part of this request.
            HttpGet httpget = new HttpGet(Settings.bashPath+"GetTeamMessages?TeamID="+Settings.TeamID);

            HttpResponse res = http.execute(httpget);
        
            InputStream is = res.getEntity().getContent();
            GetMessagesHandler myXMLHandler = new GetMessagesHandler();
            xr.setContentHandler(myXMLHandler);
            xr.parse(new InputSource(is));
            // Results come from the handler's static sitesList, read after parse returns.
            sitesList = GetMessagesHandler.sitesList;
        
            int chatsize = sitesList.getID().size();
            // A fresh list per load, filled by setting the chatDetails fields directly.
            detailsList = new ArrayList<chatDetails>();
            // The six lists are read in parallel by index. Each must be at least as long as the ID
            // list, or the load fails into the catch.
            for (int i = 0; i < sitesList.getID().size(); i++) {
            	chatDetails details = new chatDetails();
            	details.chatID=sitesList.getID().get(i);
            	details.chatTeamID=sitesList.getTeamID().get(i);
            	details.DateAndTime=sitesList.getDateTime().get(i);
            	details.MemberID=sitesList.getMemberId().get(i);
            	details.chatMemberName=sitesList.getMemberName().get(i);
            	details.chatText=sitesList.getText().get(i);
            	detailsList.add(details);
            }
	
	    // Sorts oldest first by plain string comparison of DateAndTime. This matches time order
	    // only for fixed-width text such as the yyyy-MM-ddT... form getView parses: day "05" sorts
	    // before "15", but an unpadded "5" would sort after it. A null date throws and ends the
	    // load in the catch.
	    Collections.sort(detailsList, new Comparator<chatDetails>()
	        {
	        public int compare(chatDetails a1, chatDetails a2) {
	       return a1.DateAndTime.compareTo(a2.DateAndTime);
			  }
	        });
	    handler.post(doReturnRes);
    	}catch (Exception e) {
            Log.e("f", e.toString());
            
            // On failure the dialog is closed, with no adapter change and no toast.
            myProgressDialog.dismiss();
        } 
       
    }
    //WHEN NETWORK CALL OVER UPDATE UI.......
    
    private Runnable doReturnRes = new Runnable() {
        public void run() {
        	 returnRes();
        }
    };
    /**
     * Runs on the main thread via doReturnRes and reads the sitesList and detailsList that
     * backgroundProc set just before posting.
     */
    private void returnRes() {
	    	// With no messages a toast appears as well.
	    	if(sitesList.getID().size()==0){
				Toast.makeText(getApplicationContext(), "No Message Found...",
		                1000).show();
			}
	    	// A new adapter per load; it keeps the list detailsList holds now, which the next
	    	// load replaces and does not change.
	    	adap = new EfficientAdapter(getApplicationContext());
	    	setListAdapter(adap);
            // Closes the dialog shown by onCreate or onActivityResult.
            myProgressDialog.dismiss();
    }
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    
}

    /**
     * BIND THE CHAT MESSAGES TO THE LIST ROWS
     */
    public class EfficientAdapter extends BaseAdapter implements Filterable{
        private LayoutInflater mInflater;
        private Context context;
        /**
         * Taken from detailsList at construction; getCount, getItem and getView all read this
         * list.
         */
        private List<chatDetails> rows = detailsList;
        public EfficientAdapter(Context context) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
            this.context=context;
        }
		/**
         * Make a view to hold each row.
         * 
         * @see android.widget.ListAdapter#getView(int, android.view.View,
         *      android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // When convertView is not null, we can reuse it directly, there is no need
                // to re-inflate it. We only inflate a new View when there is none to reuse.
                convertView = mInflater.inflate(R.layout.message_adapter, null);

                // Creates a ViewHolder and store references to the child views
                // we want to bind data to.
                holder = new ViewHolder();
                holder.text1 = (TextView) convertView.findViewById(R.id.txt1);
                holder.text2 = (TextView) convertView.findViewById(R.id.txt2);
                holder.text3 = (TextView) convertView.findViewById(R.id.txt3);
                holder.text4 = (TextView) convertView.findViewById(R.id.txt4);
                
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
            chatDetails detail = rows.get(position);
            // Alignment is set by editing the bubble's own layout params and applying them again
            // after the branch.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.text3.getLayoutParams();
            // Both IDs must be decimal integer text; a NumberFormatException here is outside the
            // try below and leaves getView.
            int sender_id = Integer.parseInt(detail.getMemberID()); 
            int manager_id = Integer.parseInt(Settings.ManagerId);
            // Messages from the manager get a green bubble on the right; all others get a yellow
            // bubble on the left.
            if(sender_id==manager_id){
	        	holder.text3.setBackgroundResource(R.drawable.bubble_green);
	        	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0); // a recycled row may hold the other side
	        	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        } else{
	        	holder.text3.setBackgroundResource(R.drawable.bubble_yellow);
	        	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
	        	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        }
	        holder.text3.setLayoutParams(layoutParams);
	        System.out.println("datetime - "+detail.getDateAndTime());
	        
	        
	       try { 
	       
            // For a yyyy-MM-ddT... value, splitting on "-" gives the year, the month and "ddT...".
            // With month 03 and day 05 the line reads "Mar 05 ," then the year, a comma and the
            // result of Util.string_to_time. A malformed date is caught, and text1 is left as it
            // was.
            String[] splitString = detail.getDateAndTime().split("-");
            String[] day_arr = splitString[2].split("T");
            holder.text1.setText(monthText[Integer
		                            .parseInt(splitString[1]) - 1]
		                            + " "
		                            + Html.fromHtml(day_arr[0] + " ,"
		                                    + splitString[0])+","+Util.string_to_time(detail.getDateAndTime()));
            holder.text2.setTextColor(Color.BLACK);
		    
	       } catch (Exception e) {
	           e.printStackTrace();
	        }
	        // text3 shows "name : text". It is set outside the try, so it appears even when the
	        // date fails.
	        holder.text3.setText(detail.getChatMemberName()+" : "+ detail.getChatText());
            
            return convertView;
        }
        

        /**
         * The holders are here. This class stores the views.
         */
        class ViewHolder {
        	/**
        	 * text1 gets the date line, text3 the bubble, and text2 only its black color.
        	 */
        	TextView text1;
        	TextView text2;
            TextView text3;
            TextView text4;
            RelativeLayout root;
            
        }

        @Override
        public Filter getFilter() {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }
        
        @Override
        public int getCount() {
            // The count comes from the list captured at construction, not from the current
            // detailsList.
            return rows.size();
        }
        @Override
        public Object getItem(int position) {
            return rows.get(position); // to get the kind of values needed
                                        // by position number
        }
    }
    /**
     * GETTERS AND SETTERS FOR THE CHAT MESSAGE DATA FROM WEB SERVICE
     */
    public class chatDetails {
		/**
		 * One message as received, with all six values kept as strings. backgroundProc sets the
		 * fields directly and getView reads them through the getters.
		 */
		String chatTeamID;
		String DateAndTime;
		String MemberID;
		String chatMemberName;
		String chatID;
		String chatText;
		public String getChatID() {
			return chatID;
		}
		public void setChatID(String chatID) {
			this.chatID = chatID;
		}
		public String getChatTeamID() {
			return chatTeamID;
		}
		public void setChatTeamID(String chatTeamID) {
			this.chatTeamID = chatTeamID;
		}
		public String getDateAndTime() {
			return DateAndTime;
		}
		public void setDateAndTime(String dateAndTime) {
			DateAndTime = dateAndTime;
		}
		public String getMemberID() {
			return MemberID;
		}
		public void setMemberID(String memberID) {
			MemberID = memberID;
		}
		public String getChatMemberName() {
			return chatMemberName;
		}
		public void setChatMemberName(String chatMemberName) {
			this.chatMemberName = chatMemberName;
		}
		public String getChatText() {
			return chatText;
		}
		public void setChatText(String chatText) {
			this.chatText = chatText;
		}
		
	}
    
    
    /**
     * THIS PART IS FOR ADVERTISEMENT FOR THIS MESSAGE ACTIVITY
     */
    private class advTask extends AsyncTask<Void, Void, BrimeVelView> {
    	/**
    	 * Runs off the main thread and only builds and configures the view, with the location
    	 * fixed at 0.0, 0.0 rather than the latitude and longitude fields.
    	 */
    	protected BrimeVelView doInBackground(Void... params) {
    		adView = new BrimeVelView(GetMessages.this, Settings.AdvertisementID);
            adView.setPushIcon(R.drawable.aiu);
            adView.setLocation(0.0, 0.0);
            adView.setDisplayBannerFull(true);
            return adView;
    	}
	    /**
	     * Runs on the main thread. It adds the adView field, the same object as result, to
	     * adLayout before loadAd is called.
	     */
	    protected void onPostExecute(BrimeVelView result) {
	    	super.onPostExecute(result);
	    	LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
	    	adLayout.addView(adView); adView.loadAd();
	    }
	    }
	  
    /**
     * Stores each fix's coordinates in longitude and latitude; the provider callbacks do nothing.
     */
    private final LocationListener locationListener = new LocationListener() {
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
}
