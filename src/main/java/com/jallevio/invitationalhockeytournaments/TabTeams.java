/*
 * Builds a two-tab host, teams and schedule, through TabFirst.addTab, so both activities receive
 * the extras that opened this host.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.TabActivity;
import android.os.Bundle;

/**
 * A division's or birth year's teams and schedule within a tournament. Each tab is handed this host's extras.
 */
public class TabTeams extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host);
		TabFirst.addTab(this, "Teams", R.drawable.tab_year, TournamentTeams.class);
		TabFirst.addTab(this, "Schedule", R.drawable.tab_games, GetTeamSchedule.class);
	}
}
