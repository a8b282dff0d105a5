package com.jallevio.invitationalhockeytournaments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvovex.core.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubservice.StubService;

/** Sign in with Facebook: LoginButtonScreen's facebook button and FacebookLogin. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	static String signIn() throws Exception {
		LoginButtonScreen screen = Robolectric.buildActivity(LoginButtonScreen.class).setup().get();
		screen.findViewById(R.id.facebook).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		FacebookLogin login = Robolectric.buildActivity(FacebookLogin.class, next).setup().get();
		assertEquals(TabFirst.class.getName(), LoginTest.opened(login));
		assertEquals(Settings.MemberId, LoginTest.memberId(login));
		return Settings.MemberId;
	}

	@Test
	public void facebookSignInStoresTheMemberOnceAndOpensTabFirst() throws Exception {
		StubService service = Host.service();
		assertEquals("3", signIn());
		assertEquals("Jamie Lee", service.rows("Member").get(2).get("Firstname"));
		assertEquals("100004521337", service.rows("Member").get(2).get("ThirdPartyUID"));
		assertEquals("3", signIn());
		assertEquals(3, service.rows("Member").size());
	}
}
