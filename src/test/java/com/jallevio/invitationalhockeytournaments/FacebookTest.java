/*
 * Covers sign-in through LoginButtonScreen's facebook button. signIn() clicks the button, runs
 * FacebookLogin with the intent that click started, and checks that TabFirst opened with the
 * member id stored in Settings.
 */
package com.jallevio.invitationalhockeytournaments;

import static com.jallevio.invitationalhockeytournaments.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.renvovex.core.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubservice.StubService;

/** Sign in with Facebook: LoginButtonScreen's facebook button and FacebookLogin. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	static String signIn() throws Exception {
		LoginButtonScreen screen = start(LoginButtonScreen.class, null);
		screen.findViewById(R.id.facebook).performClick();
		FacebookLogin login = start(FacebookLogin.class, next());
		assertEquals(TabFirst.class.getName(), LoginTest.opened());
		assertEquals(Settings.MemberId, LoginTest.memberId(login));
		return Settings.MemberId;
	}

	@Test
	public void facebookSignInStoresTheMemberOnceAndOpensTabFirst() throws Exception {
		StubService service = service();
		// The first sign-in returns "3" and stores the profile in the Member row at index 2.
		assertEquals("3", signIn());
		assertEquals("Jamie Lee", service.rows("Member").get(2).get("Firstname"));
		assertEquals("100004521337", service.rows("Member").get(2).get("ThirdPartyUID"));
		// Signing in again reuses the member: the same id, and still three rows.
		assertEquals("3", signIn());
		assertEquals(3, service.rows("Member").size());

		start(LoginButtonScreen.class, null).findViewById(R.id.facebook).performClick();
		// The login intent is taken before going offline, so only FacebookLogin's own request
		// fails.
		Intent login = next();
		offline();
		start(FacebookLogin.class, login);
		until(() -> "Registration Failed...".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next());
	}
}
