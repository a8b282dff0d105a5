/*
 * Shows one game's details as a nine-row list and hangs actions off the rows and the top and
 * bottom bars. onCreate first reads the device's last known position and subscribes to location
 * updates, which keep lat and lang current for map directions. It then copies the game's fields
 * from the launching Intent with getFromIntent, fills rowText with one string per row under keys
 * "0" to "8", and hands rendering to EfficientAdapter. onListItemClick maps each row position to
 * an action such as directions, dialing, a website, score entry, video playback or a nearby-places
 * search. getFromIntent has to run before rowText is built and before any click handler reads the
 * game fields.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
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

import com.jallevio.poi.ListDataPoiNear;
import com.renvovex.core.Settings;
import com.renvovex.core.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own LocationListener, so the updates requested in onCreate arrive in its
 * onLocationChanged, which writes lat and lang.
 */
public class GameInfo extends ListActivity implements LocationListener {
	private EfficientAdapter adap;
	TextView addToCalText;
	/**
	 * Static, so it holds the opponent of the most recently created game screen for any code that
	 * reads GameInfo.GAME_NAME.
	 */
	public static String GAME_NAME = "";
	public String ID;
	public String TeamID;
	public String DateAndTime;
	public String Location;
	public String LocationURL;
	public String LocationPhone;
	public String Opponent;
	public String Result;
	public String OT;
	public String TeamScore;
	public String GameVideoURL;
	public String liveStreamURL;
	public String OpponentScore;
	public String Home;
	public String Latitude;
	public String subLocation;
	public String Longitude;
	public String Description;
	/**
	 * Taken from the "id" extra in onCreate and forwarded to ScoreUpdate as "pos"; it stays 0 when
	 * the extras are missing, because that exception is swallowed.
	 */
	int pos;
	ImageView join;
	String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
	/**
	 * Keys are row positions as strings, so row 4 is stored under "4"; getView looks rows up with
	 * position + "".
	 */
	Hashtable<String, String> rowText = new Hashtable<String, String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_main);
		
		RelativeLayout rt = (RelativeLayout) this.findViewById(R.id.top_bar);
		rt.setBackgroundResource(R.drawable.top_background);
		join=(ImageView)findViewById(R.id.join_team);
		join.setVisibility(View.VISIBLE);
		join.setBackgroundResource(R.drawable.share);
		
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		// Create a criteria object to retrieve provider
		Criteria criteria = new Criteria();

		// Get the name of the best provider
		 String provider = locationManager.getBestProvider(criteria,
		 false);

		// Get Current Location
		 Location myLocation = locationManager
		 .getLastKnownLocation(provider);
		 // Minimum time 0 and minimum distance 3 metres, so a fix arrives whenever the device
		 // moves at least that far.
		 locationManager.requestLocationUpdates(provider, 0, 3,this);
		 if(myLocation!=null)
		 {
		 // set latitude and longitude to the value
		lat =  myLocation.getLatitude();
		 lang = myLocation.getLongitude();
		 // Calling the listener directly sets lat and lang through the same path that later
		 // updates use.
		 onLocationChanged(myLocation);
		 }
		// Must come before the lines below, which read DateAndTime, Result, Opponent and the other
		// game fields.
		this.getFromIntent();
		
		addToCalText=(TextView)findViewById(R.id.addToCalText);
		addToCalText.setVisibility(View.VISIBLE);
		addToCalText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String lt = Util.string_to_date(DateAndTime);
				// The date text is split on "/" and read as day, month, year: data[0] becomes the
				// day, data[1] the month and data[2] the year passed to setAlertOnDevice.
				String[] data=lt.split("/");
				String str_date=Util.string_to_time(DateAndTime);
				SimpleDateFormat date24 = new SimpleDateFormat("HH:mm"); 
				// Parses the time text as 12-hour with US AM/PM markers; getHours then yields
				// 24-hour values, so "07:30 PM" becomes hour 19 and minute 30.
				SimpleDateFormat date12 = new SimpleDateFormat("hh:mm a", Locale.US); 
				Date tmpDate = null;
				try {
					tmpDate = date12.parse(str_date);
				} catch (ParseException e) {
					e.printStackTrace();
				} 
				// The event title is "<team> vs. <opponent>", and the description is the location
				// and sub-location on two lines.
				setAlertOnDevice(GameInfo.this, Integer.parseInt(data[1]), Integer.parseInt(data[0]), Integer.parseInt(data[2]), tmpDate.getHours(), tmpDate.getMinutes(), Settings.TeamName+" vs. "+Opponent, Location+"\n"+subLocation);
				final AlertDialog alertDialog = new AlertDialog.Builder(GameInfo.this).create();
				alertDialog.setMessage("Event has been updated successfully");
				alertDialog.setCancelable(false);
				alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
				alertDialog.show();
			}
		});
		
		LinearLayout Ll = (LinearLayout) this.findViewById(R.id.bottom_bar);
		Ll.setVisibility(View.VISIBLE);
		
		TextView footer = (TextView) findViewById(R.id.galleryText); 
		footer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent n = new Intent(GameInfo.this, GetGamePicture.class);
				startActivity(n);
			}
		});
		
		join.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Weekday, date and time joined with spaces, reused in both forms of the shared
				// message.
				String string_to_Date=Util.string_to_week(DateAndTime)+" "+Util.string_to_date(DateAndTime)+" "+Util.string_to_time(DateAndTime);
					String subject="Game : "+Settings.TeamName;
					String message=Settings.TeamName;
					message=message+"\n"+TeamScore+"-"+OpponentScore;
					message=message+"\n"+string_to_Date;
					message=message+"\n"+Location;
					message=message+"\n"+LocationPhone;
					message=message+"\n"+LocationURL;
					// A game counts as played when Result is not empty and is neither "0" nor
					// "None"; only then does the text carry the final score.
					if(!Result.equals("")&&!Result.equals("0")&&!Result.equals("None"))
					{
						message=Settings.TeamName+" vs. "+Opponent+" at "+Location+" on "+string_to_Date+" \n "+"Score Update (Final)"+Home+" - "+TeamScore+Opponent+" - "+OpponentScore;
					}
					else
					{
						message=Settings.TeamName+" vs. "+Opponent+" at "+Location+" on "+string_to_Date;
					}
				// ACTION_SEND with plain text lets the user pick any app that handles sharing from
				// the chooser.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
				startActivity(Intent.createChooser(emailIntent, "Share via"));
			}
		});
		TextView team_title = (TextView) findViewById(R.id.team_title);
		team_title.setVisibility(View.VISIBLE);

		team_title.setText(Html.fromHtml("<B>" + Settings.TeamName + "<B>"));

		try {
			Bundle extras = getIntent().getExtras();
			// getExtras returns null when the Intent has no extras, and the catch then leaves pos
			// at 0.
			pos = extras.getInt("id");
		} catch (Exception e) {
		}
		String string_to_Date=Util.string_to_week(DateAndTime)+" "+Util.string_to_date(DateAndTime)+" "+Util.string_to_time(DateAndTime);
		// Same played test as the share button, except that "none" is matched here in any letter
		// case.
		if (Result.toString().length() != 0
				&& !Result.toString().equals("0")
				&& !Result.toLowerCase().toString().equals("none")) {
			String result = null;
			// Two chains run in turn: WIN gives W and TIE gives T, then LOSS overrides with L, and
			// otherwise NONE or FORFEIT replace the letter. "Win" therefore stays W, while "Win
			// Loss" ends as L.
			if (Result.toUpperCase().toString().contains("WIN"))
				result = "W";
			else if (Result.toUpperCase().toString().contains("TIE"))
				result = "T";
			if (Result.toUpperCase().toString().contains("LOSS"))
				result = "L";
			else if (Result.toUpperCase().toString().contains("NONE"))
				result = "-";
			else if (Result.toUpperCase().toString().contains("FORFEIT"))
				result = "F";

			// Row 0 for a played game looks like "W\t4-2", and row 1 is the bare opponent name.
			rowText.put("0", result + "\t" + TeamScore + "-" + OpponentScore);
			rowText.put("1", Opponent);
			GAME_NAME = Opponent;
		} else {
			// For an unplayed game row 0 holds only the score pair, and row 1 prefixes the
			// opponent with "@".
			rowText.put("0", TeamScore + "-" + OpponentScore);
			rowText.put("1", "@" + Opponent);
			GAME_NAME = Opponent;
		}
		rowText.put("2", string_to_Date);
		// getView passes rows through Html.fromHtml, so the <br> puts the sub-location on its own
		// line.
		rowText.put("3", "<html>" + Location + "<br>" + subLocation + "</html>");
		rowText.put("4", LocationPhone);
		rowText.put("5", LocationURL);
		// Labels for rows 6 to 8 only fill out the count; getView sets their text itself.
		rowText.put("6", "POI Near");
		rowText.put("7", "Live STream");
		rowText.put("8", "Game Video");
		
		adap = new EfficientAdapter(getApplicationContext());
		setListAdapter(adap);
	}

	// The location updates requested in onCreate end with the screen.
	@Override
	protected void onDestroy() {
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		super.onDestroy();
	}

	/**
	 * Each extra that is missing leaves its field null. Result, Latitude, Longitude, LocationURL,
	 * LocationPhone, liveStreamURL and GameVideoURL are later used without null checks, so the
	 * launching Intent must supply them.
	 */
	private void getFromIntent() {
		Intent i = getIntent();
		ID = i.getStringExtra("ID");
		TeamID=i.getStringExtra("TeamID");
		DateAndTime = i.getStringExtra("DateAndTime");
		Location = i.getStringExtra("Location");
		LocationURL = i.getStringExtra("LocationURL");
		LocationPhone = i.getStringExtra("LocationPhone");
		Opponent = i.getStringExtra("Opponent");
		Result = i.getStringExtra("Result");
		OT = i.getStringExtra("OT");
		TeamScore = i.getStringExtra("TeamScore");
		OpponentScore=i.getStringExtra("OpponentScore");
		Home=i.getStringExtra("Home");
		// The game venue's coordinates, kept as strings under the extra keys "lat" and "lang";
		// they are separate from the device's double fields lat and lang.
		Latitude=i.getStringExtra("lat");
		Longitude=i.getStringExtra("lang");
		liveStreamURL=i.getStringExtra("liveStreamURL");
		GameVideoURL=i.getStringExtra("GameVideoURL");
		Description=i.getStringExtra("Description");
		subLocation=i.getStringExtra("SubLocation");
	}

	/**
	 * Draws the rows straight from rowText and the activity's fields; getFilter returns null, so
	 * the list has no filtering.
	 */
	public class EfficientAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater mInflater;
		private Context context;
		
		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		public int getCount() {
			// The row count is the number of rowText entries, 9 as filled in onCreate.
			return rowText.size();
		}

		/**
		 * Every row returns the same game ID, and getItemId returns 0 for every row, so clicks are
		 * told apart only by position.
		 */
		public Object getItem(int position) {
			return ID;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Caches the row's child views in the row's tag, so a recycled row skips findViewById.
		 */
		class ViewHolder {
			TextView textGame;
			TextView text4, text11, text12, text13, text14;
			TextView textAt;
			ImageView imgView;
			LinearLayout linearLayout;
		}

		public Filter getFilter() {
			return null;
		}

		String st;

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				// A new row is inflated only when the ListView has no view to recycle; the holder
				// is stored with setTag for later reuse.
				convertView = mInflater.inflate(R.layout.game_info, null);

				holder = new ViewHolder();
				holder.imgView = (ImageView) convertView
						.findViewById(R.id.imgFirst);
				holder.textGame = (TextView) convertView
						.findViewById(R.id.textLine);
				holder.text11 = (TextView) convertView.findViewById(R.id.txt11);
				holder.text12 = (TextView) convertView.findViewById(R.id.txt12);
				holder.text13 = (TextView) convertView.findViewById(R.id.txt13);
				holder.text14 = (TextView) convertView.findViewById(R.id.txt14);
				holder.textAt = (TextView) convertView.findViewById(R.id.atSymbol);
				holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}	
			
			// A recycled view keeps whatever state its last position left, so visibility is reset
			// to the plain one-line layout before each row is set up.
			holder.text11.setVisibility(View.GONE);
			holder.text12.setVisibility(View.GONE);
			holder.text13.setVisibility(View.GONE);
			holder.text14.setVisibility(View.GONE);
			holder.textGame.setVisibility(View.VISIBLE);
			holder.textAt.setVisibility(View.GONE);
			
			// Row 0 gets the " (Update Score)" hint only when the game is unplayed and the
			// signed-in member is the team manager, the same people onListItemClick lets into
			// ScoreUpdate.
			if (position == 0 && (Result.toString().length() == 0 || Result.toString().equals("0") || Result.toLowerCase().toString().equals("none")) && Settings.MemberId.toString().equals(Settings.ManagerId)) {
				holder.textGame.setText(Html.fromHtml("<b>" +  rowText.get(position + "") + " (Update Score)</b>"));
			}else{
				holder.textGame.setText(Html.fromHtml("<b>" + rowText.get(position + "") + "</b>"));
			}
			
			// When the screen was opened with "From" equal to "Schedule", row 0 becomes a
			// four-cell scoreboard in place of the single line.
			if(position == 0 && getIntent() != null && getIntent().getStringExtra("From") != null
					&& getIntent().getStringExtra("From").equals("Schedule")){
				
				holder.text11.setVisibility(View.VISIBLE);
				holder.text12.setVisibility(View.VISIBLE);
				holder.text13.setVisibility(View.VISIBLE);
				holder.text14.setVisibility(View.VISIBLE);
				holder.textGame.setVisibility(View.GONE);
				holder.textAt.setVisibility(View.VISIBLE);
				// Home "false" puts the team in text11 and text12 and the opponent in text13 and
				// text14; otherwise the sides swap. The winner's name turns red: TeamScore "4"
				// against "2" with Home "false" colours text11, and with any other Home value it
				// colours text13. Both scores must parse as integers.
				if(getIntent().getStringExtra("Home").equals("false")){
					holder.text11.setText(getIntent().getStringExtra("TeamName"));
					holder.text12.setText(getIntent().getStringExtra("TeamScore"));
					holder.text13.setText(getIntent().getStringExtra("Opponent"));
					holder.text14.setText(getIntent().getStringExtra("OpponentScore"));
					if(Integer.parseInt(getIntent().getStringExtra("TeamScore")) > Integer.parseInt(getIntent().getStringExtra("OpponentScore"))){
						holder.text11.setTextColor(Color.RED);
						holder.text13.setTextColor(Color.BLACK);
					}else if(Integer.parseInt(getIntent().getStringExtra("TeamScore")) < Integer.parseInt(getIntent().getStringExtra("OpponentScore"))){
						holder.text11.setTextColor(Color.BLACK);
						holder.text13.setTextColor(Color.RED);
					}else{
						holder.text11.setTextColor(Color.BLACK);
						holder.text13.setTextColor(Color.BLACK);
					}
				}else{
					holder.text13.setText(getIntent().getStringExtra("TeamName"));
					holder.text14.setText(getIntent().getStringExtra("TeamScore"));
					holder.text11.setText(getIntent().getStringExtra("Opponent"));
					holder.text12.setText(getIntent().getStringExtra("OpponentScore"));
					if(Integer.parseInt(getIntent().getStringExtra("TeamScore")) > Integer.parseInt(getIntent().getStringExtra("OpponentScore"))){
						holder.text11.setTextColor(Color.BLACK);
						holder.text13.setTextColor(Color.RED);
					}else if(Integer.parseInt(getIntent().getStringExtra("TeamScore")) < Integer.parseInt(getIntent().getStringExtra("OpponentScore"))){
						holder.text11.setTextColor(Color.RED);
						holder.text13.setTextColor(Color.BLACK);
					}else{
						holder.text11.setTextColor(Color.BLACK);
						holder.text13.setTextColor(Color.BLACK);
					}
				}
			}
			
			holder.imgView.setVisibility(View.VISIBLE);
			// Rows 3 to 8 get an action icon, and rows 0 to 2 hide the image.
			if (position == 3) {
				holder.imgView.setImageResource(R.drawable.iphone_maps);
			} else if (position == 4) {
				holder.imgView.setImageResource(R.drawable.iphone_phone);
			} else if (position == 5) {
				holder.imgView.setImageResource(R.drawable.iphone_website);
			} else if (position == 6) {
				holder.imgView.setImageResource(R.drawable.iphone_maps);
				holder.textGame.setText("POI Near");
			} else if (position == 7) {
				holder.imgView.setImageResource(R.drawable.iphone_maps);
				holder.textGame.setText("Live Stream");
			} else if (position == 8) {
				holder.imgView.setImageResource(R.drawable.iphone_maps);
				holder.textGame.setText("Game Video");
			} else {
				holder.imgView.setVisibility(View.GONE);
			}

						
			return convertView;
		}
	}

	/**
	 * Requires the whole string to match, not just a part; any RuntimeException, such as a bad
	 * pattern, gives false.
	 */
	private static boolean IsMatch(String s, String pattern) {
		try {
			Pattern patt = Pattern.compile(pattern);
			Matcher matcher = patt.matcher(s);
			return matcher.matches();
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Dispatches on row position, following the row order set up in onCreate.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (position == 3) {
			// The length checks stand in for "has coordinates". Directions start at the device's
			// lat and lang, which are still 0,0 if no fix has arrived yet.
			if (Latitude.length()>3 && Longitude.length()>2) {
			Intent i = new Intent(android.content.Intent.ACTION_VIEW,
					 Uri.parse("http://maps.google.com/maps?saddr="+lat+","+lang+"&daddr="+Latitude+","+Longitude));
					startActivity(i);
				} else {
					Toast.makeText(this, "Location not available",
							Toast.LENGTH_SHORT).show();
				}

		} else if (position == 5) {
			if(LocationURL.length() > 3){
				String tempLocation = LocationURL;
				// Adds an http scheme when none is present, so a bare host name still resolves to
				// a viewable URI.
				if(!(LocationURL.startsWith("http://") || LocationURL.startsWith("https://")))
					tempLocation = "http://" + LocationURL;
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(tempLocation));
				startActivity(i);
			}
		}else if (position == 0) {
			// Opens score entry only for an unplayed game, a manager, and a Settings.TypeId other
			// than "12"; pos tells ScoreUpdate which game to edit.
			if(!Settings.TypeId.equals("12") && ((Result.toString().length() == 0 || Result.toString().equals("0") || Result.toLowerCase().toString().equals("none")) && Settings.MemberId.toString().equals(Settings.ManagerId))) {
				Intent i=new Intent(GameInfo.this, ScoreUpdate.class);
			i.putExtra("pos", pos);
			startActivity(i);
		}
	}else if (position == 4) {
		if (LocationPhone.toString().length() > 2) {		
			TelephonyManager telephoneManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // PHONE_TYPE_NONE means the device has no telephony radio, so a toast is shown in
            // place of the dialer.
            if(TelephonyManager.PHONE_TYPE_NONE==telephoneManager.getPhoneType())
            {
            	Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
            }
            else
            {
		// The pattern "()-" is an empty group followed by a hyphen, so this removes only hyphens;
		// parentheses and inner spaces stay in the number.
		String phone_num = LocationPhone.toString().replaceAll("()-", "");
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		// The dialer is started from the application context, not an activity, and that requires
		// FLAG_ACTIVITY_NEW_TASK.
		callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		callIntent.setData(Uri.parse("tel:"
				+ phone_num.toString().trim()));
		getApplicationContext().startActivity(callIntent);
            }
		}
	}
	else if (position == 7) {

		if (liveStreamURL.toString().length() > 2) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			System.out.println("data ------------------- "+liveStreamURL);
			 // The URL is handed to a player with the video/mp4 type, so the system offers only
			 // apps that claim that type.
			 intent.setDataAndType(Uri.parse(liveStreamURL.toString()), "video/mp4");
			startActivityForResult(intent, 0);
		}else{
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage("Live stream currently not available.");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog,int which)
                {
                	alertDialog.dismiss();
                }
            });

            alertDialog.show();
		}
	}
	else if (position == 8) {
		
		// As with the live stream, a value of two characters or fewer counts as no video, and a
		// dialog says so.
		if (GameVideoURL.toString().length() > 2) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			 intent.setDataAndType(Uri.parse(GameVideoURL.toString()), "video/mp4");
			startActivityForResult(intent, 0);
		}else {
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage("Game video is not available.");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog,int which)
                {
                	alertDialog.dismiss();
                }
            });

            alertDialog.show();
		}
		
	}
	else if (position == 6 && !(Latitude.length()>3 && Longitude.length()>2)) {
		// Without the game's coordinates there is nothing to search near, as for row 3.
		Toast.makeText(this, "Location not available", Toast.LENGTH_SHORT).show();
	}
	else if (position == 6) {
		// Opens the nearby-places screen with the venue's coordinates as doubles, the category
		// service URL, an empty "State" and "temp" set to 1.
		Intent nextActivity = new Intent(getApplicationContext(),ListDataPoiNear.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://ws.teamservice.example/api/ws.asmx/GetPOICategories");
		// The length guard above leaves Latitude and Longitude that parse as doubles.
		bundle.putDouble("lat",Double.parseDouble(Latitude.toString()));
		bundle.putDouble("long", Double.parseDouble(Longitude.toString()));
		bundle.putString("State", "");
		bundle.putInt("temp", 1);
		nextActivity.putExtras(bundle);
		startActivityForResult(nextActivity, 0);
	}
}

