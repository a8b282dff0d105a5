/*
 * Shows the current team's game schedule as a list and lets the user open one game or copy every
 * game into the device calendar. onCreate starts a worker thread that fetches the schedule XML
 * over authenticated HTTP, parses it, and copies each game's fields into index-aligned static
 * arrays. The worker then posts returnRes to the UI thread, which installs EfficientAdapter to
 * draw the rows from those arrays. Row clicks pass one index's values to GameInfo, and a RESULT_OK
 * from there repeats the fetch. The calendar icon reads the same arrays and calls setAlertOnDevice
 * once per game, while a separate AsyncTask builds and attaches an ad banner.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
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
import com.renvovex.xmlParser.GetGameHandler;
import com.renvovex.xmlParser.GetGameList;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GetGameDetails extends ListActivity {

    /**
     * Id of the game last opened from the list, set in onListItemClick from the parsed list rather
     * than from the arrays.
     */
    public static String GAME_ID = "";
    /**
     * Parallel arrays filled by backgroundProc and all sized to the number of parsed game IDs, so
     * index i of every array describes the same game. The adapter, the row click and the calendar
     * icon all read them by that index, and each reload replaces every array with a new one.
     */
    public static String[] ID = null;
    public static String[] TeamID = null;
    public static String[] DateAndTime = null;
    public static String[] Location = null;
    public static String[] LocationURL = null;
    public static String[] LocationPhone = null;
    public static String[] Opponent = null;
    public static String[] Result = null;
    public static String[] OT = null;
    public static String[] TeamScore = null;
    public static String[] OpponentScore = null;
    public static String[] Home = null;
    public static String[] lat = null;
    public static String[] lang = null;
    public static String[] liveStreamURL;
    public static String[] GameVideoURL;
    public static String[] Description;
    public static String[] SubLocation;
    /**
     * Bound to the thread that constructs the activity, the UI thread, so backgroundProc can post
     * returnRes to it from its worker thread.
     */
    private Handler handler = new Handler();
    private EfficientAdapter adap;
    LinearLayout headerLayout;
    /**
     * Parsed result of the last fetch, taken from GetGameHandler's static field; returnRes checks
     * its size and onListItemClick reads GAME_ID from it.
     */
    GetGameList sitesList = null;
    ProgressDialog myProgressDialog = null;
    /**
     * Written by locationListener on each fix; both start at 0.0.
     */
    Double longitude = 0.0;
    Double latitude = 0.0;
    BrimeVelView adView;
    /**
     * Set to the current instance in onCreate.
     */
    public static GetGameDetails ctx;

    /**
     * Stores each fix's longitude and latitude in the fields above; provider and status changes
     * are ignored.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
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

    /**
     * Sets up the header: the team title, the "division-tournament" line from the intent extras,
     * and the win/tie/loss counters hidden. It then wires the calendar icon, starts the schedule
     * fetch only when Util reports a network connection, and starts the ad task in every case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_main);

        ctx = this;
        RelativeLayout topbarLayout = (RelativeLayout) findViewById(R.id.top_bar);
        topbarLayout.setBackgroundResource(R.drawable.top_background);

        headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
        headerLayout.setVisibility(View.VISIBLE);

        TextView subHeading = (TextView) findViewById(R.id.teamNameTxt);
        subHeading.setText(getIntent().getStringExtra("DivisionName") + "-" + getIntent().getStringExtra("torunamentName"));

        TextView win = (TextView) findViewById(R.id.text2);
        TextView tie = (TextView) findViewById(R.id.text3);
        TextView loss = (TextView) findViewById(R.id.text4);
        win.setVisibility(View.GONE);
        tie.setVisibility(View.GONE);
        loss.setVisibility(View.GONE);

        final ImageView teams = (ImageView) findViewById(R.id.join_team);
        teams.setBackgroundResource(R.drawable.calendar);
        teams.setVisibility(View.VISIBLE);
        teams.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every game gets its own one-hour event, and the confirmation dialog is shown
                // only after all inserts have been made. The icon acts only once this screen's
                // load has finished and set the list's adapter.
                if (getListAdapter() != null) {
                    // For each game, Util splits DateAndTime into a date string and a 12-hour
                    // time. The date's "/"-separated parts are passed as day [0], month [1] and
                    // year [2]. The time is parsed with "hh:mm a" in US locale, and getHours then
                    // gives 0–23, so "07:30 PM" becomes hour 19, minute 30. The title is "<team>
                    // vs. <opponent>" and the description is the location with the sub-location on
                    // the next line.
                    for (int i = 0; i < DateAndTime.length; i++) {
                        String SetDate = Util.string_to_date(DateAndTime[i]);
                        String SetTime = Util.string_to_time(DateAndTime[i]);
                        String date[] = SetDate.split("/");
                        SimpleDateFormat parseFormat1 = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat displayFormat1 = new SimpleDateFormat("hh:mm a", Locale.US);

                        Date parsed1 = null;
                        try {
                            parsed1 = displayFormat1.parse(SetTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        setAlertOnDevice(GetGameDetails.this, Integer.parseInt(date[1]), Integer.parseInt(date[0]), Integer.parseInt(date[2]), parsed1.getHours(), parsed1.getMinutes(), Settings.TeamName + " vs. " + Opponent[i], Location[i] + "\n" + SubLocation[i]);
                    }
                    // The dialog cannot be cancelled, so only its "Ok" button closes it.
                    final AlertDialog alertDialog = new AlertDialog.Builder(GetGameDetails.this).create();
                    alertDialog.setMessage("All the events has been updated successfully");
                    alertDialog.setCancelable(false);
                    alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();


                }
            }

        });


        TextView title = (TextView) findViewById(R.id.team_title);
        title.setVisibility(View.VISIBLE);
        title.setText(Html.fromHtml("<B>" + Settings.TeamName + "<B>"));

        if (Util.check_networkstatus(getApplicationContext())) {
            // The worker thread does the network fetch and the parse. The progress dialog is shown
            // after the thread starts and is dismissed by returnRes or by backgroundProc's error
            // path.
            Thread thread = new Thread(null, doBackgroundProc, "Background2");
            thread.start();
            myProgressDialog = ProgressDialog.show(GetGameDetails.this, "", "loading...", true);
        } else {
            Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000)
                    .show();
        }

        // The ad banner is built and loaded whether or not the network check passed.
        GetGameDetails.advTask task = new GetGameDetails.advTask();
        task.execute();

    }

    private Runnable doBackgroundProc = new Runnable() {
        public void run() {
            backgroundProc();
        }
    };

    /**
     * Runs on the worker thread: waits 500 ms, fetches the schedule, parses it with GetGameHandler
     * and fills the static arrays, and only then posts doReturnRes to the UI thread.
     */
    private void backgroundProc() {
        try {
            Thread.sleep(500);

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
            UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
            BasicCredentialsProvider cP = new BasicCredentialsProvider();
            // The credentials are offered only to the service host, whatever realm asks for
            // authentication.
            cP.setCredentials(Util.authScope(Settings.bashPath), c);
            http.setCredentialsProvider(cP);

            String URL = "";
            System.out.println("Team id --- > " + Settings.TeamID + " --- " + Settings.organizationID + " --- " + getIntent().getStringExtra("torunamentId") + " --- " + getIntent().getStringExtra("divisionID") + " ---- " + Settings.LevelId);
            // With TypeId "12" the tournament schedule is requested, filtered by organization,
            // tournament, division, level and team; the tournament and division IDs come from the
            // intent extras "torunamentId" and "divisionID". Any other type requests the team's
            // games by TeamID alone. The query values are appended as they are, without URL
            // encoding.
            if (Settings.TypeId.equals("12")) {
                URL = Settings.bashPath + "GetTournamentSchedule?OrganizationID=" + Settings.organizationID + "&TournamentID=" + getIntent().getStringExtra("torunamentId") + "&DivisionID=" + getIntent().getStringExtra("divisionID") + "&LevelID=" + Settings.LevelId + "&TeamID=" + Settings.TeamID;
            } else {
                URL = Settings.bashPath + "GetGames?TeamID=" + Settings.TeamID;
            }
            HttpResponse res = http.execute(new HttpGet(URL));
            InputStream is = res.getEntity().getContent();
            GetGameHandler myXMLHandler = new GetGameHandler();
            xr.setContentHandler(myXMLHandler);
            // The handler collects each field in its own list. The parsed result is then read from
            // the handler class's static sitesList, not from the myXMLHandler instance.
            xr.parse(new InputSource(is));
            sitesList = GetGameHandler.sitesList;
            // Every array is sized by the ID list, and the loop below indexes every other list
            // with the same i, so each field list is expected to hold at least as many entries as
            // there are IDs.
            ID = new String[sitesList.getID().size()];
            TeamID = new String[sitesList.getID().size()];
            DateAndTime = new String[sitesList.getID().size()];
            Location = new String[sitesList.getID().size()];
            LocationURL = new String[sitesList.getID().size()];
            LocationPhone = new String[sitesList.getID().size()];
            Opponent = new String[sitesList.getID().size()];
            Result = new String[sitesList.getID().size()];
            OT = new String[sitesList.getID().size()];
            TeamScore = new String[sitesList.getID().size()];
            OpponentScore = new String[sitesList.getID().size()];
            Home = new String[sitesList.getID().size()];
            lat = new String[sitesList.getID().size()];
            lang = new String[sitesList.getID().size()];
            liveStreamURL = new String[sitesList.getID().size()];
            GameVideoURL = new String[sitesList.getID().size()];
            Description = new String[sitesList.getID().size()];
            SubLocation = new String[sitesList.getID().size()];

            for (int i = 0; i < sitesList.getID().size(); i++) {
                ID[i] = sitesList.getID().get(i);
                TeamID[i] = sitesList.getTeamID().get(i);
                DateAndTime[i] = sitesList.getDateTime().get(i);
                Location[i] = sitesList.getLocation().get(i);
                LocationURL[i] = sitesList.getLocationURL().get(i);
                LocationPhone[i] = sitesList.getLocationPhone().get(i);
                Opponent[i] = sitesList.getOpponent().get(i);
                Result[i] = sitesList.getResult().get(i);
                OT[i] = sitesList.getOT().get(i);
                TeamScore[i] = sitesList.getTeamScore().get(i);
                OpponentScore[i] = sitesList.getOpponentScore().get(i);
                Home[i] = sitesList.getHome().get(i);
                lat[i] = sitesList.getLat().get(i);
                lang[i] = sitesList.getLng().get(i);
                liveStreamURL[i] = sitesList.getLiveStreamingURL().get(i);

                GameVideoURL[i] = sitesList.getGameVIdeoURL().get(i);
                Description[i] = sitesList.getArDescription().get(i);
                SubLocation[i] = sitesList.getSubLocation().get(i);
            }
            // Reached only when the whole fetch and copy succeed; the adapter is then set on the
            // UI thread.
            handler.post(doReturnRes);
        } catch (Exception e) {
            Log.e("f", e.toString());
            myProgressDialog.dismiss();
        }
    }

    private Runnable doReturnRes = new Runnable() {
        public void run() {
            returnRes();
        }
    };

    /**
     * Runs on the UI thread. An empty result shows a toast and leaves the list without an adapter;
     * otherwise a new adapter is installed. The dialog is dismissed in both cases.
     */
    private void returnRes() {
        if (sitesList.getID().size() == 0) {
            Toast.makeText(getApplicationContext(), "No Games Found...", 1000)
                    .show();
        } else {

            adap = new EfficientAdapter(getApplicationContext());
            setListAdapter(adap);
        }
        myProgressDialog.dismiss();
    }

    /**
     * Draws one row per game straight from the static arrays, so it must be set only after
     * backgroundProc has filled them. getCount is ID.length, getItem returns that game's ID string
     * and getItemId is 0 for every row; getFilter returns null.
     */
    public class EfficientAdapter extends BaseAdapter implements Filterable {

        private LayoutInflater mInflater;
        private Context context;

        public EfficientAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return ID.length;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return ID[position];
        }

        @Override
        public View getView(final int position, View convertview, ViewGroup parent) {

            // Rows are reused. A new view is inflated and its four text views cached in a
            // ViewHolder tag only when convertview is null; otherwise the cached holder is read
            // back from the tag.
            ViewHolder holder;

            if (convertview == null) {

                convertview = mInflater.inflate(R.layout.game_adapter, null);
                holder = new ViewHolder();
                holder.text1 = (TextView) convertview.findViewById(R.id.txt1);
                holder.text2 = (TextView) convertview.findViewById(R.id.txt2);
                holder.text3 = (TextView) convertview.findViewById(R.id.txt3);
                holder.text4 = (TextView) convertview.findViewById(R.id.txt4);
                convertview.setTag(holder);

            } else {
                holder = (ViewHolder) convertview.getTag();
            }
            // Parses the date as "dd/MM/yyyy" only for logging; a failure is swallowed and does
            // not affect the row.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date today = df.parse(DateAndTime[position].toString());
                Log.v("Date ", df.format(today));
                System.out.println("Today = " + df.format(today));
            } catch (Exception e) {
            }

            // The result text is matched case-insensitively by substring into one bold letter: WIN
            // gives "W", TIE "T", LOSS "L" and FORFEIT "F", while NONE blanks it. WIN and TIE are
            // separate checks and the LOSS/NONE/FORFEIT chain runs after them, so a later match
            // overwrites an earlier one. A result matching none of these leaves text1 unchanged.
            if (Result[position].toUpperCase().toString().contains("WIN")) {
                holder.text1.setText(Html.fromHtml("<b>W</b>"));
            }
            if (Result[position].toUpperCase().toString().contains("TIE")) {
                holder.text1.setText(Html.fromHtml("<b>T</b>"));
            }
            if (Result[position].toUpperCase().toString().contains("LOSS")) {
                holder.text1.setText(Html.fromHtml("<b>L</b>"));
            } else if (Result[position].toUpperCase().toString().contains("NONE")) {
                holder.text1.setText(Html.fromHtml("  "));
            } else if (Result[position].toUpperCase().toString().contains("FORFEIT")) {
                holder.text1.setText(Html.fromHtml("<b>F</b>"));
            }
            // An away game marks the opponent with "@"; a home game shows the opponent alone.
            if (Home[position].toLowerCase().contains("false")) {
                holder.text3.setText(Html.fromHtml("<b>@" + Opponent[position] + "</b>"));
            } else {
                holder.text3.setText(Html.fromHtml("<b>" + Opponent[position] + "</b>"));
            }

            System.out.println("Description --- " + Description[position]);


            // The detail line joins weekday, date, time and description with two tabs between
            // each. The score line shows the team score and then the opponent score, such as
            // "3-2".
            holder.text4.setText(Html.fromHtml("<b>" + Util.string_to_week(DateAndTime[position]) + "\t\t" + Util.string_to_date(DateAndTime[position]) + "\t\t" + Util.string_to_time(DateAndTime[position]) + "\t\t" + Description[position] + "</b>"));
            holder.text2.setText(Html.fromHtml("<b>" + TeamScore[position] + "-" + OpponentScore[position] + "</b>"));

            return convertview;
        }

        class ViewHolder {
            TextView text1;
            TextView text2;
            TextView text3;
            TextView text4;
        }

        @Override
        public Filter getFilter() {
            return null;
        }
    }

    /**
     * Passes the row position as the int "id" and the value of every array but OT at that position
     * as a string extra of the same name. Starts GameInfo with request code 0 so that
     * onActivityResult can trigger a reload.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Bundle localBundle = new Bundle();
        localBundle.putInt("id", position);

        // Matches ID[position], because backgroundProc copied the arrays in list order.
        GAME_ID = sitesList.getID().get(position);
        Intent get_game_details = new Intent(getApplicationContext(), GameInfo.class);
        get_game_details.putExtras(localBundle);
        System.out.println("position --- " + lat[position] + " --- " + SubLocation[position] + " --- " + lang[position]);
        get_game_details.putExtra("ID", ID[position]);
        get_game_details.putExtra("TeamID", TeamID[position]);
        get_game_details.putExtra("DateAndTime", DateAndTime[position]);
        get_game_details.putExtra("Location", Location[position]);
        get_game_details.putExtra("LocationURL", LocationURL[position]);
        get_game_details.putExtra("LocationPhone", LocationPhone[position]);
        get_game_details.putExtra("Opponent", Opponent[position]);
        get_game_details.putExtra("Result", Result[position]);
        get_game_details.putExtra("TeamScore", TeamScore[position]);
        get_game_details.putExtra("OpponentScore", OpponentScore[position]);
        get_game_details.putExtra("Home", Home[position]);
        get_game_details.putExtra("lat", lat[position]);
        get_game_details.putExtra("lang", lang[position]);
        get_game_details.putExtra("liveStreamURL", liveStreamURL[position]);
        get_game_details.putExtra("GameVideoURL", GameVideoURL[position]);
        get_game_details.putExtra("Description", Description[position]);
        get_game_details.putExtra("SubLocation", SubLocation[position]);
        startActivityForResult(get_game_details, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the details screen triggers a full reload, which replaces all the
        // static arrays; the list lets go of its adapter first, so no row reads them meanwhile.
        if (resultCode == Activity.RESULT_OK) {
            // Any request code is accepted. Without a connection only a toast is shown and the
            // current list is kept.
            if (Util.check_networkstatus(getApplicationContext())) {
                setListAdapter(null);
                Thread thread = new Thread(null, doBackgroundProc, "Background2");
                thread.start();
                myProgressDialog = ProgressDialog.show(GetGameDetails.this, "", "loading...", true);
            } else {
                Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000)
                        .show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inserts one calendar event that starts at the given local date and time and ends one hour
     * later. Month is 1–12 and is shifted down by one because Calendar months start at 0, so month
     * 3 becomes Calendar.MARCH. The event goes into calendar ID 1 with timezone "UTC" and the
     * given title and description.
     */
    public void setAlertOnDevice(Context c, int month, int date, int year, int hr, int min, String title, String description) {
        String[] proj = new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.ACCOUNT_NAME};

        Uri uri = Uri.parse("content://com.android.calendar/events");

        // Queries the events URI with calendar column names and only logs each row's ID and
        // account name; nothing from this cursor is used for the insert.
        Cursor calCursor = managedQuery(uri, proj, null, null, null);

        if (calCursor.moveToFirst()) {
            int nameCol = calCursor.getColumnIndex(
                    CalendarContract.Calendars.ACCOUNT_NAME);
            int idCol = calCursor.getColumnIndex(CalendarContract.Calendars._ID);

            do {
                String calName = calCursor.getString(nameCol);
                String calID = calCursor.getString(idCol);

                Log.e("Calendar Id : ", calID + " : " + calName);

            } while (calCursor.moveToNext());
        }

        Calendar cal = Calendar.getInstance();
        cal.set(year, (month - 1), date, hr, min, 0);
        long startTime = cal.getTimeInMillis();
        Calendar cals = Calendar.getInstance();
        // Calendar is lenient by default, so an hour of 23 + 1 rolls over to 00:00 of the next day
        // rather than failing.
        cals.set(year, (month - 1), date, hr + 1, min, 0);
        long endTime = cals.getTimeInMillis();
        System.out.println("Date start :" + startTime);
        System.out.println("Date start :" + endTime);
        ContentResolver cr = getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startTime);
        values.put(CalendarContract.Events.DTEND, endTime);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.CALENDAR_ID, 1);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        cr.insert(Uri.parse("content://com.android.calendar/events"), values);

    }

    /**
     * Builds the ad view off the UI thread with the app's advertisement ID, push icon, a fixed 0,0
     * location and full banner display. Then, on the UI thread, it adds the view to adLayout and
     * starts loading the ad.
     */
    private class advTask extends AsyncTask<Void, Void, BrimeVelView> {

        @Override
        protected BrimeVelView doInBackground(Void... params) {
            adView = new BrimeVelView(GetGameDetails.this, Settings.AdvertisementID);

            adView.setPushIcon(R.drawable.aiu);
            adView.setLocation(0.0, 0.0);
            adView.setDisplayBannerFull(true);

            return adView;
        }

        @Override
        protected void onPostExecute(BrimeVelView result) {
            super.onPostExecute(result);

            LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
            adLayout.addView(adView);
            adView.loadAd();
        }

    }


}
