/*
 * Registers a new member: the UI thread checks the entered email and the password pair, then a
 * background thread posts a registration form to the organization service. The Save click starts
 * that thread and shows a progress dialog. backgroundProc sends the form and parses the XML reply
 * through SignInHandler into sitesList and the status and uID arrays, then posts doReturnRes to
 * the UI-thread handler. returnRes reads the first status and ID and either shows a failure toast
 * or stores the member, marks the login and opens TabFirst.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.makeramen.segmented.SegmentedRadioGroup;
import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.SignInHandler;
import com.renvovex.xmlParser.SignInList;

import java.io.InputStream;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SignUp extends Activity implements NumberPickerDialog.OnNumberChangedListener{
    // setting.. text, button, edit-text
        EditText        email ,password,firstName,lastName,confirm;
        Button          save;
        Toast           mToast;
        String[] status,uID;
        SignInList sitesList = null;
        SegmentedRadioGroup segmentImg;
        String sex = "";
        String year = "";
        String pin = "";
        String register_id;
        
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.sign_up);
	        
	        // Read once at creation and sent later as the DeviceToken form field.
	        register_id = GCMRegistrar.getRegistrationId(SignUp.this);
	        
	        Util.show_keypad(getApplicationContext());

	        email  		= (EditText)findViewById(R.id.email);
	        password  	= (EditText)findViewById(R.id.password);
	        firstName   	= (EditText)findViewById(R.id.first_name);
	        lastName   	= (EditText)findViewById(R.id.last_name);
	        confirm   	= (EditText)findViewById(R.id.confirm);
	        save   		= (Button)findViewById(R.id.save);
	        mToast  = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	        
	        setDrawableComp(email, android.R.drawable.ic_media_play,1);
	        setDrawableComp(password, android.R.drawable.ic_media_play,1);
	        setDrawableComp(confirm, android.R.drawable.ic_media_play,1);
	        
	        setDrawableComp(firstName, android.R.drawable.ic_media_play,1);
	        setDrawableComp(lastName, android.R.drawable.ic_media_play,1);
  
	    	
	        email.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Runs after every edit against the whole field text; empty text or a
					// non-matching address sets an error with the wrong icon, while a match takes
					// the empty branch and changes nothing.
					if(email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+.[a-z]+") && s.length()>0)
					{}
					else
					{
					Drawable myIcon = getResources().getDrawable( R.drawable.wrong );
					// setError with an icon needs a drawable whose bounds are already set, so the
					// icon is sized to its own intrinsic width and height.
					myIcon.setBounds(new Rect(0, 0, myIcon.getIntrinsicWidth(), myIcon.getIntrinsicHeight()));
					 email.setError("Enter Currect Email", myIcon);
					}
				}
			});
	    	
	    	confirm.setOnEditorActionListener(new OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					
					// Compared only when the keyboard action fires on the confirm field, not on
					// each keystroke; returning false leaves the event unconsumed, so the default
					// editor action still runs.
					if(!password.getText().toString().equals(confirm.getText().toString()))
					{
					Drawable myIcon = getResources().getDrawable( R.drawable.wrong );
			        myIcon.setBounds(new Rect(0, 0, myIcon.getIntrinsicWidth(), myIcon.getIntrinsicHeight()));
				    confirm.setError("Password is not match", myIcon);
					}
					return false;
				}
			});
	    	
	    	
	    	save.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Util.hide_keypad(confirm,getApplicationContext());
					// Only email, password and confirm must be filled; the name fields may be
					// empty. Empty fields are reported before a mismatch, and the network is
					// checked last.
					if(email.getText().toString().length()==0 ||password.getText().toString().length()==0 ||confirm.getText().toString().length()==0)
					{
					
						Toast.makeText(getApplicationContext(), "Fill all details", 1000).show();
					}
					else if(!password.getText().toString().equals(confirm.getText().toString()))
					{
						Toast.makeText(getApplicationContext(), "Password is not match", 1000).show();
					}
					else
					{
					 if(Util.check_networkstatus(getApplicationContext()))
					 {
					  // The thread starts before myProgressDialog is assigned below; the sleep at
					  // the start of backgroundProc gives this assignment time to happen before
					  // the background code can dismiss the dialog.
					  Thread thread =  new Thread(null, doBackgroundProc, "Background2");
					  thread.start();             
					  myProgressDialog = ProgressDialog.show(SignUp.this, "", "loading...", true);
					 }
					 else
					 {
						Toast.makeText(getApplicationContext(), R.string.network_not_available , 1000).show();
					 }
					}
						
				}
			});
	        
		}
		
		
		/**
		 * Puts the icon in the left slot when pos is 1 and in the right slot for any other value;
		 * the intrinsic-bounds call sizes the drawable itself, and 10 pixels of padding separate
		 * it from the text.
		 */
		private void setDrawableComp(EditText editText,int icon,int pos)
		{
			if(pos==1)
			{
			Drawable draw = getResources().getDrawable(icon);
			editText.setCompoundDrawables(draw, null, null, null);
			editText.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
			editText.setCompoundDrawablePadding(10);
			}
			else
			{
				Drawable draw = getResources().getDrawable(icon);
				editText.setCompoundDrawables(null, null,draw , null);
				editText.setCompoundDrawablesWithIntrinsicBounds(null, null,draw , null);
				editText.setCompoundDrawablePadding(10);
			}
		}
		/**
		 * Created on the UI thread with the activity, so runnables posted from the background
		 * thread run on the UI thread, where returnRes can show toasts and start activities.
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
		private void backgroundProc() 
		{
		   try 
	       {  // pause for spinner dialog
	        Thread.sleep(500);
	        
			try {
	        	// Cleared first, so a failed request leaves no earlier result to read.
	        	SignInHandler.sitesList = null;
	        	// Each user-typed value is URL-encoded as UTF-8, so a first name "Ann Lee" becomes
	        	// "Ann+Lee" and an "&" cannot split the form; organization ID, device token and
	        	// sex go unencoded. The first name fills both Name and Firstname.
	        	String organizationID="OrganizationID="+Settings.organizationID+"&";
	        	String device_token="DeviceToken="+register_id+"&";
	        	String orName="Name="+URLEncoder.encode(firstName.getText().toString(), "UTF-8")+"&";
	        	String f_name="Firstname="+URLEncoder.encode(firstName.getText().toString(), "UTF-8")+"&";
	        	String l_name="LastName="+URLEncoder.encode(lastName.getText().toString(), "UTF-8")+"&";
	        	String email_id="EmailAddress="+URLEncoder.encode(email.getText().toString(), "UTF-8")+"&";
	        	String pass="Password="+URLEncoder.encode(password.getText().toString(), "UTF-8")+"&";
	        	String sx="Sex="+sex+"&";

	        	 SAXParserFactory spf = SAXParserFactory.newInstance();
	             SAXParser sp = spf.newSAXParser();
	             
	             
	             XMLReader xr = sp.getXMLReader();
	             
	             DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
	             
	             UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName,Settings.authPassword);
	             BasicCredentialsProvider cP = new BasicCredentialsProvider();
	             cP.setCredentials(Util.authScope(Settings.bashPath), c);
	             http.setCredentialsProvider(cP);
	             
	             String urlString= Settings.bashPath+"RegisterOrganizationMember?";
	             // Each piece already ends with "&", so the fields join in this fixed order;
	             // BirthYear and ZipCode go empty and both third-party fields go as 0.
	             String s= organizationID+"DeviceType=3&"+device_token+orName+f_name+""
	 					+l_name+email_id+pass+"BirthYear=&"+sx+"ZipCode=&ThirdPartyAuthID=0&ThirdPartyUID=0";
	            
	             // The form goes in the body, so the password stays out of the URL.
	             HttpPost post= new HttpPost(urlString);
	             StringEntity form = new StringEntity(s);
	             form.setContentType("application/x-www-form-urlencoded");
	             post.setEntity(form);
	             HttpResponse res= http.execute(post);
	             
	             InputStream is=res.getEntity().getContent();
	             
	             SignInHandler myXMLHandler = new SignInHandler();
	             
	             xr.setContentHandler(myXMLHandler);
	             
	             xr.parse(new InputSource(is));
				
			} catch(Exception e) {
				Log.e("df",e.toString());
				// After a failure sitesList becomes null from the cleared handler field, getStatus
				// then throws, the outer catch logs it, and returnRes still runs because the post
				// below sits outside both try blocks.
				myProgressDialog.dismiss();
			}
			                 
	             sitesList = SignInHandler.sitesList;
			                 
                         
			       // The loop runs over the status count, so an ID list shorter than the status
			       // list throws and is logged by the outer catch.
			       status=new String[sitesList.getStatus().size()];   
			       uID=new String[sitesList.getID().size()];
			                 
			       for(int i=0;i<sitesList.getStatus().size();i++)
			        {
			        	status[i]=sitesList.getStatus().get(i);
			        	uID[i]=sitesList.getID().get(i);
			        }
			        
			        
	        }
		   catch (Exception e) 
		   {
			   Log.e("f",e.toString()); 
		   }
	     
		       handler.post(doReturnRes);
		}
		
		 private void returnRes() 
		 {
		            	 // Failure means nothing was parsed, the status list is empty, or the
		            	 // first status is the text "false"; any other first status counts as
		            	 // success and only the first ID is used.
		            	 if(sitesList == null || sitesList.getStatus().isEmpty() || sitesList.getStatus().get(0).toString().equals("false"))
		            	 {
		            		 
		            		 Toast.makeText(getApplicationContext(), "Registration Failed...", 1000).show(); 
		            	 }
		            	 else
		            	 {
		            		 Settings.MemberId=sitesList.getID().get(0);    
		            		 //Store the userDetailes in sharedpreferences............
							  SharedPreferences settings = getSharedPreferences("codeofaninja_shared_pref", MODE_PRIVATE);
							  // commit writes the member ID and login flag synchronously before
							  // TabFirst starts, and finish removes this screen from the back
							  // stack.
							  SharedPreferences.Editor editor = settings.edit();
							  editor.putString("member_id", sitesList.getID().get(0));
							  editor.putBoolean("login_status", true);
							  editor.commit();
							  
							  
		            		 Intent my_team=new Intent(getApplicationContext(),TabFirst.class);
		            		 startActivity(my_team);
		            		 finish();
		            	 }
		         myProgressDialog.dismiss();
		     }

		
		
		
		/**
		 * An empty number string starts the picker at 0; any other string must parse as an int or
		 * parseInt throws. The picker gets the range 1900 to 2013 and passes mode back to
		 * numberChanged.
		 */
		private void showNumberPicker(String number ,int mode )
		{
			int nowNumber = 0;
			int minNumber = 1900;
		int	maxNumber =2013;
			if(!number.equals(""))
				nowNumber = Integer.parseInt(number);
			NumberPickerDialog numberPickerDialog = new NumberPickerDialog(this, this,nowNumber, maxNumber, minNumber, mode);
			numberPickerDialog.show();
		}

		@Override
		public void numberChanged(int number, int mode) {

		// Mode 1 stores the picked number as year and any other mode stores it as pin, both as
		// decimal strings, so 1985 becomes "1985".
		if(mode==1)
				year=number+"";
		else
			pin=number+"";
			
			System.out.println("year---"+pin);
		}

}
