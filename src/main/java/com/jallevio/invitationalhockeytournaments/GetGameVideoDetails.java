/*
 * Plays one game's video. The "ID" intent extra is left-padded with zeros to ten characters and
 * becomes the name of an .mp4 file under Settings.mediaPath plus "Data/". The VideoView streams
 * that file with a MediaController attached, below a bold GameInfo.GAME_NAME title.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.renvovex.core.Settings;

public class GetGameVideoDetails extends Activity {
	private VideoView videoView;
	ProgressDialog myProgressDialog = null;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_video_details);
		 videoView = (VideoView) findViewById(R.id.gamePictureDetailImageView);	
		RelativeLayout topbar=(RelativeLayout)findViewById(R.id.top_bar);
		topbar.setBackgroundResource(R.drawable.top_background);
		TextView title=(TextView)findViewById(R.id.team_title);
		title.setVisibility(View.VISIBLE);
		title.setText(Html.fromHtml("<B>"+GameInfo.GAME_NAME+"<B>"));
		String strId="";
		String id="";
		id=getIntent().getStringExtra("ID");
		// Zeros needed to reach ten characters, counted on the trimmed ID. For "123" this is 7,
		// giving "0000000123"; an ID of ten or more characters gets none. The ID extra must be
		// present, since a null one throws here.
		int length=10-id.trim().length();
		for(int i=0;i<length;i++){
			strId+="0";
		}
		strId+=id;
		System.out.println("final id is --- "+strId.trim());
		
		String url = Settings.mediaPath+"Data/"+strId.trim()+".mp4";
		System.out.println("Video url="+url);
		videoView.setVideoURI(Uri.parse(url));
		videoView.setMediaController(new MediaController(this));
		// Playback is requested as soon as the URI is set; the attached controller supplies pause
		// and seek.
		videoView.start();
	}
	
}
