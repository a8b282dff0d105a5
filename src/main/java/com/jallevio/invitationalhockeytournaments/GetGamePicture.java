/*
 * Shows a game's pictures and videos in two tabbed grids and lets a team member add new ones. Each
 * tab clears its adapter and fetches an XML list on a worker thread. Back on the main thread, it
 * starts one DownloadFilesTask per entry, and each task appends its thumbnail to an ImageAdapter
 * when it arrives. The add button first checks membership, then opens the camera, the gallery or
 * the video recorder. onActivityResult turns the result into Base64 text, and UploadFilesTask
 * posts the full media, reads the ID the server returns and posts a thumbnail under that ID. The
 * fields isPictureSelected, sitesList, desc, the two bitmaps and myProgressDialog carry state
 * between these steps, so the tab that is active when an upload starts decides which endpoint is
 * used.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.GetGamePicturesHandler;
import com.renvovex.xmlParser.GetGamePicturesList;
import com.renvovex.xmlParser.MembershipCheckHandler;
import com.renvovex.xmlParser.MembershipCheckList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GetGamePicture extends Activity{
	
	/**
	 * Both handlers are created while the activity is constructed on the main thread, so runnables
	 * the worker threads post to them run on the UI thread.
	 */
	private Handler handler = new Handler();
	private Handler videoHandler = new Handler();
	/**
	 * Shared by the list loads and by UploadFilesTask; each show replaces the reference, so a
	 * dismiss always acts on whichever dialog was assigned last.
	 */
	ProgressDialog myProgressDialog = null;
	/**
	 * Most recently parsed media list; a worker thread writes it, and returnRes or returnResVideo
	 * reads it after the post reaches the main thread.
	 */
	GetGamePicturesList sitesList = null;
	
	private GridView pictureGridView,videoGridView;
	private ImageAdapter pictureImageAdapter,videoImageAdapter; 
	/**
	 * Result of the last membership check made by sendreq.
	 */
	boolean mStatus;
	/**
	 * Filled by backgroundProcPicture with one slot per picture ID, copied from the parsed
	 * description and author lists.
	 */
	String[] Desc,authorName;
	/**
	 * Set to the current instance in onCreate, so it points at the most recently created instance.
	 */
	public static GetGamePicture ctx;
	
	/**
	 * True while the pictures tab is shown; sendPictureRequest and sendVideoRequest set it, and
	 * the add button, UploadFilesTask and its result all branch on it.
	 */
	private boolean isPictureSelected = true;
	
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_picture);
		ctx=this;
		RelativeLayout topbar=(RelativeLayout)findViewById(R.id.top_bar);
		topbar.setBackgroundResource(R.drawable.top_background);
		ImageView join=(ImageView)findViewById(R.id.join_team);
		// The add button is shown only when Settings.isPhotoEnabled is set, but its listener is
		// attached either way.
		if(Settings.isPhotoEnabled)
			join.setVisibility(View.VISIBLE);
		else
			join.setVisibility(View.GONE);
		
		join.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent;
				// sendreq makes its network call on this thread and blocks until the reply is
				// parsed; anyone not confirmed as a member gets new SendMessage(0) instead of a
				// capture choice.
				if(sendreq()){
					// The pictures tab offers a choice of source, while the videos tab starts
					// recording straight away.
					if(isPictureSelected){
						showImageTyepDialog();
					}else{
					    intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				    	startActivityForResult(intent, 569);
					}
				}else{
					new SendMessage(0);
				}
			}
		});
		
		TextView title = (TextView)findViewById(R.id.team_title);
		title.setVisibility(View.VISIBLE);
		// The game name comes from the static GameInfo.GAME_NAME and is wrapped in bold tags
		// before Html.fromHtml renders it.
		title.setText(Html.fromHtml("<B>"+GameInfo.GAME_NAME+"<B>"));
		
		pictureGridView = (GridView)findViewById(R.id.gamePictureGridView);
        // Each grid has its own adapter, so switching tabs only toggles visibility and refills one
        // adapter.
        pictureImageAdapter = new ImageAdapter(getApplicationContext());
        pictureGridView.setAdapter(pictureImageAdapter);
        
        videoGridView = (GridView)findViewById(R.id.gameVideoGridView);
        videoImageAdapter = new ImageAdapter(getApplicationContext());
        videoGridView.setAdapter(videoImageAdapter);
        
        pictureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(GetGamePicture.this,GetGamePictureDetails.class);
				// The adapter's item is the media ID string; the description and author come from
				// the parallel lists at the same position.
				intent.putExtra("ID",(String) pictureImageAdapter.getItem(position) );
				intent.putExtra("Description",pictureImageAdapter.getDescription(position) );
				intent.putExtra("AuthorName",pictureImageAdapter.getAuthorName(position) );
				startActivity(intent);
				
			}
		});
        
        videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(GetGamePicture.this,GetGameVideoDetails.class);
				// The video detail screen receives only the ID.
				intent.putExtra("ID",(String) videoImageAdapter.getItem(position) );
				startActivity(intent);
				
			}
		});
		
        // The pictures tab is the starting state, matching isPictureSelected's default of true.
        sendPictureRequest();
		
		final Button pictureButton = (Button) findViewById(R.id.gamePicturesBtn);
		final Button videoButton = (Button) findViewById(R.id.gameVideosBtn);
		
		pictureButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking the tab that is already active does nothing, so the list is not
				// requested twice.
				if(!isPictureSelected){
					pictureButton.setBackgroundResource(R.drawable.tab_lt_selected);
					videoButton.setBackgroundResource(R.drawable.tab_rt_normal);
					pictureButton.setTextColor(Color.WHITE);
					videoButton.setTextColor(Color.BLACK);
					sendPictureRequest();
				}
			}
		});
		
		videoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isPictureSelected){
					pictureButton.setBackgroundResource(R.drawable.tab_lt_normal);
					videoButton.setBackgroundResource(R.drawable.tab_rt_selected);
					pictureButton.setTextColor(Color.BLACK);
					videoButton.setTextColor(Color.WHITE);
					sendVideoRequest();
				}
			}
		});
    }
    
    	
	/**
	 * Asks the server whether Settings.MemberId belongs to Settings.TeamID. It returns true only
	 * when the first parsed status value contains the text true. An empty status list makes
	 * status[0] throw. That case, like any network or parse failure, is caught and becomes false,
	 * and the catch also dismisses myProgressDialog if one exists.
	 */
	protected boolean sendreq() {
		try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
		        SAXParser sp = spf.newSAXParser();
		        XMLReader xr = sp.getXMLReader();
		        
		        // Every request in this class sets up its client the same way: timeouts from
		        // Util.httpTimeSet and basic credentials from Settings, scoped to
		        // Settings.bashPath.
		        DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
		        UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
				BasicCredentialsProvider cP = new BasicCredentialsProvider();			
				cP.setCredentials(Util.authScope(Settings.bashPath), c);			
				http.setCredentialsProvider(cP);			
				
				HttpGet	httpGet = new HttpGet(Settings.bashPath+"CheckIsMemberOfTeam?MemberID="+Settings.MemberId+"&TeamID="+Settings.TeamID);
    			HttpResponse res = http.execute(httpGet);
        		
    			InputStream is = res.getEntity().getContent();
    			
    			MembershipCheckHandler myXMLHandler = new MembershipCheckHandler();
        		xr.setContentHandler(myXMLHandler);
        		xr.parse(new InputSource(is));
        		
        		// The handler exposes its result through a static field, which is read only after
        		// parse has returned. This local shadows the activity field of the same name and
        		// leaves that field untouched.
        		MembershipCheckList sitesList = MembershipCheckHandler.sitesList;
    			
        		String []status = new String[sitesList.getStatus().size()];
        		

        		for(int i=0;i<sitesList.getStatus().size();i++){
        			status[i] = sitesList.getStatus().get(i);
        		}
        		// The test is a substring match on the first value only; a first value of false
        		// gives false even if a later value is true.
        		if(status[0].toString().contains("true")){
        		mStatus =	true;
        		}else{
        		mStatus = false;
        		}
			}catch(Exception e)
			{
				mStatus=false;
				if (myProgressDialog != null) myProgressDialog.dismiss();
			}
			
			System.out.println("status is -----------------"+mStatus);
			return mStatus;
	}
    
    /**
     * Item index 0 starts a still capture and index 1 an image pick from external storage; the
     * chosen intent's result comes back through onActivityResult.
     */
    private void showImageTyepDialog(){
    	String[] type ={"Camera","Gallery"};
    	AlertDialog.Builder builder = new AlertDialog.Builder(GetGamePicture.this);
        builder.setItems(type, new DialogInterface.OnClickListener() 
        {
        	 
            public void onClick(DialogInterface dialog, int which) 
            {
	            if(which== 0)
		            {
		            	Intent	intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);	
		            	startActivityForResult(intent, 567);

		            }
		            else if(which ==1)	
		            {	            
		            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		            startActivityForResult(photoPickerIntent, 568);
		            }
            }
        });
        builder.create().show();
    }

    /**
     * Static, so it holds the most recent description dialog across instances; each result branch
     * replaces it before showing it.
     */
    static Dialog dialog;
    /**
     * The thumbnails are kept until the full upload returns an ID, then re-encoded and sent by
     * uploadThumbnail: imageBitmap after picture uploads, videoBitmap after video uploads.
     */
    Bitmap imageBitmap=null;
    Bitmap videoBitmap = null;
    /**
     * Description read by uploadFullImage and uploadFullVideo; it is set from the dialog before
     * the upload task starts, or set to empty by the dialog's cancel button.
     */
    String desc="";
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Request code 568 is a gallery pick, 567 a camera still and 569
    	// a video capture, as started from the join button and showImageTyepDialog.
    	if(resultCode== RESULT_OK  && requestCode ==568)
        {
        	// Both buttons in this dialog upload the picked image: Send keeps the typed
        	// description, and Cancel uploads with an empty one. Closing the dialog by back or by
        	// touching outside uploads nothing, because neither listener runs.
        	dialog = new Dialog(this);
    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		dialog.setContentView(R.layout.sene_message);
    		dialog.setCanceledOnTouchOutside(true);
    		dialog.setCancelable(true);
    		final EditText edtInfo = (EditText) dialog.findViewById(R.id.edtInfo);
    		edtInfo.setHint("Enter Any Description");
    		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    		dialog.setCancelable(true);
    		Button messageSend = (Button) dialog.findViewById(R.id.send);
    		Button messageCancel = (Button) dialog.findViewById(R.id.cancel);
    		messageSend.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		            // The picked URI is resolved to a file path through the media store and
		            // decoded only when a button is pressed, not when the result arrives.
		            Uri selectedImage = data.getData();
		            String str = getPath(selectedImage);
                    // decodeFile returns null when the file cannot be opened or decoded, and this
                    // branch ends with a toast and no upload.
                    Bitmap sourceBitmap = decodeFile(new File(str));
                    if (sourceBitmap == null) {
                    	Toast.makeText(getApplicationContext(), "Picture not read. Please pick another.", Toast.LENGTH_SHORT).show();
                    	dialog.dismiss();
                    	return;
                    }
                    // Stretches the sampled bitmap to exactly 700 x 700 regardless of its aspect.
                    // For example, a 1600 x 1200 photo sampled to 200 x 150 is scaled by 3.5
                    // across and about 4.67 down.
                    sourceBitmap = getResizedBitmap(sourceBitmap, 700, 700);
                    // The 75 x 75 thumbnail is stored in imageBitmap because uploadFullImage
                    // encodes it again once the full image has an ID.
                    Bitmap thumbnail = Bitmap.createScaledBitmap(sourceBitmap, 75, 75, true);
                    imageBitmap = thumbnail;
                    desc = edtInfo.getText().toString();
                    // params[0] is the thumbnail and params[1] the full image; UploadFilesTask
                    // reads only params[1] and picks picture or video from isPictureSelected when
                    // it runs.
                    new UploadFilesTask().execute(getBase64OfBitmap(thumbnail),getBase64OfBitmap(sourceBitmap));
                    dialog.dismiss();
				}
    		});
    		messageCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		            Uri selectedImage = data.getData();
                    String str = getPath(selectedImage);
                    // Same steps as Send except that desc is cleared, so pressing Cancel still
                    // uploads the image.
                    Bitmap sourceBitmap = decodeFile(new File(str));
                    if (sourceBitmap == null) {
                    	Toast.makeText(getApplicationContext(), "Picture not read. Please pick another.", Toast.LENGTH_SHORT).show();
                    	dialog.dismiss();
                    	return;
                    }
                    sourceBitmap = getResizedBitmap(sourceBitmap, 700, 700);
                    Bitmap thumbnail = Bitmap.createScaledBitmap(sourceBitmap, 75, 75, true);
                    desc = "";
                    imageBitmap = thumbnail;
                    new UploadFilesTask().execute(getBase64OfBitmap(thumbnail),getBase64OfBitmap(sourceBitmap));
                    dialog.dismiss();
				}
    		});
    		dialog.show();
        } 
        else if (resultCode == RESULT_OK && requestCode == 567) 
        {
        	// The camera branch builds the same description dialog, but it takes the bitmap from
        	// the result extras instead of a file.
        	dialog = new Dialog(this);
    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		dialog.setContentView(R.layout.sene_message);
    		dialog.setCanceledOnTouchOutside(true);
    		dialog.setCancelable(true);
    		final EditText edtInfo = (EditText) dialog.findViewById(R.id.edtInfo);
    		edtInfo.setHint("Enter Any Description");
    		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    		dialog.setCancelable(true);
    		Button messageSend = (Button) dialog.findViewById(R.id.send);
    		Button messageCancel = (Button) dialog.findViewById(R.id.cancel);
    		messageCancel.setVisibility(View.VISIBLE);
    		messageSend.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // Without an output URI the capture intent returns only a small bitmap in the
					 // data extra, which is scaled to 100 x 100 here rather than the 700 x 700
					 // used for gallery picks.
					 Bitmap sourceBitmap = (Bitmap) data.getExtras().get("data");
					 sourceBitmap = getResizedBitmap(sourceBitmap, 100, 100);
                     Bitmap thumbnail = Bitmap.createScaledBitmap(sourceBitmap, 75, 75, true);
                     desc = edtInfo.getText().toString();
                     imageBitmap = thumbnail;
                     new UploadFilesTask().execute(getBase64OfBitmap(thumbnail),getBase64OfBitmap(sourceBitmap));
                     dialog.dismiss();
				}
    		});
    		messageCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		            // The URI result is read and discarded; only the data extra feeds the upload.
		            data.getData();
		 		   Bitmap sourceBitmap = (Bitmap) data.getExtras().get("data");
		 		   sourceBitmap = getResizedBitmap(sourceBitmap, 100, 100);
                   Bitmap thumbnail = Bitmap.createScaledBitmap(sourceBitmap, 75, 75, true);
                   desc = "";
                   imageBitmap = thumbnail;
                   new UploadFilesTask().execute(getBase64OfBitmap(thumbnail),getBase64OfBitmap(sourceBitmap));
                   dialog.dismiss();
				}
    		});
    		dialog.show();
        }else if(resultCode == RESULT_OK && requestCode == 569){
        	// The recorded video's URI is resolved to a file path, then the whole file is read
        	// into memory and Base64-encoded. Memory use therefore grows with clip length: a 30 MB
        	// clip becomes about 40 MB of text on top of its raw bytes.
        	Uri vid = data.getData();
        	String videoPath = getRealPathFromURI(vid);
        	// The micro thumbnail becomes videoBitmap, which uploadFullVideo encodes again once
        	// the server returns the video's ID.
        	Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
        	String vData;
			try {
				File file = new File(videoPath);
				vData = Base64.encodeToString(loadFile(file), Base64.DEFAULT);
				videoBitmap  = thumb;
				new UploadFilesTask().execute(getBase64OfBitmap(thumb),vData);
			} catch (Exception e) {
				// Any failure here, including the NullPointerException from loadFile when the file
				// cannot be opened, is only printed; no upload starts and no dialog is shown.
				e.printStackTrace();
			}
			
        	
        	
        }
    }
    /**
     * Reads the whole file into a byte array in 1024-byte chunks. If the file cannot be opened,
     * the stream stays null and the first read throws a NullPointerException, which the
     * IOException catch does not stop, so it reaches the caller. A read error part way returns the
     * bytes read so far.
     */
    private static byte[] loadFile(File file) {
        FileInputStream objFileIS = null;
		try {
			objFileIS = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
        ByteArrayOutputStream objByteArrayOS = new ByteArrayOutputStream();
        byte[] byteBufferString = new byte[1024];
        try {
			for (int readNum; (readNum = objFileIS.read(byteBufferString)) != -1;) {
				objByteArrayOS.write(byteBufferString, 0, readNum);
			    System.out.println("read " + readNum + " bytes,");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
        return objByteArrayOS.toByteArray();
    }
    /**
     * Looks up the file-path column for a media-store URI through an activity-managed cursor and
     * returns the value in the first row; a query with no rows leaves the cursor without a row to
     * read.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
     }

    /**
     * Scales each axis by its own factor, so the output always has the requested size but not the
     * source aspect. Height comes before width in the parameters; both callers pass equal values,
     * so the order makes no difference there. Example: 200 x 100 with 100, 100 gives factors 0.5
     * and 1.0 and a 100 x 100 result.
     */
    public static Bitmap getResizedBitmap(Bitmap image,int newHeight,int newWidth) {
 		   int width = image.getWidth();
 		   int height = image.getHeight();
 		   float scaleWidth = ((float) newWidth) / width;
 		   float scaleHeight = ((float) newHeight) / height;
 		   Matrix matrix = new Matrix();
 		   matrix.postScale(scaleWidth, scaleHeight);
 		   Bitmap resizedBitmap = Bitmap.createBitmap(
 		   image, 0, 0, width, height, matrix, false);
 		   return resizedBitmap;
 		 }
    /**
     * PNG is lossless and ignores the quality argument. Base64.DEFAULT wraps the output with line
     * breaks every 76 characters, and the text is sent as-is in a form field.
     */
    private String getBase64OfBitmap(Bitmap bitmap){
    	ByteArrayOutputStream baos = new  ByteArrayOutputStream();
  	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
  	    return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * A first pass reads only the bounds, and a second decodes with a power-of-two sample size
     * that brings the longer side near 200 pixels. The exponent is log2 of longest/200, rounded to
     * the nearest integer. For 1600 x 1200 the ratio is 0.125, so the exponent is 3, the scale is
     * 8 and the decode is 200 x 150. For 500 x 300 the exponent is 1.32, rounded to 1, so the
     * scale is 2 and the decode is 250 x 150. Images with neither side above 200 decode at full
     * size. The method returns null on an I/O error or undecodable data.
     */
    private Bitmap decodeFile(File f){
        Bitmap b = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            if (o.outHeight > 200 || o.outWidth > 200) {
                scale = (int)Math.pow(2, (int) Math.round(Math.log(200 / 
                   (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        return b;
    }
    
    /**
     * Same media-store path lookup as getRealPathFromURI, with the cursor also registered through
     * startManagingCursor.
     */
    private String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        startManagingCursor(cursor);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    
    /**
     * Switches to the pictures tab and empties its grid before loading, so stale items never mix
     * with new ones. Without a network only a toast appears, and the grid stays empty.
     */
    private void sendPictureRequest() {
    	isPictureSelected = true;
    	pictureGridView.setVisibility(View.VISIBLE);
    	videoGridView.setVisibility(View.GONE);
    	pictureImageAdapter.clear();
    	pictureImageAdapter.notifyDataSetChanged();
    	if(Util.check_networkstatus(getApplicationContext()))
    	{
    		// The worker starts before myProgressDialog is assigned below. It sleeps half a second
    		// before its request, so when its catch or returnRes dismisses myProgressDialog, the
    		// field normally refers to the dialog shown here.
    		Thread thread =  new Thread(null, doBackgroundProcPicture, "Background2");
    		thread.start();
    		myProgressDialog = ProgressDialog.show(GetGamePicture.this,"", "loading...", true);
    	}
    	else
    	{
    		Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
    	}
    }
    
    /**
     * Video counterpart of sendPictureRequest, using the video grid and backgroundProcVideo with
     * the same network check and dialog order.
     */
    private void sendVideoRequest() {
    	isPictureSelected = false;
    	pictureGridView.setVisibility(View.GONE);
    	videoGridView.setVisibility(View.VISIBLE);
    	videoImageAdapter.clear();
    	videoImageAdapter.notifyDataSetChanged();
    	
    	if(Util.check_networkstatus(getApplicationContext()))
    	{
    		Thread thread =  new Thread(null, doBackgroundProcVideo, "Background2");
    		thread.start();
    		myProgressDialog = ProgressDialog.show(GetGamePicture.this,"", "loading...", true);
    	}
    	else
    	{
    		Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
    	}
    }
    
    /**
     * Fetches the URL's content and decodes it into a Drawable; any failure gives null, which
     * shows later as an empty grid cell.
     */
    private Drawable LoadImageFromWebOperations(String url)
    {
        try{
            InputStream is = (InputStream) new URL(url).getContent();
            return Drawable.createFromStream(is, "src name");
        }catch (Exception e) {
        	System.out.println("Exc=" + e);
            return null;
        }
    }
    
    /**
     * These are the entry points for the worker threads started by sendPictureRequest and
     * sendVideoRequest.
     */
    private Runnable doBackgroundProcPicture = new Runnable() {
		public void run() {
			backgroundProcPicture();
		}
	};
	private Runnable doBackgroundProcVideo = new Runnable() {
		public void run() {
			backgroundProcVideo();
		}
	};
	
	/**
	 * Runs on a worker thread: it fetches and parses the picture list for GetGameDetails.GAME_ID,
	 * copies descriptions and authors into Desc and authorName, then posts returnRes to the main
	 * thread. On any failure it only logs and dismisses the progress dialog, so returnRes never
	 * runs and the grid stays empty.
	 */
	private void backgroundProcPicture()
	{
		try{
			Thread.sleep(500);
			SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        
	        DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
	        UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();			
			cP.setCredentials(Util.authScope(Settings.bashPath), c);			
			http.setCredentialsProvider(cP);			
			
				String url = Settings.bashPath+"GetGamePictures?GameID="+GetGameDetails.GAME_ID;
				HttpGet	httpGet = new HttpGet(url);
    			HttpResponse res = http.execute(httpGet);
            
            InputStream is = res.getEntity().getContent();
            
            GetGamePicturesHandler myXMLHandler = new GetGamePicturesHandler();
    		xr.setContentHandler(myXMLHandler);
    		xr.parse(new InputSource(is));
    		
    		// Taken from the handler's static field after parsing; the main thread reads it only
    		// after the post below.
    		sitesList = GetGamePicturesHandler.sitesList;
    		System.out.println("size----- here "+sitesList.getId().size());
    		Desc = new String[sitesList.getId().size()];
    		authorName = new String[sitesList.getId().size()];
    		// This inner try stops a description or author list shorter than the ID list from
    		// blocking the post; slots past the shorter list's end stay null.
    		try{
    			for(int i=0;i<sitesList.getId().size();i++){
    				Desc[i] = sitesList.getDescription().get(i);
    				authorName[i] = sitesList.getAuthor().get(i);
    			}
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		handler.post(doReturnRes);
		}
		catch(Exception e){
			Log.e("f", e.toString());
			myProgressDialog.dismiss();
		}
	}
	/**
	 * Posts the Base64 thumbnail as a form field tied to the media ID that the full upload
	 * returned. It returns true only for HTTP 200, and any exception gives false.
	 */
	private boolean uploadThumbnail(String data,String MediaId){
		try{
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
	        BasicCredentialsProvider cP = new BasicCredentialsProvider();			
	        cP.setCredentials(Util.authScope(Settings.bashPath), c);			
	        http.setCredentialsProvider(cP);			
			
	        String url = Settings.bashPath+"UploadThumbnail";
	        HttpPost httpPost = new HttpPost(url);
	        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
	        params.add(new BasicNameValuePair("MediaID", MediaId));
	        params.add(new BasicNameValuePair("imgData", data));
	        httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
	        
	        HttpResponse res = http.execute(httpPost);
	        System.out.println("url is -------"+url+"?MediaID="+MediaId+"?imaData="+data);
	        return res.getStatusLine().getStatusCode() == 200;
		}
		catch(Exception e){
    		Log.e("f", e.toString());
    		return false;
    	}
	}
	/**
	 * Posts the full image with organization, team, game, author and the shared desc, then pulls
	 * the new media ID out of the raw response text. It returns whatever uploadThumbnail returns
	 * for that ID, so true means both requests went through.
	 */
	private boolean uploadFullImage(String data){
		try{
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
	        BasicCredentialsProvider cP = new BasicCredentialsProvider();			
	        cP.setCredentials(Util.authScope(Settings.bashPath), c);			
	        http.setCredentialsProvider(cP);			
	        
	        SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			sp.getXMLReader();
	        
	        String url = Settings.bashPath+"UploadPicture";
	        HttpPost httpPost = new HttpPost(url);
	        List<NameValuePair> params = new ArrayList<NameValuePair>(8);
	        params.add(new BasicNameValuePair("OrganizationID", Settings.organizationID+""));
	        params.add(new BasicNameValuePair("TeamID", Settings.TeamID));
	        params.add(new BasicNameValuePair("GameID",GetGameDetails. GAME_ID));
	        params.add(new BasicNameValuePair("AuthorID", Settings.MemberId));
	        params.add(new BasicNameValuePair("PlayerID", "0"));
	        params.add(new BasicNameValuePair("EventID", "0"));
	        params.add(new BasicNameValuePair("Description", desc));
	        params.add(new BasicNameValuePair("imgData", data));
	        System.out.println("url is---?"+url+params);
	        httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
	        HttpResponse response = http.execute(httpPost);
	        String result = getStringFromInputStream(response.getEntity().getContent());
	    	 // Quotes become spaces so the split marker matches the namespace attribute as plain
	    	 // text. The ID is then the text after that marker and before the closing int tag. A
	    	 // response without the marker leaves spt with one element, so spt[1] throws and the
	    	 // method returns false.
	    	 result = result.replaceAll("\"", " ");
			System.out.println("response is--->"+result);
			String spt[] = result.trim().split("xmlns= http://tempuri.org/ >");
			System.out.println("spt is--->"+spt[0]);
	        String sptSpt[] = spt[1].split("</int");
	        System.out.println("spt is final --->"+sptSpt[0]);
	        // imageBitmap holds the 75 x 75 thumbnail that onActivityResult set before the task
	        // started.
	        return uploadThumbnail(getBase64OfBitmap(imageBitmap),sptSpt[0]);
	    }
		catch(Exception e){
    		Log.e("f", e.toString());
    		return false;
    	}
	}
	/**
	 * Same shape as uploadFullImage, with the video field and VideoTypeID 1. A failure while
	 * building or sending the request returns false from the inner catch, while a response without
	 * the expected ID text fails in the outer one.
	 */
	private boolean uploadFullVideo(String data){
		try{
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
	        BasicCredentialsProvider cP = new BasicCredentialsProvider();			
	        cP.setCredentials(Util.authScope(Settings.bashPath), c);			
	        http.setCredentialsProvider(cP);			
			
	        String url = Settings.bashPath+"UploadVideo";
	        HttpPost httpPost = new HttpPost(url);
	        List<NameValuePair> params = new ArrayList<NameValuePair>(9);
	        params.add(new BasicNameValuePair("OrganizationID", Settings.organizationID+""));
	        params.add(new BasicNameValuePair("TeamID", Settings.TeamID));
	        params.add(new BasicNameValuePair("GameID",GetGameDetails. GAME_ID));
	        params.add(new BasicNameValuePair("AuthorID", Settings.MemberId));
	        params.add(new BasicNameValuePair("PlayerID","0"));
	        params.add(new BasicNameValuePair("EventID", "0"));
	        params.add(new BasicNameValuePair("Description", desc));
	        params.add(new BasicNameValuePair("vidData", data));
	        params.add(new BasicNameValuePair("VideoTypeID", "1"));
	        System.out.println("Video upload uel ---- "+Settings.TeamID+"-"+GetGameDetails.GAME_ID+"-"+Settings.MemberId);
	        HttpResponse res = null;
	        try{
	        	 httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
	        	 res = http.execute(httpPost);
	        }catch(Exception e){
	        	Log.e("f", e.toString());
	        	return false;
	        }
	        InputStream is = res.getEntity().getContent();
	        
	        String result = getStringFromInputStream(is);
	    	 result = result.replaceAll("\"", " ");
	        String spt[] = result.trim().split("xmlns= http://tempuri.org/ >");
	        
	        String sptSpt[] = spt[1].split("</int");
	        
	        // videoBitmap holds the micro thumbnail taken from the recorded file in
	        // onActivityResult.
	        return uploadThumbnail(getBase64OfBitmap(videoBitmap),sptSpt[0]);
	     
	    }
		catch(Exception e){
    		Log.e("f", e.toString());
    		return false;
    	}
	}
	// convert InputStream to String
		private static String getStringFromInputStream(InputStream is) {
	 
			// The reader wraps the response stream and is closed in finally whether reading
			// succeeds or not.
			BufferedReader br = null;
			StringBuilder sb = new StringBuilder();
	 
			String line;
			try {
	 
				br = new BufferedReader(new InputStreamReader(is));
				while ((line = br.readLine()) != null) {
					// readLine strips the line separators and none are added back, so a multi-line
					// response is joined into one line before the ID is split out.
					sb.append(line);
				}
	 
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
	 
			return sb.toString();
	 
		}
	
	/**
	 * Same flow as backgroundProcPicture for the video list, parsed by the same handler class; it
	 * skips Desc and authorName and posts returnResVideo through videoHandler.
	 */
	private void backgroundProcVideo()
	{
		try{
			Thread.sleep(500);
			SAXParserFactory spf = SAXParserFactory.newInstance();
	        SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
	        
	        DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
	        UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();			
			cP.setCredentials(Util.authScope(Settings.bashPath), c);			
			http.setCredentialsProvider(cP);			
			
				String url = Settings.bashPath+"GetGameVideo?GameID="+GetGameDetails. GAME_ID;
				System.out.println("Video retrieve uel ---- "+GetGameDetails. GAME_ID);
				HttpGet	httpGet = new HttpGet(url);
    			HttpResponse res = http.execute(httpGet);
            
            InputStream is = res.getEntity().getContent();
            
            GetGamePicturesHandler myXMLHandler = new GetGamePicturesHandler();
    		xr.setContentHandler(myXMLHandler);
    		xr.parse(new InputSource(is));
    		
    		sitesList = GetGamePicturesHandler.sitesList;
    		videoHandler.post(doReturnResVideo);
		}
		catch(Exception e){
			Log.e("f", e.toString());
			myProgressDialog.dismiss();
		}
	}
	private Runnable doReturnRes = new Runnable() {
		public void run() {
			returnRes();
		}
	};
	
	private Runnable doReturnResVideo = new Runnable() {
		public void run() {
			returnResVideo();
		}
	};
	/**
	 * Runs on the main thread. An empty list shows a toast; otherwise one DownloadFilesTask per ID
	 * fetches a thumbnail, and each task adds its cell when it finishes. The grid therefore fills
	 * in after the dialog is dismissed. The description and author lists must be at least as long
	 * as the ID list.
	 */
	private void returnRes() {
		if (sitesList.getId().size() == 0) {
			Toast.makeText(getApplicationContext(), "No Pictures Found...", 1000).show();
		} else {
			System.out.println("size----"+sitesList.getId().size());
			for (int i = 0; i < sitesList.getId().size(); i++) { 
				String url;
				
				// For an ID of 42 the request goes to Settings.mediaPath followed by
				// getmedia.aspx?Action=PicThumb&ID=42&W=75&H=75.
				url = Settings.mediaPath+"getmedia.aspx?Action=PicThumb&ID="+sitesList.getId().get(i)+"&W=75&H=75";
				new DownloadFilesTask().execute(url, sitesList.getId().get(i),"PICTURE",sitesList.getDescription().get(i),sitesList.getAuthor().get(i));
			}
		}
		myProgressDialog.dismiss();
	}
	/**
	 * Video version of returnRes: it requests VidThumb images and tags each task VIDEO so the
	 * results land in the video adapter.
	 */
	private void returnResVideo() {
		if (sitesList.getId().size() == 0) {
			Toast.makeText(getApplicationContext(), "No Videos Found...", 1000).show();
		} else {
			for (int i = 0; i < sitesList.getId().size(); i++) { 
				String url;
	
					url = Settings.mediaPath+"getmedia.aspx?Action=VidThumb&ID="+sitesList.getId().get(i)+"&W=75&H=75";
					new DownloadFilesTask().execute(url, sitesList.getId().get(i),"VIDEO",sitesList.getDescription().get(i),sitesList.getAuthor().get(i));
			}
		}
		myProgressDialog.dismiss();
	}
    /**
     * Holds four parallel lists that addElement and clear always change together, so one position
     * indexes the drawable, ID, description and author of the same item.
     */
    public class ImageAdapter extends BaseAdapter {
        Context context;

        private ArrayList<Drawable> images = new ArrayList<Drawable>();
      private ArrayList<String> id = new ArrayList<String>();
      private ArrayList<String> description = new ArrayList<String>();
      private ArrayList<String> authorName = new ArrayList<String>();
      

        public ImageAdapter(Context c) {
            this.context = c;
        }

        /**
         * The count comes from the drawables, which always matches the other three lists.
         */
        public int getCount() {
            return images.size();
        }
        public void addElement(Drawable drawable,String idTxt, String desc,String aName) {
            images.add(drawable);
            id.add(idTxt);
            description.add(desc);
            authorName.add(aName);
        }
        
        public void clear(){
            images.clear();
            id.clear();
            description.clear();
            authorName.clear();
        }
        
    	private String getAuthorName(int position) {
    		return authorName.get(position);
		}
    	private String getDescription(int position) {
    		return description.get(position);
		}
        @Override
        public Object getItem(int position) {
            return id.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Always 0; callers use getItem for the ID string instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv;
            // Recycled views are reused as-is, and new ones are fixed at 75 x 75 pixels to match
            // the thumbnail size in the request URL.
            if (convertView == null) {
                iv = new ImageView(context);
                iv.setLayoutParams(new AbsListView.LayoutParams(75,75));
                
            } else {
                iv = (ImageView) convertView;
            }
            // A null drawable from a failed download leaves the cell blank but still clickable.
            iv.setImageDrawable(images.get(position));

            return iv;

        }
    }
    
    public class DownloadFilesTask extends AsyncTask<String, Integer, Object[]> {
        /**
         * Params arrive as URL, ID, type, description and author. Only the download runs in the
         * background, and the rest are passed through unchanged for onPostExecute.
         */
        protected Object[] doInBackground(String... params) {
            Drawable icon =   LoadImageFromWebOperations(params[0]);
            Object[] data = {icon,params[1],params[2],params[3],params[4]};
            return  data;
        }
        
        

        protected void onPostExecute(Object[] result) {
        	Drawable drawable = (Drawable)result[0];
        	String id = (String)result[1];
        	String type = (String)result[2];
        	String desc = (String)result[3];
        	String aName = (String)result[4];
        	// Any type other than PICTURE, in any letter case, goes to the video adapter.
        	if(type.equalsIgnoreCase("PICTURE")){
        		pictureImageAdapter.addElement(drawable, id, desc,aName);
        		pictureImageAdapter.notifyDataSetChanged();
        	}else{
        		videoImageAdapter.addElement(drawable, id, desc,aName);
        		videoImageAdapter.notifyDataSetChanged();
        	}
        }
    }
    /**
     * Shows a progress dialog, runs one upload on a background thread and records success in
     * uploaded for the main-thread result.
     */
    public class UploadFilesTask extends AsyncTask<String, Integer, Object[]> {
        boolean uploaded;
        
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                myProgressDialog = ProgressDialog.show(GetGamePicture.this,"", "loading...", true);
            };
        protected Object[] doInBackground(String... params) {
        	// isPictureSelected is read when the task runs, so the tab active at that moment picks
        	// the image or video endpoint; params[0] is not read.
        	if(isPictureSelected){
        		uploaded = uploadFullImage(params[1]);
        	}else{
        		uploaded = uploadFullVideo(params[1]);
        	}
            // The outcome is passed through the uploaded field, so the returned array is null.
            return  null;
        }
        /**
         * After a successful upload the current tab is reloaded so the new item appears; a failed
         * one is told, and nothing is reloaded.
         */
        protected void onPostExecute(Object[] result) {
        	myProgressDialog.dismiss();
        	if(!uploaded){
        		Toast.makeText(getApplicationContext(), (isPictureSelected ? "Image" : "Video") + " not uploaded. Please try again.", Toast.LENGTH_SHORT).show();
        	}else if(isPictureSelected){
        		Toast.makeText(getApplicationContext(),"Image Uploaded." , 1000).show();
        		sendPictureRequest();
        	}else{
        		Toast.makeText(getApplicationContext(),"Video Uploaded." , 1000).show();
        		sendVideoRequest();
        	}
        }
    }
}
