package com.jallevio.invitationalhockeytournaments;

import android.app.TabActivity;
import android.os.Bundle;

/**
 * The tournament's hub, opened for the tournament in Settings.TournamentId. Each tab is handed this host's extras.
 */
public class TabYear extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host);
		TabFirst.addTab(this, "News", R.drawable.tab_news, TeamNews.class);
	}
}
