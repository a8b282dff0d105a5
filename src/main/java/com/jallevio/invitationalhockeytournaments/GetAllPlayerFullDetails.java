/*
 * Shows one player's details from Intent extras, fetches the player's stored photo from the
 * server, and lets a manager replace it with a camera shot. onCreate fills the labels, choosing
 * goalie rows (GAA, SavePercentage, PIM) or skater rows (Goals, Assists, Points, PIM), and hides
 * unused layout rows. It then starts a worker thread that reads the photo as Base64 text from XML
 * and shows it on the UI thread. Tapping the photo opens the camera with request code 567, and
 * onActivityResult shrinks the result, encodes it as Base64 PNG and posts it with the player ID.
 * ID is a static field set in onCreate and read at upload time, so onCreate must run first.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.XMLParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.NodeList;

public class GetAllPlayerFullDetails extends Activity {


	TextView nameText, idText, goalTxt, title, dobText, assisValue, pointValue,
			gpText, gpValue, PIMText, PIMValue, goalValue, assistText,
			pointTxt;
	private View view1, view10, view2, view3, view9, view8, view7;
	LinearLayout dob2layot;
	LinearLayout dadCellLayout;
	LinearLayout momEmailLayout;
	LinearLayout dadEmailLayout;

	LinearLayout dob1layot;
	Intent intent;

	private Handler handler = new Handler();
	ProgressDialog myProgressDialog = null;
	/**
	 * These fields are static, so they keep the last opened player's values across instances; of
	 * them, only DOB and ID are assigned here, both in onCreate.
	 */
	public static String PostionFull, JersyNumber, DOB, ID, FirstName,
			LastName, Goals, Assists, PIM, GP, Points, Position,
			TeamID, GAA, SavePercentage;
	ImageView picView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_complete_details);
		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.top_bar);
		topbar.setBackgroundResource(R.drawable.top_background);
		title = (TextView) findViewById(R.id.team_title);
		title.setVisibility(View.VISIBLE);
		dob2layot = (LinearLayout) findViewById(R.id.dob2layot);
		dob2layot.setVisibility(View.GONE);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view2.setVisibility(View.GONE);
		view3 = findViewById(R.id.view3);
		view3.setVisibility(View.GONE);
		view7 = findViewById(R.id.view7);
		view8 = findViewById(R.id.view8);
		view8.setVisibility(View.GONE);
		view9 = findViewById(R.id.view9);
		view9.setVisibility(View.GONE);
		view10 = findViewById(R.id.view10);
		view10.setVisibility(View.GONE);
		dob1layot = (LinearLayout) findViewById(R.id.dob1layot);
		dob1layot.setVisibility(View.GONE);

		picView = (ImageView) findViewById(R.id.imageView);
		picView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// only the team manager may replace the player photo
				if (Settings.MemberId.equalsIgnoreCase(Settings.ManagerId)) {

					Intent takePicture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The request code 567 must equal the one checked in onActivityResult, or the
					// captured photo is ignored.
					startActivityForResult(takePicture, 567);
				} else {
					Toast.makeText(getApplicationContext(),
							"You need to be a manager to do this action",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		intent = getIntent();
		// The team logo passed in the Intent is shown first and is replaced once the fetched
		// player photo arrives.
		picView.setImageBitmap(decodeStringToBitmap(intent
				.getStringExtra("TeamLogo")));

		nameText = (TextView) findViewById(R.id.nameText);
		idText = (TextView) findViewById(R.id.numText);
		nameText.setText(getIntent().getStringExtra("PostionFull"));
		idText.setText(getIntent().getStringExtra("JersyNumber"));

		// The layout's cell, email, momHome, momCell and dadHome rows are reused here as stat
		// rows, so their ids do not match what they show.
		dobText = (TextView) findViewById(R.id.dobValue);
		gpValue = (TextView) findViewById(R.id.cellValue);
		gpText = (TextView) findViewById(R.id.cellText);
		gpText.setText("GP");

		goalTxt = (TextView) findViewById(R.id.emailText);
		goalValue = (TextView) findViewById(R.id.emailValue);
		assistText = (TextView) findViewById(R.id.momHomeText);
		assisValue = (TextView) findViewById(R.id.momHomeValue);
		pointTxt = (TextView) findViewById(R.id.momCellText);
		pointValue = (TextView) findViewById(R.id.momCellValue);
		PIMText = (TextView) findViewById(R.id.dadHomeText);
		PIMValue = (TextView) findViewById(R.id.dadHomeValue);

		dadCellLayout = (LinearLayout) findViewById(R.id.dadCellLayout);
		dadCellLayout.setVisibility(View.GONE);
		momEmailLayout = (LinearLayout) findViewById(R.id.momEmailLayout);
		momEmailLayout.setVisibility(View.GONE);
		dadEmailLayout = (LinearLayout) findViewById(R.id.dadEmailLayout);
		dadEmailLayout.setVisibility(View.GONE);

		ID = intent.getStringExtra("ID");
		// The title is the first and last name in bold, separated by two spaces.
		title.setText(Html.fromHtml("<B>" + intent.getStringExtra("FirstName") + "  "
				+ intent.getStringExtra("LastName") + "<B>"));

		System.out.println("position -------------------- " + intent.getStringExtra("Position"));
		gpText.setText("GP");
		gpValue.setText(intent.getStringExtra("GP"));
		gpValue.setGravity(Gravity.RIGHT);
		DOB = intent.getStringExtra("DOB");
		// Only values longer than three characters are split on "-", and the first two parts are
		// shown swapped: "2004-07-15" shows as "07/2004"; shorter or missing values leave the
		// field as laid out.
		if (DOB != null && DOB.trim().length() > 3) {
			String str[] = DOB.split("-");
			dobText.setText(str[1] + "/" + str[0]);
			dobText.setGravity(Gravity.RIGHT);
		}

		// Position "G" means a goalie: the three goalie stats fill the first three rows and the
		// fourth row is hidden; any other position shows all four skater rows.
		if (intent.getStringExtra("Position").equals("G")) {

			goalTxt.setText("GAA");
			goalValue.setText(intent.getStringExtra("GAA"));
			goalValue.setGravity(Gravity.RIGHT);
			assistText.setText("SavePercentage");
			assisValue.setText(intent.getStringExtra("SavePercentage"));
			assisValue.setGravity(Gravity.RIGHT);
			pointTxt.setText("PIM");
			pointValue.setText(intent.getStringExtra("PIM"));
			pointValue.setGravity(Gravity.RIGHT);
			PIMText.setVisibility(View.GONE);
			PIMValue.setVisibility(View.GONE);
			view7.setVisibility(View.GONE);

		} else {
			goalTxt.setText("Goals");
			goalValue.setText(intent.getStringExtra("Goals"));
			goalValue.setGravity(Gravity.RIGHT);
			assistText.setText("Assists");
			assisValue.setText(intent.getStringExtra("Assists"));
			assisValue.setGravity(Gravity.RIGHT);
			pointTxt.setText("Points");
			pointValue.setText(intent.getStringExtra("Points"));
			pointValue.setGravity(Gravity.RIGHT);
			PIMText.setText("PIM");
			PIMValue.setText(intent.getStringExtra("PIM"));
			PIMValue.setGravity(Gravity.RIGHT);
			PIMText.setVisibility(View.VISIBLE);
			PIMValue.setVisibility(View.VISIBLE);
			view7.setVisibility(View.GONE);

		}

		final String url;

		DefaultHttpClient http = new DefaultHttpClient(
				Util.httpTimeSet());
		UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName,
				Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			http.setCredentialsProvider(cP);

		final XMLParser parser = new XMLParser();
		// The fetch address is the server base path plus the player ID as a query parameter.
		url = Settings.bashPath + "GetPlayerPhoto?PlayerID=" + ID;
		// The photo is fetched on a worker thread and shown on the UI thread.
		new Thread(new Runnable() {
			public void run() {
				// The request runs off the main thread because Android does not allow network
				// access on the UI thread.
				String xml = parser.getXmlFromUrl(url);
				final NodeList nl = parser.getDomElement(xml).getElementsByTagName(
						"base64Binary");

				// Views may only be changed on the UI thread, so the decoded image is posted back
				// there; only the first base64Binary element is used.
				runOnUiThread(new Runnable() {
					public void run() {
						picView.setImageBitmap(decodeStringToBitmap(nl.item(0).getTextContent()));
					}
				});
			}
		}).start();

	}

	/**
	 * Turns Base64 text into a Bitmap via Base64Decoder and BitmapFactory; it returns null when
	 * decoding throws IOException, and BitmapFactory also yields null when the bytes are not an
	 * image.
	 */
	public Bitmap decodeStringToBitmap(String imgString) {
		byte[] imageAsBytes = null;
		try {
			imageAsBytes = Base64Decoder.decode(imgString.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			return null; // text that is not Base64 gives no image either
		}
		return BitmapFactory.decodeByteArray(imageAsBytes, 0,
				imageAsBytes.length);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 567) {
				// With no output location given, the camera app returns only a small thumbnail in
				// the "data" extra.
				Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

				// The thumbnail is stretched to 100 by 100 without keeping its aspect ratio, then
				// filtered down to 75 by 75, so every uploaded photo is 75 by 75.
				Bitmap photo = getResizedBitmap(thumbnail, 100, 100);

				photo = Bitmap.createScaledBitmap(photo, 75,
						75, true);

				String url = Settings.bashPath + "UploadPlayerPhoto";

				DefaultHttpClient http = new DefaultHttpClient(
						Util.httpTimeSet());
				UsernamePasswordCredentials c = new UsernamePasswordCredentials(
						Settings.authUserName, Settings.authPassword);
				BasicCredentialsProvider cP = new BasicCredentialsProvider();
				cP.setCredentials(Util.authScope(Settings.bashPath), c);
				http.setCredentialsProvider(cP);

				HttpPost httpPost = new HttpPost(url);

				try {
					// The list is created with room for 8 entries, but only two form fields are
					// added.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							8);

					// The server receives the form fields playerID and imgPhoto, URL-encoded as
					// UTF-8.
					nameValuePairs.add(new BasicNameValuePair("playerID", ID));
					nameValuePairs
							.add(new BasicNameValuePair("imgPhoto",
									getBase64OfBitmap(photo)));
					// add your data

					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
							"UTF-8"));
					// The prepared client and request are handed to
					// GetPlayerFullDetails.uploadPhoto together with this activity.
					GetPlayerFullDetails.uploadPhoto(this, http, httpPost);

				} catch (Exception e) {
					// Any failure while building the request is only printed; the user sees no
					// message.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each axis is scaled on its own, so the aspect ratio is not kept: a 640 by 480 image with a
	 * target of 100 by 100 gets factors 0.15625 and about 0.2083. The height comes before the
	 * width in the parameter list.
	 */
	public static Bitmap getResizedBitmap(Bitmap image, int newHeight,
			int newWidth) {
		int width = image.getWidth();
		int height = image.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bitmap
		matrix.postScale(scaleWidth, scaleHeight);
		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	private String getBase64OfBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, and Android ignores the quality value of 100 for it.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		// Base64.DEFAULT inserts line breaks in long output and ends it with a newline; trim
		// removes only the leading and trailing whitespace, so breaks inside the text remain.
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT).trim();

	}

}
