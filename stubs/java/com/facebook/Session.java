/*
 * Stand-in for the Facebook sign-in (the Facebook SDK's Session), with no Facebook server behind it:
 * opening a session signs in the one Facebook user of its own data below.
 */
package com.facebook;

import android.app.Activity;

public class Session {
	public final String id = "100004521337", firstName = "Jamie Lee", lastName = "Novak", email = "jamie.novak@example.com",
			accessToken = "stand-in-token-100004521337";

	/** Signs the user in and returns the open session. */
	public static Session openActiveSession(Activity activity) {
		// Always the fixed user above, where the SDK signs in through Facebook.
		return new Session();
	}
}
