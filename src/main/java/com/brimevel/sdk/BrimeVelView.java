package com.brimevel.sdk;

import android.content.Context;
import android.view.View;

/**
 * The SDK's ad banner. Screens build it on worker threads, so it makes no Handler and no WebView.
 */
public class BrimeVelView extends View {

	public BrimeVelView(Context context, String applicationId) {
		super(context);
	}

	public void setPushIcon(int drawableRes) {
	}

	public void setLocation(double latitude, double longitude) {
	}

	public void setDisplayBannerFull(boolean full) {
	}

	public void loadAd() {
	}
}
