/*
 * Drives the launcher screen along its two entry paths against the stub service. With no saved
 * login, the slide handle leads to the login choice and then to sign-in. A login saved in shared
 * preferences instead makes Home forward straight to TabFirst and finish itself.
 */
package com.jallevio.invitationalhockeytournaments;

import static com.jallevio.invitationalhockeytournaments.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app at its launcher, Home, against the stub service. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		// Every test resets the stub and points the app back at it, so a path left offline by
		// another test cannot leak into this one.
		service();
	}

	@Test
	public void withoutLoginTheSlideHandleOpensTheLoginChoice() {
		Home home = start(Home.class, null);
		home.findViewById(R.id.slideHandleButton).performClick();
		Intent next = next();
		assertEquals(LoginButtonScreen.class.getName(), next.getComponent().getClassName());

		LoginButtonScreen choice = start(LoginButtonScreen.class, next);
		choice.findViewById(R.id.sign_in).performClick();
		assertEquals(SignIn.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aStoredLoginOpensTabFirst() {
		// commit() writes synchronously, so both values are stored before Home is created and
		// reads them; a member id together with a true login_status is what counts as a stored
		// login.
		RuntimeEnvironment.getApplication().getSharedPreferences("codeofaninja_shared_pref", Context.MODE_PRIVATE)
				.edit().putString("member_id", "2").putBoolean("login_status", true).commit();
		Home home = start(Home.class, null);
		assertEquals(TabFirst.class.getName(), next().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}
}
