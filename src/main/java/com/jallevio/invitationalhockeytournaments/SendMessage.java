/*
 * Shows either a compose-message dialog or a join prompt, and sends typed text to the server's
 * SendOrganizationMessage service. The constructor creates the shared Handler and passes the index
 * to GetMemberStatus. openDialogue chooses the dialog's context from one of several screens'
 * static ctx fields by type. All state is static, so only one compose dialog and one progress
 * dialog are tracked at a time. The Send button shows a progress dialog and runs backgroundProc on
 * a new thread. It sends the text only if it is non-empty, then opens TabSecond and finishes the
 * screen under the dialog.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;

import java.net.URLEncoder;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;

public class SendMessage {
	/**
	 * Set by each constructor call; sendMessage's failure path posts to it, so an instance must be
	 * built before a send can fail.
	 */
	static Handler handler;
	static ProgressDialog myProgressDialog;
	static  Dialog dialog = null;
	int index;
	public SendMessage(int index) {
		handler = new Handler();
		new GetMemberStatus(index, true);
	}

	/**
	 * type 1 uses the players screen, 2 the game screen, 3 the practice screen, 0 the picture
	 * screen, and any other value the messages screen.
	 */
	public static	void openDialogue(boolean res, final int type) {
		
		if (res) {
			if(type == 1){
				dialog = new Dialog(GetPlayersDetails.ctx);	
			}else if(type == 2){
				dialog = new Dialog(GetGameDetails.ctx);
			}else if(type == 3){
				dialog = new Dialog(GetPracticeDetails.ctx);
			}else if(type == 0){
				dialog = new Dialog(GetGamePicture.ctx);
			}else{
				dialog = new Dialog(GetMessages.ctx);
			}
			setUp();
		} else {
			// If res is false, the user is offered a join request instead of the compose dialog.
			openAlert(type);
		}
	}

	private static void openAlert(final int type) {
		
		AlertDialog.Builder alt_bld;
		
		if(type == 1)
			alt_bld = new AlertDialog.Builder(GetPlayersDetails.ctx);
		else if(type == 2){
			alt_bld = new AlertDialog.Builder(GetGameDetails.ctx);
		}else if(type == 3){
			alt_bld = new AlertDialog.Builder(GetPracticeDetails.ctx);
		}else if(type == 0){
			alt_bld = new AlertDialog.Builder(GetGamePicture.ctx);
		}else{
			alt_bld = new AlertDialog.Builder(GetMessages.ctx);
		}
		alt_bld
				.setMessage(
						"You have to be a member of "
								+ Settings.TeamName
								+ " to send messages, do you want to send join request to the team mananger?")
				.setCancelable(false)
				.setPositiveButton("Join",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Join calls GetMemberStatus again with false, where the
								// constructor passes true.
								new GetMemberStatus(type, false);
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();
							}
						});
		AlertDialog alert = alt_bld.create();

		alert.setTitle("Join");

		alert.show();
	}

	private static void setUp() {

		/*
		 * setting no title for dialog
		 */
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*
		 * setting content view for dialog
		 */
		dialog.setContentView(R.layout.sene_message);

		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		// A transparent window background lets the layout's own drawing show without the default
		// dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setCancelable(true);

		Button messageSend = (Button) dialog.findViewById(R.id.send);

		messageSend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Kept in a static field so backgroundProc, running on another thread, can dismiss
				// it.
				myProgressDialog = ProgressDialog.show(dialog.getContext(), "", "loading...", true);
				Thread t = new Thread(null, doBackgroundProc,
						"Background2");
				t.start();
				
							}
		});
		
		
		
		
		dialog.show();

	}

	
		private static Runnable doBackgroundProc = new Runnable()
		 {
		  public void run() { backgroundProc(); }
		     }
		;
		  
		private static void backgroundProc()
		 {
    		EditText messageInfo = (EditText) dialog
    				.findViewById(R.id.edtInfo);
    		// Empty text sends nothing and only closes the progress dialog, leaving the compose
    		// dialog open.
    		if (messageInfo.getText().toString().length() > 0) {


    			sendMessage(messageInfo, dialog);

    			myProgressDialog.dismiss();
    		} else {
    			myProgressDialog.dismiss();
    		}
		
		 }
		  private static Runnable doReturnRes = new Runnable()
		    {
		    public void run() { backgroundProc(); }
		    	};
		  
		/**
		 * Only the message text is URL-encoded; the IDs are inserted as they are. The response
		 * body is never read, so any request that does not throw counts as sent. Success opens
		 * TabSecond with the boolean extra "true" set and closes the screen that hosted the
		 * dialog.
		 */
		protected static void sendMessage(EditText messageInfo, final Dialog dialog) {

			try {

				String s1 = "OrganizationID=" + Settings.organizationID+ "&";
				String s2 = "MemberID=" + Settings.MemberId+ "&";
				String s3 = "TeamID=" + Settings.TeamID+ "&";
				String s4 = "Message=" + URLEncoder.encode(messageInfo.getText().toString(), "UTF-8");
				
				
				DefaultHttpClient mHttpClient = new DefaultHttpClient(
						Util.httpTimeSet());

				UsernamePasswordCredentials mCredentials = new UsernamePasswordCredentials(
						Settings.authUserName, Settings.authPassword);
				BasicCredentialsProvider mCredentialsProvider = new BasicCredentialsProvider();
				mCredentialsProvider.setCredentials(Util.authScope(Settings.bashPath), mCredentials);
				mHttpClient.setCredentialsProvider(mCredentialsProvider);

				HttpGet httpGet = new HttpGet(
						Settings.bashPath
								+ "SendOrganizationMessage?" + s1 + s2 +s3+ s4);

				mHttpClient.execute(httpGet);
				
				
				Intent tabSecond = new Intent(dialog.getContext(), TabSecond.class);
				tabSecond.putExtra("true", true);
				dialog.getContext().startActivity(tabSecond);
				// the dialog's context wraps the screen it was opened on
				((Activity)((ContextWrapper)dialog.getContext()).getBaseContext()).finish();


			} catch (Exception e) {
				// On failure, the compose dialog closes and the toast is posted through the shared
				// handler rather than shown from this background thread.
				Log.e("df", e.toString());
				dialog.dismiss();
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(dialog.getContext(), "Message not sent. Please try again.", Toast.LENGTH_SHORT).show();
					}
				});
				
			}
		}
	
}
