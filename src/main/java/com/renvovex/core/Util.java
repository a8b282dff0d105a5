/*
 * Static helpers for the screens, holding no state of their own. xmlParser ties three of them
 * together: it builds a client with httpTimeSet's timeouts and credentials scoped by authScope,
 * then streams the reply into MyTeamsHandler. The date helpers all go through format, which parses
 * the service's timestamp and reprints it in one pattern.
 */
package com.renvovex.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvovex.xmlParser.MyTeamsHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Helpers the screens share: network state, HTTP timeouts, the soft keyboard, the service's dates.
 */
public class Util
{
	public static boolean check_networkstatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	public static HttpParams httpTimeSet() {
		HttpParams params = new BasicHttpParams();
		// Both limits are 30000 ms: 30 s to connect, and 30 s of silence while reading.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		return params;
	}

	/** The scope of the service's credentials: the url's host alone, on any port. */
	public static AuthScope authScope(String url) {
		// The url's path and port are ignored, so one scope covers every endpoint on that host.
		return new AuthScope(Uri.parse(url).getHost(), AuthScope.ANY_PORT);
	}

	public static void show_keypad(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This call toggles, so calling it while the keyboard is already shown hides the keyboard.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public static void hide_keypad(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view must be attached to a window, because its window token tells the system which
		// input to hide.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** GETs the url with Settings' credentials and parses the reply into MyTeamsHandler.sitesList. */
	public static void xmlParser(String url, Context context) {
		try {
			DefaultHttpClient http = new DefaultHttpClient(httpTimeSet());
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			// Credentials are scoped to the host of Settings.bashPath, so a url on another host
			// gets none. DefaultHttpClient sends them only after the server answers with an
			// authentication challenge.
			cP.setCredentials(authScope(Settings.bashPath), new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword));
			http.setCredentialsProvider(cP);
			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			xr.setContentHandler(new MyTeamsHandler());
			// This blocks on the network, so it must run off the UI thread. Any failure only
			// prints a stack trace.
			xr.parse(new InputSource(http.execute(new HttpGet(url)).getEntity().getContent()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String string_to_date(String dateTime) {
		return format(dateTime, "dd/MM/yyyy");
	}

	public static String string_to_time(String dateTime) {
		// Uses a twelve-hour clock with an AM/PM marker, so hour 18, minute 5 prints as 06:05 PM.
		return format(dateTime, "hh:mm a");
	}

	public static String string_to_week(String dateTime) {
		return format(dateTime, "EEEE");
	}

	/** Reads the service's yyyy-MM-dd'T'HH:mm:ss (trailing text allowed); "" when it can't. */
	private static String format(String dateTime, String pattern) {
		try {
			// Locale.US keeps month and weekday names in English. A new formatter is made on each
			// call because SimpleDateFormat is not thread-safe. Null or unparseable input ends up
			// in the catch and returns an empty string.
			Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(dateTime);
			return new SimpleDateFormat(pattern, Locale.US).format(date);
		} catch (Exception e) {
			return "";
		}
	}
}
