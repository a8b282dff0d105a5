/*
 * Shows one game's details as a nine-row list built from intent extras, and gives each row an
 * action. onCreate reads the extras through getFromIntent, fills rowText under the keys "0" to
 * "8", and hands it to EfficientAdapter, which draws each row from the value under its index.
 * onListItemClick maps each row index to an action: score update, directions, dialer, website,
 * nearby points or video. Location updates keep lat and lang at the device's latest position,
 * which becomes the start point of the directions link, until onDestroy removes them. The share
 * icon sends a text summary, the add-to-calendar text inserts a one-hour event through
 * setAlertOnDevice, and the back key finishes with RESULT_OK.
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
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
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
import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//Class for schedule details listing.
public class ScheduleDetails extends ListActivity implements
		LocationListener {
	// Variables initialization.
	public static String GAME_NAME = "";
	/**
	 * Copied from same-named intent extras in getFromIntent, except that Latitude and Longitude
	 * come from "lat" and "lang" and subLocation from "SubLocation"; a missing extra leaves the
	 * field null.
	 */
	public String ID, TeamID, DateAndTime, Location, LocationURL,
			LocationPhone, Opponent, Result, OT, TeamScore, OpponentScore;
	public String Home, Latitude, Longitude;
	public String liveStreamURL, GameVideoURL,Description, subLocation;// variable declaration for data from intent.
	private EfficientAdapter adap;
	/**
	 * Row index of this game in the caller's list, read from the "id" extra and forwarded to
	 * ScoreUpdate as "pos"; stays 0 if the extra or the extras bundle is missing.
	 */
	int pos;// for keeping track of the position
	String regex="^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";// for the web url.
	ImageView   join; // share icon image view reference.
	TextView addToCalText;
	/**
	 * Text for each list row keyed by its index as a string ("0" to "8"); its size is the
	 * adapter's row count.
	 */
	Hashtable<String, String> rowText = new Hashtable<String, String>();
	/**
	 * Device position, left at 0,0 until a fix arrives from getLastKnownLocation or
	 * onLocationChanged.
	 */
	double lat = 0, lang = 0;// current location
	//Method to start the activity.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_main);
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.top_bar);
		rel.setBackgroundResource(R.drawable.top_background);
		join = (ImageView) findViewById(R.id.join_team);
		join.setVisibility(View.VISIBLE);
		join.setBackgroundResource(R.drawable.share);// Setting the share icon.
		
//		Getting current location starts here
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();

		// An empty Criteria imposes no requirements, and passing false lets a provider be chosen
		// even if it is currently disabled.
		String bestProvider = locationManager.getBestProvider(criteria, false);

		// May be null when the provider has no cached fix, which the null check below handles.
		Location location = locationManager.getLastKnownLocation(bestProvider);

		// minTime 0 and minDistance 3 deliver an update whenever the device moves at least 3
		// metres, to this activity's onLocationChanged.
		locationManager.requestLocationUpdates(bestProvider, 0, 3,
				ScheduleDetails.this);

		if (location != null) {
			lat = location.getLatitude();
			lang = location.getLongitude();
			onLocationChanged(location);
		}
		
