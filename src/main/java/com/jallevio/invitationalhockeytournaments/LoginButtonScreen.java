package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The login choice that Home's slide handle opens: sign in, sign up or a forgotten password.
 */
public class LoginButtonScreen extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialogue);
		findViewById(R.id.sign_in).setOnClickListener(this);
		findViewById(R.id.sign_up).setOnClickListener(this);
		findViewById(R.id.forgotPwd).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sign_in) {
			startActivity(new Intent(this, SignIn.class));
		} else if (v.getId() == R.id.sign_up) {
			startActivity(new Intent(this, SignUp.class));
		} else if (v.getId() == R.id.forgotPwd) {
			startActivity(new Intent(this, ForgotPasswordActivity.class));
		}
	}
}
