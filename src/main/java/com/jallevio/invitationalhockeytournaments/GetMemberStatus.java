/*
 * The membership check runs in three stages. getStatus starts a worker thread and then shows a
 * "loading..." dialog on the screen chosen by id. backgroundProc waits 500 ms and calls sendreq.
 * doReturnRes is then posted through the handler; it closes the dialog and passes the result on.
 * The outcome crosses threads in the res field, and the parsed status strings are kept in the
 * static status array, which every instance shares. joinMember sends its request without reading
 * any reply.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.MembershipCheckHandler;
import com.renvovex.xmlParser.MembershipCheckList;

import java.io.InputStream;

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

/**
 * Checks or requests team membership for Settings.MemberId and Settings.TeamID. The constructor
 * does the work: with isRequest false it sends the join request at once on a worker thread;
 * otherwise it runs the membership check and reports through SendMessage.openDialogue.
 */
public class GetMemberStatus {
	MembershipCheckList sitesList = null;
	/**
	 * Filled by each sendreq with the status strings parsed from the reply, in order; only the
	 * first entry decides membership.
	 */
	public static String[] status;
	/**
	 * Picks the screen whose static ctx hosts the progress dialog (0 GetGamePicture, 1
	 * GetPlayersDetails, 2 GetGameDetails, 3 GetPracticeDetails, 4 GetMessages). It is passed
	 * unchanged to SendMessage.openDialogue.
	 */
	int id;
	boolean mStatus=false;
	boolean isRequest;
	/**
	 * Written by the worker thread in backgroundProc and read by doReturnRes once the handler runs
	 * it.
	 */
	boolean res=false;
	ProgressDialog myProgressDialog;
	public GetMemberStatus(int id,boolean isRequest) {
		this.id=id;
		this.isRequest=isRequest;
		if(!isRequest){
			// The join request goes out on a worker thread.
			new Thread(new Runnable() {
				public void run() {
					joinMember();
				}
			}).start();
		}else{
			getStatus();
		}
	}
	
	public void getStatus(){
		// The worker is started before the dialog is assigned, and backgroundProc sleeps 500 ms
		// before its request. With an id outside 0 to 4 no dialog is shown.
		Thread thread =  new Thread(null, doBackgroundProc, "Background2");
 		thread.start();
 		 if(id==1){
	        myProgressDialog = ProgressDialog.show(GetPlayersDetails.ctx, "",
	                    "loading...", true);
 		 }
 		 else if(id==2){
	        myProgressDialog = ProgressDialog.show(GetGameDetails.ctx, "",
	                "loading...", true);
		 }else if(id==3){
	        myProgressDialog = ProgressDialog.show(GetPracticeDetails.ctx, "",
		                "loading...", true);
		 }else if(id==0){
			 myProgressDialog = ProgressDialog.show(GetGamePicture.ctx, "",
		                "loading...", true);
		 }else if(id==4){
			 myProgressDialog = ProgressDialog.show(GetMessages.ctx, "",
		                "loading...", true);
		 }
		 
	
	}
	/**
	 * Sends JoinTeam for Settings.MemberId and Settings.TeamID, with basic credentials scoped to
	 * Settings.bashPath. The reply stream is opened but not parsed. The method returns mStatus,
	 * which only sendreq sets.
	 */
	public boolean joinMember() {
		try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();

            DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());

            Credentials credentials = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
            BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
            credentialsProvider.setCredentials(Util.authScope(Settings.bashPath), credentials);

            http.setCredentialsProvider(credentialsProvider);
            HttpGet httpget = new HttpGet(Settings.bashPath+"JoinTeam?MemberID="+Settings.MemberId+"&TeamID="+Settings.TeamID);

            HttpResponse res = http.execute(httpget);
            
            InputStream is = res.getEntity().getContent();
		} catch (Exception e) {
			// no dialog is shown when joining
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
		}
		return mStatus;
	}
	private Runnable doBackgroundProc = new Runnable() {
        public void run() {
            backgroundProc();
        }
    };
    /**
     * Created with the object, so it posts to the looper of the thread that builds it; the
     * request in sendreq runs on the worker thread, and doReturnRes then runs there.
     */
    Handler handler = new Handler();
    /**
     * Runs on the worker thread. An interrupted sleep is only logged and the request still goes
     * ahead. res is assigned before the post, so doReturnRes sees the result.
     */
    private void backgroundProc() {
        try {
        	Thread.sleep(500);
            
        } catch (Exception e) {
            Log.e("f", e.toString());
            
        }
        res=sendreq();
        handler.post(doReturnRes);
        
    }
    /**
     * Asks CheckIsMemberOfTeam and parses the XML with MembershipCheckHandler, whose results are
     * read from its static sitesList after parsing. The result is true when the first status
     * string contains "true", case-sensitively: "true" gives true, while "false" or "True" gives
     * false. An empty status list makes status[0] throw, which lands in the catch and yields
     * false, as does any network or parse error.
     */
    protected boolean sendreq() {
    	try {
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
            sitesList = MembershipCheckHandler.sitesList;
            status = new String[sitesList.getStatus().size()];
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
    
	private Runnable doReturnRes = new Runnable() {
        public void run() {
        	// Closes the loading dialog, then hands the check result and the caller's id to
        	// SendMessage.openDialogue.
        	myProgressDialog.dismiss();
        	SendMessage.openDialogue(res,id);
        }
    };
	
}
