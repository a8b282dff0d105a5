/*
 * Sends one text message to the organization service. The send button shows a progress dialog and
 * starts a worker thread running backgroundProc. That method reads the text field, calls
 * sendMessage, and then finishes the activity on success or posts a toast on failure. sendMessage
 * builds a GET query from the Settings IDs and the encoded text and reports whether the reply
 * status was 200. The handler and the dialog are static, so the latest instance's values are
 * shared by every instance.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;

import java.net.URLEncoder;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class ChatMessage extends Activity {

	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_layout);

		layout = (LinearLayout) findViewById(R.id.topLayout);
		// Replaces the static handler on every onCreate.
		handler = new Handler();
		setUp();
	}

	/**
	 * True reruns setUp; false passes i on to openAlert.
	 */
	public void openDialogue(boolean res, int i) {
		if (res)
			setUp();
		else
			openAlert(i);
	}

	/**
	 * Chooses the builder's context by i: 1 uses GetPlayersDetails.ctx, 2 GetGameDetails.ctx, 3
	 * GetPracticeDetails.ctx, and any other value GetMessages.ctx.
	 */
	private static void openAlert(int i) {
		AlertDialog.Builder alertDialogBuilder = null;
		if (i == 1)
			alertDialogBuilder = new AlertDialog.Builder(GetPlayersDetails.ctx);
		else if (i == 2)
			alertDialogBuilder = new AlertDialog.Builder(GetGameDetails.ctx);
		else if (i == 3)
			alertDialogBuilder = new AlertDialog.Builder(GetPracticeDetails.ctx);
		else
			alertDialogBuilder = new AlertDialog.Builder(GetMessages.ctx);

	}

	private void setUp() {
		layout.setVisibility(View.VISIBLE);
		Button messageSend = (Button) findViewById(R.id.send);
		messageSend.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("8888888888888888888888888888888888888888888");
				// Shown before the thread starts, so the worker always has a dialog to dismiss.
				myProgressDialog = ProgressDialog.show(ChatMessage.this, "", "loading...", true);
				Thread thread = new Thread(null, doBackgroundProc, "Background2");
				thread.start();
			}
		});
	}

	static ProgressDialog myProgressDialog;

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};

	/**
	 * Sends only when the text is non-empty and dismisses the dialog in both cases.
	 */
	private Runnable doReturnRes = new Runnable() {
		public void run() {
			EditText edtInfo = (EditText) findViewById(R.id.edtInfo);
			if (edtInfo.getText().toString().length() > 0) {
				sendMessage(edtInfo);
				myProgressDialog.dismiss();
			} else
				myProgressDialog.dismiss();
		}
	};
	int i;

	static Handler handler;

	/**
	 * Empty text sends nothing and only closes the dialog. Non-empty text is sent, and the
	 * activity then finishes; if it could not be sent, the text stays and a toast says so.
	 */
	private void backgroundProc() {
		// Read on the worker thread, so the text is captured when the thread runs, not when the
		// button was pressed.
		EditText edtInfo = (EditText) findViewById(R.id.edtInfo);
		if (edtInfo.getText().toString().length() > 0) {
			boolean sent = sendMessage(edtInfo);
			// Dismissed before finishing or toasting, so the dialog never outlives the attempt.
			myProgressDialog.dismiss();
			if (sent)
				finish();
			else
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "Message not sent. Please try again.", Toast.LENGTH_SHORT).show();
					}
				});
		} else
			myProgressDialog.dismiss();
	}

	/**
	 * True when the service answered the request with 200. Errors from encoding or the request
	 * are logged and give false.
	 */
	protected static boolean sendMessage(EditText txt) {
		try {
			// Each part ends with '&', so joining them gives
			// OrganizationID=…&MemberID=…&TeamID=…&Message=….
			String p1 = "OrganizationID=" + Settings.organizationID + "&";
			String p2 = "MemberID=" + Settings.MemberId + "&";
			String p3 = "TeamID=" + Settings.TeamID + "&";
			// the message text is user input, so it is encoded for the query string
			String p5 = "Message=" + URLEncoder.encode(txt.getText().toString(), "UTF-8");

			HttpParams parameters = Util.httpTimeSet();
			DefaultHttpClient client = new DefaultHttpClient(parameters);
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName,
					Settings.authPassword);
			CredentialsProvider cP = new BasicCredentialsProvider();
			// Uses the same credentials and scope as the other requests that go to the base path.
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			client.setCredentialsProvider(cP);
			HttpGet getRequest = new HttpGet(Settings.bashPath + "SendOrganizationMessage?"+ p1 + p2 + p3 + p5);
			// Only status 200 counts as sent; any other status, 201 or 500 for example, returns
			// false with no retry.
			return client.execute(getRequest).getStatusLine().getStatusCode() == 200;
		} catch (Exception e) {
			// Encoding and request exceptions are logged here and reported to the caller as false.
			Log.e("df", e.toString());
			return false;
		}
	}
}
