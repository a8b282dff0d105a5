package com.jallevio.invitationalhockeytournaments;

import android.app.TabActivity;
import android.os.Bundle;

/**
 * The team's hub, opened for the team in Settings.TeamID. Each tab is handed this host's extras.
 */
public class TabSecond extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host);
	}
}
