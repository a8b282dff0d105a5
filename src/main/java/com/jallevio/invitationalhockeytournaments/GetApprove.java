/*
 * Lists the pending member approval requests for Settings.TeamID and lets the user approve one.
 * setupView starts a worker that requests GetMemberApprovalRequests with basic credentials and
 * SAX-parses the reply with ApproveHandler. The worker copies member IDs and email addresses into
 * two parallel lists, then posts returnRes, which shows a toast when the list is empty or attaches
 * EfficientAdapter otherwise. Tapping a row's end text stores that row's position and starts a
 * second worker, which calls ApproveJoinTeam for that member and shows the first returned status
 * in a dialog. Both workers close the same myProgressDialog field.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.ApproveHandler;
import com.renvovex.xmlParser.GetApproveList;
import com.renvovex.xmlParser.GetMemberApproveList;
import com.renvovex.xmlParser.MemberApprovalHandler;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GetApprove  extends  ListActivity{
	
	/**
	 * The parsed result of the list request; returnRes checks its member-ID count to choose
	 * between the toast and the list.
	 */
	GetApproveList sitesList;
	
	EfficientAdapter adap;
	
	private Handler handler = new Handler();
	
	/**
	 * Parallel lists: ID.get(i) is the member whose email is emailID.get(i). Both are rebuilt on
	 * each list fetch.
	 */
	ArrayList<String> ID;
	ArrayList<String> emailID;
	
	ProgressDialog myProgressDialog;
	ProgressDialog myProgressDialog1;
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     
        setContentView(R.layout.list_main);
        
        setupView();
    }
 
    /**
     * Sets the top bar background, then starts the list fetch only if the network check passes;
     * otherwise it shows a toast and no worker runs.
     */
    private void setupView(){
    	
    	RelativeLayout title_linear =(RelativeLayout)findViewById(R.id.top_bar);
		title_linear.setBackgroundResource(R.drawable.banner);
		
		  
		if(Util.check_networkstatus(getApplicationContext())){			
			Thread thread = new Thread(null, doBackgroundProc, "Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(this,"", "loading...", true);
		}else
			 Toast.makeText(getApplicationContext(), R.string.network_not_available,1000).show();
		
    }
    
    
    
    private Runnable doBackgroundProc = new Runnable() {
        public void run() {
            backgroundProc();
        }
    };
    
    /**
     * Runs on the worker thread. Any exception from the request, the parse or the copy loop is
     * logged and the dialog is dismissed, and doReturnRes is not posted.
     */
    private void backgroundProc(){
	    try 
	      {       	
	    	 
	        Thread.sleep(500);
	        
	        SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
	 		/*
			 * Authtication
			 */
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName,Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			// These credentials are offered to the service host alone.
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			http.setCredentialsProvider(cP);
			
			// For TeamID 42 the request is Settings.bashPath followed by
			// "GetMemberApprovalRequests?TeamID=42".
			HttpResponse res = http.execute(new HttpGet(Settings.bashPath+"GetMemberApprovalRequests?TeamID="+Settings.TeamID));

            
            InputStream is = res.getEntity().getContent();
            
			ApproveHandler myXMLHandler = new ApproveHandler();
            xr.setContentHandler(myXMLHandler);
            xr.parse(new InputSource(is));
            sitesList = myXMLHandler.sitesList;
						
			ID = new ArrayList<String>();
			emailID = new ArrayList<String>();
			// The loop is bounded by the number of member IDs. The email list must have at least
			// as many entries, or get(i) throws and the catch above takes over.
			for(int i=0;i < sitesList.getMemberID().size(); i++){
				ID.add(sitesList.getMemberID().get(i));
				emailID.add(sitesList.getEmailID().get(i));
				}
	        handler.post(doReturnRes);
	      } 
	      catch (Exception e) 
	      {
	        Log.e("f", e.toString());
	        myProgressDialog.dismiss();
	      }
	  }
    
    
    private Runnable doReturnRes = new Runnable() {
        public void run() {
      	  returnRes();
        }
    };
    
    private void returnRes(){
        // Zero member IDs produces only the toast; no adapter is set, but the dialog is still
        // dismissed below.
        if(sitesList.getMemberID().size()==0){
        	Toast.makeText(getApplicationContext(),"No Approval list Found...",1000).show();
        }
        else{
        adap=new EfficientAdapter(getApplicationContext());
    
        setListAdapter(adap);
        }
        myProgressDialog.dismiss();
       }
    
    
    /**
     * Position of the last tapped row; getApproveJoinTeam writes it and backgroundProc1 reads it
     * when it builds its request.
     */
    int selectedPosition = 0;
    
    
    public class EfficientAdapter extends BaseAdapter implements Filterable {
	    private LayoutInflater mInflater;
	    private Context context;
	 
	    public EfficientAdapter(Context context) {
	        mInflater = LayoutInflater.from(context);
	        this.context = context;
	    }
	 
	    public int getCount() {
	    	return ID.size();
	    }
	 
	    public Object getItem(int position) {
	        return ID.get(position);
	    }
	 
	    /**
	     * Returns 0 for every row; approval uses the captured position, not this id.
	     */
	    public long getItemId(int position) {
	        return 0;
	    }
	 
	    public View getView(final int position, View convertView, ViewGroup parent) {
	     
	        ViewHolder holder;
	      
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.approve_adapter, null);
	 
	            holder = new ViewHolder();
	                    
	            holder.text1 = (TextView) convertView.findViewById(R.id.textLine);               
	            holder.text2 = (TextView) convertView.findViewById(R.id.textEnd);
	 
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        
	        holder.text1.setText(emailID.get(position));
	        
	        // A new listener is set on every bind and captures this call's position, so a recycled
	        // view approves the row it currently shows.
	        holder.text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	System.out.println("item clicked ----------- "+ position);
                	
                	getApproveJoinTeam(position);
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
	    }
	}
    
    /**
     * Records the position, then, when the network is up, starts the approval worker and replaces
     * myProgressDialog with a new dialog.
     */
    private void getApproveJoinTeam(int position){
    	
    	 selectedPosition = position;
    	
    	if(Util.check_networkstatus(getApplicationContext())){			
			 Thread thread = new Thread(null, doBackgroundProc1, "Background2");
		     thread.start();
		     myProgressDialog = ProgressDialog.show(this,"", "loading...", true);
		}
		else
			 Toast.makeText(getApplicationContext(), R.string.network_not_available,1000).show();
    	
    	
    	
    }
    
    
    private Runnable doBackgroundProc1 = new Runnable() {
        public void run() {
            backgroundProc1();
        }
    };
    
	private void backgroundProc1(){
	    try 
	      {    
	        Thread.sleep(500);
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
				 
				/*
				 * Authentication
				 */
			
		
			 DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			 UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName,Settings.authPassword);
			 BasicCredentialsProvider cP = new BasicCredentialsProvider();
			 cP.setCredentials(Util.authScope(Settings.bashPath), c);
			 http.setCredentialsProvider(cP);
				
		    // For member 7 and TeamID 42 the request is Settings.bashPath followed by
		    // "ApproveJoinTeam?MemberID=7&TeamID=42".
		    HttpResponse res = http.execute(new HttpGet(Settings.bashPath+"ApproveJoinTeam?MemberID="+ID.get(selectedPosition)+"&TeamID="+Settings.TeamID));
					
			InputStream is = res.getEntity().getContent();
			
			MemberApprovalHandler myXMLHandler = new MemberApprovalHandler();
			xr.setContentHandler(myXMLHandler);
			xr.parse(new InputSource(is));	
			GetMemberApproveList sitesList = myXMLHandler.sitesList;					
			
			
				
			// Only the first status entry is used. An empty status list throws here, and the catch
			// block logs it and dismisses the dialog.
			final String status = sitesList.getStatus().get(0);
			
			myProgressDialog.dismiss();
			
			// dialogs have to be created on the UI thread
			runOnUiThread(new Runnable() {
			public void run() {
			// The comparison is exact and case-sensitive: only "true" counts as success; anything
			// else shows the failure message.
			if(status.equals("true")){				
				// The OK button only closes the dialog. The list is not fetched again, so the
				// approved request stays on screen.
				final AlertDialog alertDialog = new AlertDialog.Builder(GetApprove.this).create();
				 alertDialog.setMessage("Successfully updated.");
				 alertDialog.setCancelable(true);
				 alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
				    alertDialog.dismiss();    
				    }});
				 alertDialog.show();
			}
			else{
				final AlertDialog alertDialog = new AlertDialog.Builder(GetApprove.this).create();
				 alertDialog.setMessage("Ther is some problem. Please try after some time");
				 alertDialog.setCancelable(true);
				 alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
				    alertDialog.dismiss();    
				    }});
				 alertDialog.show();
			}
			}});
				
        } 
	      catch (Exception e) 
	      {
	        Log.e("f", e.toString());
	        myProgressDialog.dismiss();
	      }
	 
	   }
}
