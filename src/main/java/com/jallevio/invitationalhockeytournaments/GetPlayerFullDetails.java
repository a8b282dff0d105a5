/*
 * Shows one player's details, which arrive as extras in the launching intent, next to a team
 * picture fetched from the server, and lets a manager replace that picture with a camera photo
 * that is uploaded. onCreate wires the views and, when a network is present, starts a worker
 * thread that fetches the team logo; the worker posts returnRes back through handler, and
 * returnRes copies the intent extras into the static fields, fills the views, decodes the logo and
 * dismisses the progress dialog. Tapping a phone or email field opens the dialer or an email
 * chooser. Tapping the picture starts the camera, and onActivityResult scales the photo, shows it
 * and hands the upload to a worker thread.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.GetPlayerPic;
import com.renvovex.xmlParser.XMLParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class GetPlayerFullDetails extends Activity {

	Intent intent;
	TextView title;
	ImageView picView;
	TextView nameText,dobText,cellText,emailText,idText;
	TextView momHomeText,momCellText,dadHomeText,dadCellText,dadEmailText,momEmailText;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it by
	 * the worker run on the UI thread, where the views may be touched.
	 */
	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;
	/**
	 * Static, so every instance of this activity shares them and a later launch overwrites the
	 * values of an earlier one. ID and TeamID are set in onCreate because the logo fetch and the
	 * photo upload read them; the rest are only filled in returnRes.
	 */
	public static String ID,TeamID, FirstName, LastName, Street, City, State,
	ZipCode, Position, JersyNumber, DOB, CellPhone, WorkPhone, HomePhone,
	EmailAddress,EmailAddress2,FatherFirstName,FatherLastName,FatherCellPhone,
	FatherWorkPhone,FatherHomePhone,FatherEmailAddress,FatherEmailAddress2,
	MotherFirstName,MotherLastName,MotherCellPhone,MotherWorkPhone,MotherHomePhone,
	MotherEmailAddress,MotherEmailAddress2;
	
	/**
	 * Shared by the five phone fields: a tap dials the number shown in whichever field was tapped.
	 */
	private View.OnClickListener callListener = new View.OnClickListener() {
        public void onClick(View v) {
        	// Fields whose trimmed text is two characters or fewer do nothing, so empty fields
        	// cannot start a call.
        	if (((TextView)v).getText().toString().trim().length()>2){
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            	// A device with no telephony radio reports PHONE_TYPE_NONE; it gets a toast
            	// instead of the dialer.
            	if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
            		Toast.makeText(getApplicationContext(), "Mobile network not available", Toast.LENGTH_SHORT).show();
            	}else{
        		// The pattern is an empty group followed by a hyphen, so every hyphen is stripped,
        		// for example "555-123-4567" becomes "5551234567".
        		String phoneNumber = ((TextView)v).getText().toString().replaceAll("()-","");
        		Intent in = new Intent(Intent.ACTION_DIAL);
        		// The dial activity is started from the application context rather than from this
        		// activity, and that start is made with FLAG_ACTIVITY_NEW_TASK set.
        		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		in.setData(Uri.parse("tel:" + phoneNumber.toString().trim()));
        		getApplicationContext().startActivity(in);
            	}
            }
        }
    };
    /**
     * Shared by the three email fields; a tap opens a mail app addressed to the tapped field's
     * text, with the same more-than-two-characters rule as callListener.
     */
    private View.OnClickListener emailListener = new View.OnClickListener() {
        public void onClick(View v) {
        	if (((TextView)v).getText().toString().trim().length()>2){
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
			 "mailto",((TextView)v).getText().toString(), null));
			startActivity(Intent.createChooser(emailIntent, "Send email"));
		  }    
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_complete_details);
		
		View topbar = findViewById(R.id.top_bar);
		topbar.setBackgroundResource(R.drawable.top_background);
		title = (TextView) findViewById(R.id.team_title);
		title.setVisibility(View.VISIBLE);
		picView = (ImageView)findViewById(R.id.imageView);
		picView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a member whose MemberId equals ManagerId, ignoring case, may take a new
				// photo; anyone else only sees a toast.
				if(Settings.MemberId.equalsIgnoreCase(Settings.ManagerId)){
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Request code 567 is the value onActivityResult checks before it treats the
					// result as this camera photo.
					startActivityForResult(cameraIntent, 567);
				}else
					Toast.makeText(getApplicationContext(), "You need to be a manager to do this action", Toast.LENGTH_SHORT).show();
			}
		});
		nameText = (TextView)findViewById(R.id.nameText);
		 idText= (TextView)findViewById(R.id.numText);
		dobText = (TextView)findViewById(R.id.dobValue);
		cellText = (TextView)findViewById(R.id.cellValue);
		cellText.setOnClickListener(callListener);
		emailText = (TextView)findViewById(R.id.emailValue);
		emailText.setOnClickListener(emailListener);
		momHomeText = (TextView)findViewById(R.id.momHomeValue);
		momHomeText.setOnClickListener(callListener);
		momCellText = (TextView)findViewById(R.id.momCellValue);
		momCellText.setOnClickListener(callListener);
		dadHomeText = (TextView)findViewById(R.id.dadHomeValue);
		dadHomeText.setOnClickListener(callListener);
		dadCellText = (TextView)findViewById(R.id.dadCellValue);
		dadCellText.setOnClickListener(callListener);
		dadEmailText = (TextView)findViewById(R.id.dadEmailValue);
		dadEmailText.setOnClickListener(emailListener);
		momEmailText = (TextView)findViewById(R.id.momEmailValue);
		momEmailText.setOnClickListener(emailListener);
		intent = getIntent();
		// Read here, before the worker starts, because backgroundProc builds the logo request from
		// TeamID and the upload sends ID.
		ID = intent.getStringExtra("ID");
		TeamID = intent.getStringExtra("TeamID");
		title.setText(Html.fromHtml("<B>" + intent.getStringExtra("FirstName") + "  "
				+ intent.getStringExtra("LastName") + "<B>"));

		// Offline, no worker starts and no dialog is shown, so returnRes never runs and the detail
		// fields stay empty.
		if (Util.check_networkstatus(getApplicationContext())) {
			Thread thread = new Thread(null, doBackgroundProc,"Background2");
			thread.start();
			myProgressDialog = ProgressDialog.show(this, "", "loading...", true);
		}else 
			Toast.makeText(getApplicationContext(),R.string.network_not_available,1000).show();		
	}

	private Runnable doBackgroundProc = new Runnable() {
		public void run() {
			backgroundProc();
		}
	};
	
	GetPlayerPic playerPic=null;
	String teamLogo = null;
	/**
	 * Runs on the worker thread and fetches the team logo as base64 text into teamLogo, then posts
	 * returnRes to the UI thread; returnRes is posted only when this whole block succeeds.
	 */
	private void backgroundProc(){
		try {
			// Waits half a second before the request starts.
			Thread.sleep(500);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			/* Get the XMLReader of the SAXParser we created. */
			sp.getXMLReader();
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(
					Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			cP.setCredentials(Util.authScope(Settings.bashPath), credentials);
			http.setCredentialsProvider(cP);
			 XMLParser parser = new XMLParser();
			 // The team is chosen by the TeamID query parameter; the parsed response is then
			 // searched for its base64Binary elements.
			 String xml = parser.getXmlFromUrl(Settings.bashPath+"GetTeamLogo?TeamID="+TeamID); // getting XML from URL
			 Document doc = parser.getDomElement(xml); // getting DOM element
			 // Only the first base64Binary element is used; if there is none, item(0) is null, the
			 // next line throws, and the catch below dismisses the dialog without filling any
			 // view.
			 NodeList nl = doc.getElementsByTagName("base64Binary");
			 teamLogo = nl.item(0).getTextContent();
			 System.out.println("image id------"+teamLogo);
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
	 * Runs on the UI thread after a successful logo fetch, so teamLogo is set by the time it is
	 * read below.
	 */
	private void returnRes() {

		TeamID=intent.getStringExtra("TeamID");
		FirstName = intent.getStringExtra("FirstName");
		LastName = intent.getStringExtra("LastName");
		Street = intent.getStringExtra("Street");
		City = intent.getStringExtra("City");
		State = intent.getStringExtra("State");
		ZipCode = intent.getStringExtra("ZipCode");
		Position = intent.getStringExtra("Position");
		JersyNumber = intent.getStringExtra("JersyNumber");
		DOB = intent.getStringExtra("DOB");
		CellPhone = intent.getStringExtra("CellPhone");
		WorkPhone = intent.getStringExtra("WorkPhone");
		HomePhone = intent.getStringExtra("HomePhone");
		EmailAddress = intent.getStringExtra("EmailAddress");
		EmailAddress2 = intent.getStringExtra("EmailAddress2");
		FatherFirstName = intent.getStringExtra("FatherFirstName");
		FatherLastName = intent.getStringExtra("FatherLastName");
		FatherCellPhone = intent.getStringExtra("FatherCellPhone");
		FatherWorkPhone = intent.getStringExtra("FatherWorkPhone");
		FatherHomePhone = intent.getStringExtra("FatherHomePhone");
		FatherEmailAddress = intent.getStringExtra("FatherEmailAddress");
		FatherEmailAddress2 = intent.getStringExtra("FatherEmailAddress2");
		MotherFirstName = intent.getStringExtra("MotherFirstName");
		MotherLastName = intent.getStringExtra("MotherLastName");
		MotherCellPhone = intent.getStringExtra("MotherCellPhone");
		MotherWorkPhone = intent.getStringExtra("MotherWorkPhone");
		MotherHomePhone = intent.getStringExtra("MotherHomePhone");
		MotherEmailAddress = intent.getStringExtra("MotherEmailAddress");
		MotherEmailAddress2 = intent.getStringExtra("MotherEmailAddress2");
		
		// The field named nameText shows the player's position and idText the jersey number; the
		// player's name is already in the title bar.
		nameText.setText(Position);
		idText.setText(JersyNumber);
		
		System.out.println("DOB -- "+DOB);
		// Expects text shaped like "2001-03-15T00:00:00": split on "-" gives "2001", "03" and
		// "15T00:00:00", the day is the part before "T", and month 03 picks monthText[2], so the
		// field shows "Mar-15-2001". Text of three characters or fewer leaves the date field
		// unchanged.
		if (DOB!=null && DOB.trim().length()>3){
        String[] splitString = DOB.split("-");
        String[] daySplit= splitString[2].split("T");
        String[] monthText={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
		dobText.setText(monthText[Integer.parseInt(splitString[1])-1]+"-"+daySplit[0]+"-"+splitString[0]);
		}
		cellText.setText(CellPhone);
		emailText.setText(EmailAddress);
		momHomeText.setText(MotherHomePhone);
		momCellText.setText(MotherCellPhone);
		dadHomeText.setText(FatherHomePhone);
		dadCellText.setText(FatherCellPhone);
		dadEmailText.setText(FatherEmailAddress);
		momEmailText.setText(MotherEmailAddress);
		
		// An empty or whitespace-only logo leaves the picture as it was in the layout.
		if (teamLogo.trim().length()>0){
			System.out.println("imageId --- "+teamLogo);
			 try
		        {
		            // If the bytes are not an image format Android can decode, decodeByteArray
		            // returns null and the ImageView is left with no picture; a malformed base64
		            // string throws instead and is only logged.
		            byte[] decodedString = Base64.decode(teamLogo, Base64.DEFAULT);
		            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		            picView.setImageBitmap(decodedByte);
		        }
		        catch (Exception e)
		        {
		            e.printStackTrace();
		        }
		}else{
			System.out.println("imageId else--- ");
		}
		// Closes the dialog shown in onCreate; this is the success path, and the catch in
		// backgroundProc handles the failure path.
		myProgressDialog.dismiss();

	}

	/**
	 * Returns a bitmap decoded from the bytes that Base64Decoder.decode gives for the string's
	 * bytes; an IOException from that decoder is only printed.
	 */
	public Bitmap decodeStringToBitmap(String imgString){
		byte[] imageAsBytes = null;
		try {
			imageAsBytes = Base64Decoder.decode(imgString.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		  // Cancelled captures and results for other request codes are ignored.
		  if (resultCode == RESULT_OK && requestCode == 567) {
		    // The camera was started without an output location, so the photo comes back as a
		    // small bitmap in the "data" extra.
		    Bitmap photo = (Bitmap) data.getExtras().get("data"); 
		    // Stretched to 100 by 100 and then scaled again to 75 by 75, so the uploaded image is
		    // always 75 by 75 pixels whatever its shape.
		    photo = getResizedBitmap(photo, 100, 100);
		    photo = Bitmap.createScaledBitmap(photo, 75, 75, true);
		    
		    // The new picture is shown before the upload, which uploadPhoto sends.
		    picView.setImageBitmap(photo);
		    String url = Settings.bashPath + "UploadPlayerPhoto";
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(
					Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			cP.setCredentials(Util.authScope(Settings.bashPath), credentials);
			http.setCredentialsProvider(cP);
			HttpPost httpPost = new HttpPost(url);
			try {
				// Holds the two form fields, the player's ID and the base64 PNG of the photo, sent
				// URL-encoded as UTF-8.
				List<NameValuePair> params = new ArrayList<NameValuePair>(8);
				params.add(new BasicNameValuePair("playerID", ID));
				params.add(new BasicNameValuePair("imgPhoto",getBase64OfBitmap(photo)));
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				uploadPhoto(this, http, httpPost);
		    } catch (Exception e) {
				e.printStackTrace();
			}
		  }
		}

	/** Sends the photo post on a worker thread; a failed one is told in a toast. */
	static void uploadPhoto(final Activity activity, final DefaultHttpClient http, final HttpPost httpPost) {
		new Thread(new Runnable() {
			public void run() {
				try {
					if (http.execute(httpPost).getStatusLine().getStatusCode() == 200)
						return;
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity.getApplicationContext(), "Photo not uploaded. Please try again.", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}
	/**
	 * Scales each axis on its own, so the aspect ratio is not kept: a 160 by 120 image gives
	 * scales of 0.625 and about 0.833 and becomes 100 by 100. The height argument comes before the
	 * width.
	 */
	public static Bitmap getResizedBitmap(Bitmap image, int newHeight, int newWidth) {
		int width = image.getWidth();
		int height = image.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height,  matrix, false);
		return resizedBitmap;
		}
	
	/**
	 * PNG is lossless, so the quality of 100 has no effect; trim drops the line break that
	 * Base64.DEFAULT leaves at the end, while the breaks it inserts inside the text stay.
	 */
	private String getBase64OfBitmap(Bitmap bmp){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArray = baos.toByteArray();
		String imageEncoded= android.util.Base64.encodeToString(byteArray,android.util.Base64.DEFAULT);
		return imageEncoded.trim() ;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back always finishes with RESULT_OK and an intent whose action is "Complete", so the
		// calling activity is told this screen was closed normally.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent result = new Intent("Complete");
			setResult(RESULT_OK, result);
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