//		Getting current location ends here
		
		// Get values
		getFromIntent();// get the value form intent
		
		
		addToCalText = (TextView)findViewById(R.id.addToCalText);
 addToCalText.setVisibility(View.VISIBLE);

		addToCalText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The date helper's result is split on "/"; the second field is passed as the
				// month, the first as the day and the third as the year.
				String arry[] = Util.string_to_date(DateAndTime).split("/");
				String aTime = Util.string_to_time(DateAndTime);
				 SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				 
				 // Reads a 12-hour time such as "07:15 PM", giving getHours() 19 and getMinutes()
				 // 15 for the event start.
				 SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.US);
				 java.util.Date date = null;
				try {
					date = displayFormat.parse(aTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The event is titled "<team> vs. <opponent>" and its description puts Location
				// and subLocation on separate lines.
				setAlertOnDevice(ScheduleDetails.this,Integer.parseInt(arry[1]),Integer.parseInt(arry[0]),Integer.parseInt(arry[2]),date.getHours(),date.getMinutes(),Settings.TeamName+ " vs. " +Opponent,Location+"\n"+subLocation);
				
				// Not cancelable, so only the Ok button closes the confirmation.
				final AlertDialog alertDialog = new AlertDialog.Builder(ScheduleDetails.this).create();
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
		
		LinearLayout linear_bar = (LinearLayout) findViewById(R.id.bottom_bar);
		linear_bar.setVisibility(View.VISIBLE);
	
		TextView gallery = (TextView) findViewById(R.id.galleryText);
		gallery.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				
				Intent in=new Intent(ScheduleDetails.this,GetGamePicture.class);
				startActivity(in);
				
			}
			
		});
		join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Weekday, date and time from DateAndTime joined with spaces, the same format used
				// for row 2.
				String shortTime = Util.string_to_week(DateAndTime)+" "+Util.string_to_date(DateAndTime)+" "+Util.string_to_time(DateAndTime);
				String emailSubject = "Game : "+Settings.TeamName;
				String English = Settings.TeamName+"\n"+TeamScore+"-"+OpponentScore+"\n"+shortTime+"\n"+Location+"\n"+LocationPhone+"\n"+LocationURL; 
						
				String emailBody = null;
				// An empty Result, "0" or "None" means the game has no result yet, so the body
				// omits the score part.
				if (Result.equals("")||Result.equals("0")||Result.equals("None")){
					emailBody = Settings.TeamName+ " vs. " +Opponent +" at "+  Location + " on " +shortTime;
				}
				else{
					emailBody = Settings.TeamName+ " vs. " +Opponent +" at "+  Location + " on " +shortTime+" \n "+"Score Update (Final)"+Home+" - "+ TeamScore+Opponent+" - "+OpponentScore;
				}
				
				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
				
				i.putExtra(Intent.EXTRA_TEXT, emailBody);
				// createChooser shows the app picker each time instead of going straight to a
				// default app.
				startActivity(Intent.createChooser(i,"Share via"));

			}

		});
		
		TextView title = (TextView) findViewById(R.id.team_title);
		title.setVisibility(View.VISIBLE);
		title.setText(Html.fromHtml("<B>" + Settings.TeamName + "<B>"));// Setting the title
		
		try {
			// Any exception, such as getExtras() returning null, is swallowed so pos keeps its
			// default 0.
			pos = this.getIntent().getExtras().getInt("id");
		} catch (Exception e) {

		}
		
		
		
		// Storing values in hash table.
		String dateTime = Util.string_to_week(DateAndTime)+" "+Util.string_to_date(DateAndTime)+" "+Util.string_to_time(DateAndTime);
		// For TeamScore "3" and OpponentScore "2" row 0 reads "3-2".
		String score = TeamScore+"-"+OpponentScore;
		
		// Rows "0" (score) and "1" (opponent) come first for every game; the gallery's title
		// reads GameInfo.GAME_NAME.
		rowText.put("0",score);
		rowText.put("1","@"+Opponent);
		GameInfo.GAME_NAME=Opponent;
		rowText.put("2",dateTime);
		// The <br> lets Html.fromHtml in getView show the sub-location on a second line.
		rowText.put("3","<html>"+Location+"<br>"+subLocation+"</html>");
		// Hashtable rejects null values, so the LocationPhone and LocationURL extras must be
		// present or this put throws a NullPointerException.
		rowText.put("4",LocationPhone);
		rowText.put("5",LocationURL);
		rowText.put("6","POI Near");
		rowText.put("7","Live STream");
		rowText.put("8","Game Video");
		
		// Row N of the list shows the value stored under the key "N", and the number of rows
		// equals the number of keys in rowText. onListItemClick gives each row index a fixed action.
		adap = new EfficientAdapter(
				getApplicationContext());// adapter instance
		setListAdapter(adap);// setting adapter for listing

	}

	// The location updates requested in onCreate end with the screen.
	@Override
	protected void onDestroy() {
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		super.onDestroy();
	}

	//Getting values from intent.
	private void getFromIntent() {
		ID = this.getIntent().getStringExtra("ID");
		TeamID = this.getIntent().getStringExtra("TeamID");
		DateAndTime = this.getIntent().getStringExtra("DateAndTime");
		Location = this.getIntent().getStringExtra("Location");
		LocationURL = this.getIntent().getStringExtra("LocationURL");
		LocationPhone = this.getIntent().getStringExtra("LocationPhone");
		Opponent = this.getIntent().getStringExtra("Opponent");
		Result = this.getIntent().getStringExtra("Result");
		OT = this.getIntent().getStringExtra("OT");
		TeamScore = this.getIntent().getStringExtra("TeamScore");
		OpponentScore = this.getIntent().getStringExtra("OpponentScore");
		Home = this.getIntent().getStringExtra("Home");
		Latitude = this.getIntent().getStringExtra("lat");
		Longitude = this.getIntent().getStringExtra("lang");
		liveStreamURL = this.getIntent().getStringExtra("liveStreamURL");
		GameVideoURL = this.getIntent().getStringExtra("GameVideoURL");
		Description = this.getIntent().getStringExtra("Description");
		subLocation = this.getIntent().getStringExtra("SubLocation");
		
	}

	// Method which match the values with the regular expressions.
	private static boolean IsMatch(String s, String pattern) {
		try {
			Pattern patt = Pattern.compile(pattern);
			Matcher matcher = patt.matcher(s);
			return matcher.matches();
		} catch (RuntimeException e) {
			return false;
		}
	}

	static class ViewHolder {// class for viewholder
		ImageView imgView;
		TextView textGame;
		TextView text11;
		TextView text12;
		TextView text13;
		TextView text14;
		TextView text4;
		TextView textAt;
		LinearLayout linearLayout;
	}

	// Method which will detect the layout of the list item and listen to click
	// events on it.
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Row 3 opens directions from the device position to the game's coordinates; the length
		// checks treat very short coordinate strings as absent.
		if(position==3){
			
			if (Latitude.length()>3 && Longitude.length()>2){
				
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
			       	Uri.parse("http://maps.google.com/maps?saddr="+lat+","+lang+"&daddr="+Latitude+","+Longitude));
			    		startActivity(intent);
			}
			
			else{
				Toast.makeText(this, "Location not available", Toast.LENGTH_SHORT).show();
			}
		}
		
		
		else if (position == 5) {

			String url="";
		        
			if (LocationURL.length() > 3) {

				if(!LocationURL.startsWith("http://")&&!LocationURL.startsWith("https://"))
				            url= "http://" + LocationURL;
				else
				            url= LocationURL;
				            
	            
	            Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(i);
			}

			
			
		} else if (position == 0) {
			// The score row opens ScoreUpdate only when the type id is not "12", no result is
			// recorded (empty, "0" or "none" in any case) and the signed-in member is the manager;
			// otherwise a tap does nothing.
			if(!Settings.TypeId.equals("12") && ((Result.toString().length() == 0) || Result.toString().equals("0") || Result.toLowerCase().toString().equals("none")) && Settings.MemberId.toString().equals(Settings.ManagerId)){
			Intent scoreUpdate = new Intent(this,
					ScoreUpdate.class);
			// intent for score update
			scoreUpdate.putExtra("pos", pos);
			scoreUpdate.putExtra("From", "Schedule");
			startActivity(scoreUpdate);
		}
		}
		else if (position == 4) {

			if (LocationPhone.toString().length() > 2) {
				// Open phone dialer.
				TelephonyManager tm = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
				// PHONE_TYPE_NONE means the device has no telephony radio, so a toast is shown
				// instead of the dialer.
				if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
					Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();

				}else{

					// The pattern "()-" is an empty group followed by a hyphen, so only hyphens
					// are removed: "(555) 123-4567" becomes "(555) 1234567".
					String phNumber = LocationPhone.toString().replaceAll("()-","");
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL only fills in the dialer without placing a call; the new-task flag
				// is needed because the intent is started from the application context rather than
				// this activity.
				callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				callIntent.setData(Uri.parse("tel:" +phNumber.toString().trim()));
				getApplicationContext().startActivity(callIntent);
				}
			}
		}
		else if (position == 7) {

			if (liveStreamURL.toString().length() > 2) {

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				System.out.println("data ------------------- " + liveStreamURL);
				// Typing the data as video/mp4 routes the stream URL to a video player rather than
				// a browser.
				intent.setDataAndType(Uri.parse(liveStreamURL.toString()),
						"video/mp4");

				startActivityForResult(intent, 0);

			}else {
				final AlertDialog alertDialog = new AlertDialog.Builder(ScheduleDetails.this).create();

				 alertDialog.setMessage("Live stream currently not available.");

					 alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) {
					         alertDialog.dismiss();
					        
					      }
					   });
					 alertDialog.show();
				

			}
		}
		
		else if (position == 8) {

			if (GameVideoURL.toString().length() > 2) {

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				
				intent.setDataAndType(Uri.parse(GameVideoURL.toString()),
						"video/mp4");

				startActivityForResult(intent, 0);

			}else {
				final AlertDialog alertDialog = new AlertDialog.Builder(ScheduleDetails.this).create();

				 alertDialog.setMessage("Game video is not available.");

					 alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) {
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
			

			Intent nextActivity = new Intent(getApplicationContext(),
					ListDataPoiNear.class);
			Bundle bundle = new Bundle();
		
			
			bundle.putString("url","http://ws.poi-service.example/api/service.asmx/GetPOICategories");
			// The length guard above, the same as row 3's, keeps out an empty Latitude or Longitude.
			bundle.putDouble("lat",Double.parseDouble(Latitude.toString()));
			// Both strings must parse as decimal numbers, otherwise Double.parseDouble throws
			// NumberFormatException.
			bundle.putDouble("long", Double.parseDouble(Longitude.toString()));
			bundle.putString("State", "");
			bundle.putInt("temp", 1);
			nextActivity.putExtras(bundle);
			startActivityForResult(nextActivity, 0);
			
		}
			
	}

	// Overriding the back button functionality.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the caller receives RESULT_OK with a "Complete" intent instead
		// of the default canceled result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent returnIntent = new Intent("Complete");
			setResult(RESULT_OK, returnIntent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

		
	}
	
	
	
	// Logs the device calendars and inserts a one-hour event at the given date and time.
	public void setAlertOnDevice(Context c, int month, int date, int year, int hr, int min, String title, String description ) {

		// Columns read only to log each row before the insert.
		String[] projection = {
				"_id", 
				"calendar_displayName",
				"account_name"
				};
		Uri calendars;        
		calendars = Uri.parse("content://com.android.calendar/events");
		
		// managedQuery ties the cursor's lifecycle to this activity, so it is not closed here.
		Cursor managedCursor = this.managedQuery(calendars, 
		                        projection, // Which columns to return 
		                        null,       // Which rows to return (all rows)
		                        null,       // Selection arguments (none)
		                        null        // Ordering
		                        );
		// The loop only writes each row's id and account name to the log; nothing from it feeds
		// the insert below.
		if (managedCursor.moveToFirst()) {
			    int nameColumn = managedCursor.getColumnIndex("account_name"); 
			    int idColumn = managedCursor.getColumnIndex("_id");
			      do {
			         String calName = managedCursor.getString(nameColumn);
			         String calId = managedCursor.getString(idColumn);
			         Log.e("Calendar Id : ", calId + " : " + calName);
			      } while (managedCursor.moveToNext());


		}
		
		
		Calendar beginTime = Calendar.getInstance();
		// Calendar months are zero-based, so month 3 (March) becomes 2.
		beginTime.set(year, month-1, date, hr, min, 0);
		long startMillis = beginTime.getTimeInMillis();
		Calendar endTime = Calendar.getInstance();
		// The end is one hour after the start; Calendar is lenient by default, so a 23:30 start
		// gives hr 24, which rolls over to 00:30 on the next day.
		endTime.set(year, month-1, date, hr+1, min, 0);
		long endMillis = endTime.getTimeInMillis();
		System.out.println("Date start :"+startMillis);
		System.out.println("Date start :"+endMillis);
		ContentResolver cr = getContentResolver();
		ContentValues values = new ContentValues();
		values.put("dtstart", startMillis);
		values.put("dtend", endMillis);
		values.put("title", title);
		values.put("description", description);
		// The event always goes into the calendar with id 1, and its time zone field is set to
		// UTC.
		values.put("calendar_id", 1);
		values.put("eventTimezone", "UTC");
		// The insert's returned URI is not checked; the caller shows its success dialog
		// regardless.
		cr.insert(Uri.parse("content://com.android.calendar/events"), values);

			
	}

	// Class for the adapter which is bound with the ListView
	public class EfficientAdapter extends BaseAdapter implements Filterable {
		/**
		 * Inflates R.layout.game_info for each row of the list.
		 */
		private LayoutInflater mInflater;
		private Context context;
		String st;

		// The constructor of the class
		public EfficientAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		/**
		 * Ids and items are the same for every row; clicks are handled purely by position in
		 * onListItemClick.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public int getCount() {
			// Nine rows, one per key put in onCreate.
			return rowText.size();
		}

		public Object getItem(int position) {
			return ID;
		}

		public Filter getFilter() {
			return null;
		}

		// / Setting ViewHolder for Cell of List view
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse their ViewHolder from the tag, so the findViewById calls run
			// only when a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.game_info, null);
				holder = new ViewHolder();
				
				holder.imgView = (ImageView) convertView
						.findViewById(R.id.imgFirst);
				holder.textGame = (TextView) convertView
						.findViewById(R.id.textLine);
				holder.text11 = (TextView) convertView
						.findViewById(R.id.txt11);
				holder.text12 = (TextView) convertView
						.findViewById(R.id.txt12);
				holder.text13 = (TextView) convertView
						.findViewById(R.id.txt13);
				holder.text14 = (TextView) convertView
						.findViewById(R.id.txt14);
				holder.textAt = (TextView) convertView
						.findViewById(R.id.atSymbol);
				holder.textAt.setVisibility(View.GONE);
				holder.linearLayout = (LinearLayout) convertView
						.findViewById(R.id.linearLayout);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Every visibility is reset on each call because a recycled view may still carry the
			// state of the row it last showed.
			holder.text11.setVisibility(View.GONE);
			holder.text12.setVisibility(View.GONE);
			holder.text13.setVisibility(View.GONE);
			holder.text14.setVisibility(View.GONE);
			holder.textGame.setVisibility(View.VISIBLE);
			holder.textAt.setVisibility(View.GONE);
			
			// The "(Update Score)" hint uses the same result and manager checks as the click on
			// row 0 but not its type id check, so with type id "12" the hint can show while the
			// tap does nothing.
			if ((position == 0) && ((Result.toString().length() == 0) || Result.toString().equals("0") || Result.toLowerCase().toString().equals("none")) && Settings.MemberId.toString().equals(Settings.ManagerId))
			{
				holder.textGame.setText(Html.fromHtml("<b>"+rowText.get(position+"")+" (Update Score)"+"</b>"));
				
			}
			else{
			holder.textGame.setText(Html.fromHtml("<b>"+rowText.get(position+"")+"</b>"));}
			
			// When opened from the schedule, rows 0 and 1 are replaced by one line per side, built
			// straight from the intent's TeamName, Opponent and score extras; "Home" must then be
			// present or equals throws.
			if(position==0 && getIntent()!=null && getIntent().getStringExtra("From")!=null && getIntent().getStringExtra("From").equals("Schedule"))
			{
				holder.textGame.setVisibility(View.VISIBLE);
				// Home "false" puts the team first and the opponent second; any other value puts
				// "@  opponent" first and "@  team" second.
				if(getIntent().getStringExtra("Home").equals("false"))
				{
				holder.textGame.setText(Html.fromHtml("<html>"+getIntent().getStringExtra("TeamName")+"\t\t"+getIntent().getStringExtra("TeamScore")));
				}
				else
				{
					holder.textGame.setText(Html.fromHtml("<html>@  "+getIntent().getStringExtra("Opponent")+"\t\t"+getIntent().getStringExtra("OpponentScore")));
				}
			
				
			}
			else if(position==1 && getIntent()!=null && getIntent().getStringExtra("From")!=null && getIntent().getStringExtra("From").equals("Schedule"))
			{
				holder.textGame.setVisibility(View.VISIBLE);
				if(getIntent().getStringExtra("Home").equals("false"))
				{
				holder.textGame.setText(Html.fromHtml("<html>"+getIntent().getStringExtra("Opponent")+"\t\t"+getIntent().getStringExtra("OpponentScore")));
				}
				else
				{
					holder.textGame.setText(Html.fromHtml("<html>@  "+getIntent().getStringExtra("TeamName")+"\t\t"+getIntent().getStringExtra("TeamScore")));
				}
			
				
			}
				
			// Rows 3, 6, 7 and 8 get the maps icon, 4 the phone icon and 5 the website icon; rows
			// 0 to 2 hide the icon.
			holder.imgView.setVisibility(View.VISIBLE);
			if ((position == 3)) {
				holder.imgView
				.setImageResource(R.drawable.iphone_maps);
				
			} else if ((position == 4)) {
				holder.imgView.setImageResource(R.drawable.iphone_phone);
			} 
			else if ((position == 5)) {
				holder.imgView.setImageResource(R.drawable.iphone_website);

			} 
			else if ((position == 6)) {
				holder.imgView.setImageResource(R.drawable.iphone_maps);
				// Rows 6 to 8 show these fixed labels, so the text stored under their keys in
				// rowText is never displayed.
				holder.textGame.setText("POI Near");
				
			} 
			else if ((position == 7)) {
				holder.imgView.setImageResource(R.drawable.iphone_maps);
				holder.textGame.setText("Live Stream");
				
			} 
			else if ((position == 8)) {
				holder.imgView.setImageResource(R.drawable.iphone_maps);
				holder.textGame.setText("Game Video");
				
			} else
				holder.imgView.setVisibility(View.GONE);

			return convertView;
		}

	}

	//Method called when location changes.
	public void onLocationChanged(Location location) {
		// Each update overwrites the start point used by the next row 3 tap.
		lat = location.getLatitude();
		lang = location.getLongitude();
	}

	//Method called when status changes.
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	public class Mylocationlistener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
                         Log.d("LOCATION CHANGED", location.getLatitude() + "");
                         Log.d("LOCATION CHANGED", location.getLongitude() + "");
                         location.getSpeed();
                         location.getAltitude();

                         lat = location.getLatitude();
             			lang = location.getLongitude();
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

	}

	/**
	 * Provider changes are ignored; lat and lang keep their last value.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}
}
