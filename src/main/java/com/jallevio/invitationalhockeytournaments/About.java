/*
 * Shows the About menu. Four buttons each open a detail activity, and the follow-us button opens a
 * dialog linking to two social pages in the browser. The coaches button is hidden when
 * Settings.TypeId equals "12". This activity stays on the back stack beneath each screen it opens.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renvovex.core.Settings;

public class About  extends Activity{

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		
		Button about = (Button) findViewById(R.id.about);
		
		Button coaches = (Button) findViewById(R.id.coaches);
		
		// TypeId must be non-null here, since equals is called on it. GONE also removes the button
		// from the layout, and the listener attached below never fires while it is hidden.
		if(Settings.TypeId.equals("12"))
		{									
			coaches.setVisibility(View.GONE);					
		}
		else
		{
			coaches.setVisibility(View.VISIBLE);	
		}
		
		Button Staff = (Button) findViewById(R.id.staff);
				
		Button Mission = (Button) findViewById(R.id.mission);
		
		Button followUs = (Button) findViewById(R.id.followus);
		
		// Each listener only starts its detail activity; no data is passed in the intent.
		about.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				
				Intent signIn = new Intent(About.this,AboutDetails.class);
				
				startActivity(signIn);
			}									
		});
		
		Mission.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				
				Intent signIn = new Intent(About.this,MissionDetails.class);
				
				startActivity(signIn);
			}									
		});
		
		coaches.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				
				Intent signUp = new Intent(About.this,CoacheDetails.class);
				
				startActivity(signUp);
			}																
		});
		
		Staff.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				
				Intent signUp = new Intent(About.this,StaffDetails.class);
				
				startActivity(signUp);
			}																
		});
		
		followUs.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				
				// Built anew on every click. Because it is not cancelable, back and outside taps
				// do not close it, and only its three buttons do.
				final AlertDialog alertDialog = new AlertDialog.Builder(About.this).create();
				
				alertDialog.setMessage("Follow us on");
				
				alertDialog.setCancelable(false);
				
				// setButton, setButton3 and setButton2 fill the positive, neutral and negative
				// slots of the dialog.
				alertDialog.setButton("Facebook", new android.content.DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						// If no app can open the page, the exception is swallowed here, whereas
						// the second social button lets it propagate.
						try
						{
							/*Click through logic here. */
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/exampleteam"));
							startActivity(intent);							
							
						}
						catch(Exception e)
						{}
					}
				});
				
				alertDialog.setButton3("Twitter", new android.content.DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						/*Click through logic here. */
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("http://twitter.com/exampleteam"));
						startActivity(i);
					}
				});
				
				alertDialog.setButton2("Cancel", new android.content.DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						
						// Closes the dialog without opening anything.
						alertDialog.dismiss();
					}
				});
				
				alertDialog.show();
			}																
		});
	}
}
