/*
 * Shows a mission statement downloaded as text. When online, onCreate starts a background thread
 * and a progress dialog. The thread asks for either the tournament or the organization mission,
 * strips the string tags and stores the text in the static story field. It then posts returnRes,
 * which renders the text as bold HTML under a Mission title and dismisses the dialog.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;

public class MissionDetails extends Activity {
	/**
	 * story is static, so it keeps the last downloaded text across instances of this activity.
	 */
	private Handler handler = new Handler();ProgressDialog myProgressDialog = null; public static String story ;
	public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); setContentView(R.layout.story);
	if(Util.check_networkstatus(getApplicationContext())) {
	Thread thread = new Thread(null, doBackgroundProc, "Background2");
	thread.start();	myProgressDialog = ProgressDialog.show(this,"", "loading...", true); }
	else { Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show(); } }
	private Runnable doBackgroundProc = new Runnable() { public void run() {backgroundProc();} };
	private void backgroundProc() { try {
		Thread.sleep(500); SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser(); sp.getXMLReader(); HttpResponse res;
		DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
		UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
		BasicCredentialsProvider cP = new BasicCredentialsProvider();
		cP.setCredentials(Util.authScope(Settings.bashPath), c); http.setCredentialsProvider(cP);
		// When Settings.TypeId equals "12" the tournament endpoint is called with both
		// organization and tournament ids; any other value calls the organization endpoint.
		if(Settings.TypeId.equals("12")) { res=http.execute(new HttpGet(Settings.bashPath+"GetTournamentMissionStatement?OrganizationID="+Settings.organizationID+"&TournamentID="+Settings.TournamentId)); }
		else { res=http.execute(new HttpGet(Settings.bashPath+"GetOrganizationMissionStatement?OrganizationID="+Settings.organizationID)); }
		// The lines are joined without separators, so line breaks in the reply are lost. For
		// example, <string>Play on the next line followed by fair</string> becomes Playfair after
		// the tags are removed.
		InputStream is=res.getEntity().getContent(); BufferedReader r = new BufferedReader(new InputStreamReader(is)); StringBuilder total = new StringBuilder(); String line;
		while ((line = r.readLine()) != null) { total.append(line); } String str = total.toString(); str = str.replaceAll("<string>", ""); str = str.replaceAll("</string>", ""); story= str; handler.post(doReturnRes);
		} catch(Exception e) { Log.e("f", e.toString()); myProgressDialog.dismiss();} }
	private Runnable doReturnRes = new Runnable() { public void run() {returnRes();}};
	
	/**
	 * Rendering happens here, on the UI thread, because the Handler posts this call from the
	 * background thread.
	 */
	private void returnRes() { if(story.trim()!=null) {
		TextView textStory = (TextView) findViewById(R.id.story); TextView textTitle = (TextView) findViewById(R.id.story_title);
		// The inner fromHtml turns the server's markup into text; concatenating it keeps only the
		// characters, and the outer call then bolds the whole statement.
		textTitle.setText(Html.fromHtml("<B>Mission</B>")); textStory.setText(Html.fromHtml("<B>"+(Html.fromHtml(story))+"</B>")); }
		// The dialog is dismissed after rendering.
		myProgressDialog.dismiss(); }
}
