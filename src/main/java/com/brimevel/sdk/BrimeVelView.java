/*
 * Shows one ad banner and handles taps on it. loadAd runs the whole network sequence on its own
 * thread. It sends the stored registration ID to InitializeApp and lets the reply replace it,
 * fetches an ad for the stored location, and decodes the ad's image. It then hands the ad and the
 * bitmap to the UI thread together and reports an impression. Taps on a loaded ad open its target
 * and report a click-through on another thread. setLocation must come before loadAd to affect that
 * request.
 */
package com.brimevel.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The SDK's ad banner. Screens build it on worker threads, so it makes no Handler and no WebView.
 */
public class BrimeVelView extends ImageView implements View.OnClickListener {

	private String applicationId;
	private AdParams adParams = new AdParams();
	private WebServiceContext ws = new WebServiceContext();
	/**
	 * The ad now on screen. It is null until the first successful load, and taps are ignored until
	 * then. Only the UI thread writes it.
	 */
	private GetAdResult ad;

	public BrimeVelView(Context context, String applicationId) {
		super(context);
		this.applicationId = applicationId;
		setOnClickListener(this);
	}

	public void setPushIcon(int drawableRes) {
		// commit writes the preference synchronously, so the value is stored by the time this
		// returns.
		PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("PushIconID", drawableRes).commit();
	}

	public void setLocation(double latitude, double longitude) {
		adParams.setLatitude(latitude);
		adParams.setLongitude(longitude);
	}

	/**
	 * Passing false leaves the scale type and layout params as they were, so it does not undo an
	 * earlier call with true.
	 */
	public void setDisplayBannerFull(boolean full) {
		if (full) {
			setScaleType(ScaleType.FIT_XY);
			setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/** Registers the app, then gets, shows and reports an ad, off the UI thread; any failure leaves the view empty. */
	public void loadAd() {
		new Thread(new Runnable() {
			public void run() {
				try {
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
					String deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
					adParams.setRegistrationID(settings.getString("RegistrationID", ""));
					// On first run the stored ID is empty. Any returned option named
					// RegistrationID replaces it, and if several come back the last one wins.
					for (OptionInformation option : ws.InitializeApp(adParams.getRegistrationID(), "", applicationId, deviceId)) {
						if (option.getName().equals("RegistrationID")) {
							adParams.setRegistrationID(option.getValue());
						}
					}
					settings.edit().putString("RegistrationID", adParams.getRegistrationID()).commit();
					final GetAdResult result = ws.GetAd(adParams.getRegistrationID(), adParams.getLatitude(), adParams.getLongitude(), false);
					// decodeByteArray gives null for bytes that are not an image, and
					// setImageBitmap(null) then leaves the view blank.
					final Bitmap banner = BitmapFactory.decodeByteArray(result.getBanner(), 0, result.getBanner().length);
					// View changes must run on the UI thread. Setting ad in the same step as the
					// bitmap keeps taps matched to the banner that is shown.
					post(new Runnable() {
						public void run() {
							ad = result;
							setImageBitmap(banner);
						}
					});
					// The impression is reported only after the view update is queued, so an
					// exception earlier in the sequence skips it.
					ws.AdFulfillment(WebServiceContext.FulfillmentTypes.Impression, adParams.getRegistrationID(), result.getID());
				} catch (Exception e) {

				}
			}
		}).start();
	}

	/** Reports the click and opens the ad's web page, video or phone number. */
	public void onClick(View v) {
		if (ad == null) {
			return;
		}
		Intent intent;
		// A phone target opens the dialer with the number filled in. A video target carries a
		// video MIME type so that video players are offered.
		if (ad.getURIType() == GetAdResult.ClickThroughType.Phone) {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ad.getURI()));
		} else if (ad.getURIType() == GetAdResult.ClickThroughType.Video) {
			intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(ad.getURI()), "video/*");
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getURI()));
		}
		getContext().startActivity(intent);
		// The network report runs off the UI thread and only starts after the target has been
		// opened.
		new Thread(new Runnable() {
			public void run() {
				try {
					ws.AdFulfillment(WebServiceContext.FulfillmentTypes.ClickThrough, adParams.getRegistrationID(), ad.getID());
				} catch (Exception e) {

				}
			}
		}).start();
	}
}
