/*
 * Exercises sign-in, sign-up and password reset through the real screens by typing into their
 * fields and clicking their buttons. Each test then checks the screen that opens next, the member
 * id kept in shared preferences and in Settings, the toasts and dialogs shown, and what the stub
 * service recorded. The screens call the service off the main thread. Successful flows therefore
 * wait through started(), and failures wait for their toast with until().
 */
package com.jallevio.invitationalhockeytournaments;

import static com.jallevio.invitationalhockeytournaments.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.renvovex.core.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubservice.StubService;

/** Sign in, sign up and forgotten password against the stub service. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	StubService service;

	@Before
	public void setUp() throws Exception {
		// Kept so that tests can inspect the requests the stub received and the rows it stored.
		service = service();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String opened() throws InterruptedException {
		return started().getComponent().getClassName();
	}

	static String memberId(Activity activity) {
		return activity.getSharedPreferences("codeofaninja_shared_pref", Context.MODE_PRIVATE).getString("member_id", null);
	}

	/**
	 * Returns at once after the click; callers wait for the result with opened() or until().
	 */
	static SignIn signIn(String email, String password) {
		SignIn signIn = start(SignIn.class, null);
		type(signIn, R.id.email, email);
		type(signIn, R.id.password, password);
		signIn.findViewById(R.id.login).performClick();
		return signIn;
	}

	@Test
	public void signInStoresTheMemberAndOpensTabFirst() throws Exception {
		SignIn signIn = signIn("coach@example.com", "puck123");
		assertEquals(TabFirst.class.getName(), opened());
		// The stub's data gives this account id 1, and sign-in writes that id both to the
		// preferences file and to the static Settings.MemberId.
		assertEquals("1", memberId(signIn));
		assertEquals("1", Settings.MemberId);
	}

	@Test
	public void aWrongPasswordFails() throws Exception {
		signIn("coach@example.com", "wrong");
		until(() -> "Login Failed...".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signUpStoresANewMemberWhoCanThenSignIn() throws Exception {
		SignUp signUp = start(SignUp.class, null);
		type(signUp, R.id.email, "new@example.com");
		type(signUp, R.id.password, "ice789");
		type(signUp, R.id.confirm, "ice789");
		type(signUp, R.id.first_name, "Jo");
		type(signUp, R.id.last_name, "Kim");
		signUp.findViewById(R.id.save).performClick();
		assertEquals(TabFirst.class.getName(), opened());
		// The new member's id comes back as 3, read from the preferences the sign-up screen saved.
		assertEquals("3", memberId(signUp));

		// Clearing the static first proves that the next sign-in sets it again, rather than
		// leaving the value from sign-up in place.
		Settings.MemberId = null;
		signIn("new@example.com", "ice789");
		assertEquals(TabFirst.class.getName(), opened());
		assertEquals("3", Settings.MemberId);
		// None of the recorded requests contains the typed password, so neither sign-up nor
		// sign-in sends it as plain text.
		assertTrue(service.requests.stream().noneMatch(request -> request.contains("ice789")));
	}

	@Test
	public void signUpChecksItsFieldsAndFailsWithoutTheService() throws Exception {
		SignUp signUp = start(SignUp.class, null);
		type(signUp, R.id.email, "new@example.com");
		signUp.findViewById(R.id.save).performClick();
		assertEquals("Fill all details", ShadowToast.getTextOfLatestToast());
		type(signUp, R.id.password, "ice789");
		type(signUp, R.id.confirm, "ice798");
		signUp.findViewById(R.id.save).performClick();
		// Both validation failures stay on the device: only toasts appear, and no screen is
		// started.
		assertEquals("Password is not match", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		// A separate sign-in screen succeeds here, and opened() consumes its TabFirst intent, so
		// the later assertNull sees only what sign-up itself starts.
		signIn("coach@example.com", "puck123");
		assertEquals(TabFirst.class.getName(), opened());
		offline();
		type(signUp, R.id.password, "ice789");
		type(signUp, R.id.confirm, "ice789");
		signUp.findViewById(R.id.save).performClick();
		// While offline, the failure comes only after the request is attempted, so the toast is
		// awaited instead of being read at once.
		until(() -> "Registration Failed...".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next());
	}

	@Test
	public void forgotPasswordRecordsAResetRequest() throws Exception {
		ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, null);
		type(forgot, R.id.emailID, "parent@example.com");
		forgot.findViewById(R.id.submitBtn).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(shadowOf(ShadowAlertDialog
				.getLatestAlertDialog()).getMessage()).contains("request has been sent"));
		// The reset row stores the member id that matches the typed address, under the MemberID
		// column.
		assertEquals("2", service.rows("PasswordReset").get(0).get("MemberID"));
	}

	@Test
	public void forgotPasswordRefusesAnInvalidAddress() {
		ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, null);
		type(forgot, R.id.emailID, "not-an-address");
		forgot.findViewById(R.id.submitBtn).performClick();
		// The address check runs before any request, so the toast is there straight after the
		// click and the stub stores no reset row.
		assertEquals("Please enter a valid email id", ShadowToast.getTextOfLatestToast());
		assertTrue(service.rows("PasswordReset").isEmpty());
	}
}