public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		// Back always ends this screen with RESULT_OK and an Intent whose action is "Complete";
		// returning true consumes the key so the default back handling does not also run.
		Intent intent = new Intent("Complete");

		setResult(RESULT_OK, intent);
		GameInfo.this.finish();
		return true;
	}
	return super.onKeyDown(keyCode, event);
}
/**
 * Device position, 0 until the first location arrives; row 3 uses these as the start of
 * directions.
 */
double lat=0,lang=0;
/**
 * Writes the same lat and lang fields of the enclosing activity as the activity's own
 * onLocationChanged.
 */
public class Mylocationlistener implements LocationListener {
	public void onLocationChanged(final Location loc) {
		Log.d("LOCATION CHANGED", loc.getLatitude() + "");
		Log.d("LOCATION CHANGED", loc.getLongitude() + "");
		loc.getSpeed();
		loc.getAltitude(); 
		lat=loc.getLatitude();
		lang=loc.getLongitude();
	}

	public void onProviderDisabled(String provider) {

	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}


/**
 * month is 1-based as passed in and becomes Calendar's 0-based month through month-1. The event
 * runs one hour from hr:min; Calendar is lenient by default, so hr 23 rolls the end over to
 * midnight of the next day.
 */
public void setAlertOnDevice(Context c,int month,int date,int year,int hr,int min,String title,String description){
    
    String[] calendarProjection = {
    CalendarContract.Calendars._ID,
    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
    CalendarContract.Calendars.ACCOUNT_NAME
     };

// Run query
    Cursor cur = null;
    Uri uri = Uri.parse("content://com.android.calendar/events");
   
    // managedQuery ties the cursor's lifetime to this activity, so it is not closed here.
    cur = managedQuery(uri, calendarProjection, null, null, null);
    // Walks every returned row only to log each _id with its account name; the values are not used
    // in the insert below.
    if(cur.moveToFirst()){    
    	int accountContrent =0;int idContent=0;            
        String accountName = null;
        String _id= null;
        
        accountContrent = cur.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME);
        idContent= cur.getColumnIndex(CalendarContract.Calendars._ID);
        
        do{ 
            // get the field values
             accountName = cur.getString(accountContrent);
             _id=cur.getString(idContent);
            
            Log.e("Calendar Id : ", _id + " : " + accountName);
        }while(cur.moveToNext());
       
    }
    long startMillis = 0; 
	long endMillis = 0;      
	Calendar beginTime = Calendar.getInstance();
	// Calendar.getInstance uses the device's default time zone, so startMillis is the given
	// wall-clock time there, while EVENT_TIMEZONE below is stored as "UTC".
	beginTime.set(year, month-1, date, hr, min, 00);
	startMillis =beginTime.getTimeInMillis();
	Calendar endTime = Calendar.getInstance();
	endTime.set(year, month-1, date, hr+1, min, 00);
	endMillis = endTime.getTimeInMillis();
	System.out.println("Date start :"+startMillis);
	System.out.println("Date start :"+endMillis);
	ContentResolver Resolver=getContentResolver();
	ContentValues values = new ContentValues();
	values.put(CalendarContract.Events.DTSTART, startMillis);
	values.put(CalendarContract.Events.DTEND, endMillis);
	values.put(CalendarContract.Events.TITLE, title);
	values.put(CalendarContract.Events.DESCRIPTION, description);
	// The event is written into the calendar with _ID 1 on whichever account that belongs to.
	values.put(CalendarContract.Events.CALENDAR_ID, 1);
	values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
	
	Resolver.insert(Uri.parse("content://com.android.calendar/events"), values);
		
    
    }

/**
 * Each update overwrites lat and lang, so directions on row 3 start from the latest fix.
 */
@Override
public void onLocationChanged(Location location) {
	lat =  location.getLatitude();
	lang = location.getLongitude();
	
}

/**
 * Provider and status changes need no handling; lat and lang keep their last values until the next
 * location arrives.
 */
@Override
public void onProviderDisabled(String provider) {
	
}

@Override
public void onProviderEnabled(String provider) {
	
}

@Override
public void onStatusChanged(String provider, int status, Bundle extras) {
	
}
}
