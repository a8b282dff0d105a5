/*
 * Lets a user adjust one game's team score, opponent score, overtime count and period with plus
 * and minus buttons, mark it final or decided by shootout, and send the result to the server's
 * UpdateScore service. The starting scores come from the static arrays of GetTeamSchedule or
 * GetGameDetails, chosen by the "From" extra and indexed by the "pos" extra. Save starts
 * backgroundProc on a new thread, which builds the GET query from the on-screen values and then
 * posts returnRes to the handler. returnRes then shows the shared alert dialog on the UI thread.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.segmented.SegmentedRadioGroup;
import com.renvovex.core.Settings;
import com.renvovex.core.Util;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ScoreUpdate extends Activity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	Button save, team_plus, opponent_plus, team_min, ot_plus, opponent_min,
			ot_min, period_min, period_plus;
	TextView team, opponent, ot, period;
	EditText mm, ss;
	/**
	 * Each is 0 or 1 and is sent as Final and ShootOut; both stay 0 until onCheckedChanged sees a
	 * matching segment checked.
	 */
	int final_status = 0, shoot_status = 0; // RadioButton
	SegmentedRadioGroup segment_final; // RadioButton
	SegmentedRadioGroup segment_shoot; // RadioButton
	int pos;
	boolean schedule; // opened from ScheduleDetails: pos indexes GetTeamSchedule's games
	AlertDialog alertDialog;
	boolean updated; // the service answered the last save with true

	public void onCreate(Bundle onSavedInstance) {
		super.onCreate(onSavedInstance);
		setContentView(R.layout.update);

		// The intent must carry extras, and pos must be a valid index into whichever score, OT and
		// ID arrays the schedule flag selects.
		pos = this.getIntent().getExtras().getInt("pos");
		// Calling equals on the literal makes a missing extra give false, so GetGameDetails is
		// used.
		schedule = "Schedule".equals(getIntent().getStringExtra("From"));

		team = (TextView) findViewById(R.id.team);
		opponent = (TextView) findViewById(R.id.opponent);
		ot = (TextView) findViewById(R.id.OT);
		period = (TextView) findViewById(R.id.period);

		team_min = (Button) findViewById(R.id.team_min);
		// The layout id is replaced by 1 to 8 so onClick can dispatch on these numbers; each view
		// is looked up before its id is changed.
		team_min.setId(1);
		team_min.setOnClickListener(this);

		team_plus = (Button) findViewById(R.id.team_plus);
		team_plus.setId(2);
		team_plus.setOnClickListener(this);

		opponent_min = (Button) findViewById(R.id.opponent_min);
		opponent_min.setId(3);
		opponent_min.setOnClickListener(this);

		opponent_plus = (Button) findViewById(R.id.opponent_plus);
		opponent_plus.setId(4);
		opponent_plus.setOnClickListener(this);

		ot_min = (Button) findViewById(R.id.OT_min);
		ot_min.setId(5);
		ot_min.setOnClickListener(this);

		ot_plus = (Button) findViewById(R.id.OT_plus);
		ot_plus.setId(6);
		ot_plus.setOnClickListener(this);

		period_min = (Button) findViewById(R.id.period_min);
		period_min.setId(7);
		period_min.setOnClickListener(this);

		period_plus = (Button) findViewById(R.id.period_plus);
		period_plus.setId(8);
		period_plus.setOnClickListener(this);

		mm = (EditText) findViewById(R.id.time_mm);
		ss = (EditText) findViewById(R.id.time_ss);
		segment_final = (SegmentedRadioGroup) findViewById(R.id.segment_final);
		segment_shoot = (SegmentedRadioGroup) findViewById(R.id.segment_shoot);

		segment_final.setOnCheckedChangeListener(this);
		segment_shoot.setOnCheckedChangeListener(this);

		// Period is never set here, so it keeps the layout's text, which must parse as an integer
		// for its buttons to work.
		team.setText("" + (schedule ? GetTeamSchedule.TeamScore : GetGameDetails.TeamScore)[pos]);
		opponent.setText("" + (schedule ? GetTeamSchedule.OpponentScore : GetGameDetails.OpponentScore)[pos]);
		ot.setText("" + (schedule ? GetTeamSchedule.OT : GetGameDetails.OT)[pos]);

		save = (Button) findViewById(R.id.save);

		// One dialog is reused for every save: the click sets its title and button, and returnRes
		// sets the message and shows it.
		alertDialog = new AlertDialog.Builder(this).create();
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Util.hide_keypad(ss, getApplicationContext());
				if (Util.check_networkstatus(getApplicationContext())) {
					// The request runs off the UI thread.
					Thread t = new Thread(null, doBackgroundProc,
							"Background2");
					t.start();

					// This runs before returnRes can, because returnRes is posted to the UI
					// thread, which is still busy in this click handler.
					alertDialog.setTitle("Score Update");
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();
								}
							});
				}else{
					
					
					Toast.makeText(getApplicationContext(), R.string.network_not_available,1000).show();
				}
			}
		});
	}

	/**
	 * The bounds are 0 to 100 for both scores, 0 to 5 for OT and 0 to 6 for period.
	 */
	public void onClick(View v) {
		if (v.getId() == 1) {
			this.decrement(team, 0);
		} else if (v.getId() == 2) {
			this.increment(team, 100);
		} else if (v.getId() == 3) {
			this.decrement(opponent, 0);
		} else if (v.getId() == 4) {
			this.increment(opponent, 100);
		} else if (v.getId() == 5) {
			this.decrement(ot, 0);
		} else if (v.getId() == 6) {
			this.increment(ot, 5);
		} else if (v.getId() == 7) {
			this.decrement(period, 0);
		} else if (v.getId() == 8) {
			this.increment(period, 6);
		}
	}

	/**
	 * The value is parsed from the view's text and rises by one only while below limit, so it
	 * clamps: a team score of 100 stays 100. decrement works the same way against its floor, so 0
	 * stays 0.
	 */
	private void increment(TextView t, int limit) {
		int a;
		a = Integer.parseInt(t.getText().toString());
		if (a < limit)
			a++;

		t.setText("" + a);
	}

	private void decrement(TextView t, int limit) {
		int a;
		a = Integer.parseInt(t.getText().toString());
		if (a > limit)
			a--;

		t.setText("" + a);
	}

	/**
	 * Checked ids other than the four named ones leave both statuses unchanged.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == segment_final) {
			if (checkedId == R.id.final_no) {
				final_status = 0;
			} else if (checkedId == R.id.final_yes) {
				final_status = 1;
			}
		} else if (group == segment_shoot) {
			if (checkedId == R.id.shoot_no) {
				shoot_status = 0;
			} else if (checkedId == R.id.shoot_yes) {
				shoot_status = 1;
			}
		}
	}

	/**
	 * The handler is created when the activity is constructed on the UI thread, so posted
	 * runnables run there.
	 */
	private Handler handler = new Handler();
	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};
	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}
	};

	private void backgroundProc() {

		// Reset first, so any exception below reports the save as failed.
		updated = false;
		try {
			// Both catches only log, so handler.post below is always reached.
			Thread.sleep(500);
			try {
			
				
				
				String timeRemaining = "";
				// With both fields empty an empty value is sent; otherwise minutes and seconds are
				// joined with a slash, so 12 and 5 give "12/5" and 12 with empty seconds gives
				// "12/".
				if(mm.getText().toString().length() == 0 && ss.getText().toString().length() == 0)
				{
					
				}else{
					timeRemaining = mm.getText().toString() + "/"
						+ ss.getText().toString();
				}
					

				String s1 = "OrganizationID=" + Settings.organizationID + "&";
				// The same schedule flag that picked the displayed scores picks the ID array, so
				// the scores and the game ID refer to the same game.
				String s2 = "GameID=" + (schedule ? GetTeamSchedule.ID : GetGameDetails.ID)[pos] + "&";
				String s3 = "TeamScore=" + team.getText().toString() + "&";
				String s4 = "OpponentScore=" + opponent.getText().toString()
						+ "&";
				String s5 = "Final=" + final_status + "&";
				String s6 = "OT=" + ot.getText().toString() + "&";
				String s7 = "ShootOut=" + shoot_status + "&";
				String s8 = "Period=" + period.getText().toString() + "&";
				String s9 = "TimeRemainingInPeriod=" + timeRemaining + "&";
				// GoalPlayerID is always sent as 1.
				String s10 = "GoalPlayerID=" + 1;

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				/* Get the XMLReader of the SAXParser we created. */
				sp.getXMLReader();

				DefaultHttpClient mHttpClient = new DefaultHttpClient(
						Util.httpTimeSet());

				UsernamePasswordCredentials mCredentials = new UsernamePasswordCredentials(
						Settings.authUserName, Settings.authPassword);
				BasicCredentialsProvider mCredentialsProvider = new BasicCredentialsProvider();
				// The account credentials apply to the auth scope that Util.authScope derives from
				// Settings.bashPath.
				mCredentialsProvider.setCredentials(Util.authScope(Settings.bashPath), mCredentials);
				mHttpClient.setCredentialsProvider(mCredentialsProvider);

				HttpGet httpGet = new HttpGet(
						Settings.bashPath
								+ "UpdateScore?" + s1 + s2 + s3 + s4 + s5 + s6
								+ s7 + s8 + s9 + s10);

				HttpResponse response = mHttpClient.execute(httpGet);

				// Any response body that contains "true" anywhere counts as success.
				updated = EntityUtils.toString(response.getEntity()).contains("true");

			} catch (Exception e) {
				Log.e("df", e.toString());
			}
		} catch (Exception e) {
			Log.e("f", e.toString());
		}

		// The result is posted whether or not the request succeeded, so every save ends in a
		// dialog.
		handler.post(doReturnRes);
	}

	private void returnRes() {
		alertDialog.setMessage(updated ? "Score updated successfully" : "Score not updated. Please try again.");
		alertDialog.show();
	}

}
