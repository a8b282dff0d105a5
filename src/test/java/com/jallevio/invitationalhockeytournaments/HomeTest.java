package com.jallevio.invitationalhockeytournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app at its launcher, Home, against the stub service. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		Host.service();
	}

	@Test
	public void withoutLoginTheSlideHandleOpensTheLoginChoice() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.slideHandleButton).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginButtonScreen.class.getName(), next.getComponent().getClassName());

		LoginButtonScreen choice = Robolectric.buildActivity(LoginButtonScreen.class, next).setup().get();
		choice.findViewById(R.id.sign_in).performClick();
		assertEquals(SignIn.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aStoredLoginOpensTabFirst() {
		RuntimeEnvironment.getApplication().getSharedPreferences("codeofaninja_shared_pref", Context.MODE_PRIVATE)
				.edit().putString("member_id", "2").putBoolean("login_status", true).commit();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(TabFirst.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}
}
