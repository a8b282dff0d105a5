/*
 * Sends a password reset request for an email address the user types. Clicking submit checks
 * connectivity and the address format with isEmailValid. It then starts a background thread under
 * a progress dialog. The thread calls the ForgotPassword service with the address as a query
 * parameter. When the call returns without an exception, it shows a confirmation dialog on the UI
 * thread. The reply body is never read, so the confirmation appears for any response the client
 * returns.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;

public class ForgotPasswordActivity extends Activity{
	
	EditText emailID;
	Button submitBtn;
	ProgressDialog myProgressDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);

		setupView();
	}

	/*
	 * Sets up the views of the layout.
	 * */
	private void setupView() {  
		emailID=(EditText)findViewById(R.id.emailID);

		
			
		submitBtn=(Button)findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/**
				 * If the network is not available, show network not available.
				 */
				if(Util.check_networkstatus(getApplicationContext())){
					 
				// An address that fails the pattern clears the field and shows a toast, and no
				// request is made.
				if (isEmailValid(emailID.getText().toString())) {
					Thread thread = new Thread(null, doBackgroundProc, "Background2");
					thread.start();
					myProgressDialog = ProgressDialog.show(ForgotPasswordActivity.this, "", "loading...", true);
				} else {
					Toast.makeText(getApplicationContext(), "Please enter a valid email id",1000).show();
					emailID.setText("");
				}}
				else
					Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show(); 
						
			}
		});
	}

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};
	private void backgroundProc() {
		try { 

			// Gives the click handler time to assign myProgressDialog, which is shown only after
			// the thread starts.
			Thread.sleep(500);
			try {
				
				// The address is inserted as typed, followed by "&", into the query string.
				String strURLParam = "EmailAddress="+ emailID.getText().toString() +"&";
 
				SAXParserFactory spf = SAXParserFactory.newInstance();

				SAXParser sp = spf.newSAXParser();

				sp.getXMLReader();

				DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
				UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
				BasicCredentialsProvider cP = new BasicCredentialsProvider();   
				cP.setCredentials(Util.authScope(Settings.bashPath), c);
				http.setCredentialsProvider(cP);


				// The response is discarded. Only an exception from the call changes the outcome.
				http.execute(new HttpGet (Settings.bashPath+"ForgotPassword?"+ strURLParam));

				// Dialogs must be created and shown on the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						myProgressDialog.dismiss();

						final AlertDialog alertDialog = new AlertDialog.Builder(ForgotPasswordActivity.this).create();
 
						alertDialog.setMessage("Your password reset request has been sent, please check your email in few minutes.");
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
							} 			
						});

						alertDialog.show();   
					}
				});
				
			} 
			catch (Exception e) {
				// On failure the dialog is dismissed and nothing else is shown to the user.
				Log.e("df", e.toString()); 
				myProgressDialog.dismiss();
			} 
			 
			
		} catch (Exception e) {

			Log.e("f", e.toString()); 
			
		} 
	}

	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

}
