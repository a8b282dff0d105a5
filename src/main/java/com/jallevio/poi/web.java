/*
 * Shows the web page named by the launching intent's "url" extra in a WebView with JavaScript
 * turned on. The back button closes the activity. The nested client makes each link the user
 * follows load in the same view. The address is kept in a static field, so all instances share it
 * and each new onCreate overwrites it.
 */
package com.jallevio.poi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jallevio.invitationalhockeytournaments.R;

public class web extends Activity
{
	/**
	 * Static, so it holds the last address any instance of this activity loaded.
	 */
	static String strURL;
	private  static final FrameLayout.LayoutParams ZOOM_PARAMS =
		new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
	 @Override
     public void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);
          this.requestWindowFeature(Window.FEATURE_NO_TITLE);
          setContentView(R.layout.web);
         
          // The launching intent must carry a "url" string extra; if the intent has no extras at
          // all, getExtras() returns null and this line throws.
          strURL=this.getIntent().getExtras().getString("url");
          Button btnBack = (Button) findViewById(R.id.back);
          final WebView webMore = (WebView) findViewById(R.id.more);
          
          FrameLayout contentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);

         
          btnBack.setOnClickListener(new Button.OnClickListener()
          {
        	  public void onClick(View v)
        	  {
        		   finish();
        	  }
          });
       
          
          webMore.getSettings().setJavaScriptEnabled(true);

          webMore.loadUrl(strURL);
          webMore.setWebViewClient(new HelloWebViewClient());
     }
	
	public class HelloWebViewClient extends WebViewClient
	{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
                // Returning true tells the WebView the app has handled the navigation, and loading
                // the URL here keeps the followed page inside this view.
                view.loadUrl(url);
                return true;
        }
}
}
