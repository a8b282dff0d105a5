/*
 * Builds a tournament's five-tab host through TabFirst.addTab. Settings.TypeId must be non-null
 * before it starts.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.TabActivity;
import android.os.Bundle;

import com.renvovex.core.Settings;

/**
 * The tournament's hub, opened for the tournament in Settings.TournamentId. Each tab is handed this host's extras.
 */
public class TabYear extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host);
		// The first tab's label, and therefore its tag, is Divisions when TypeId is 12 and Birth
		// Years otherwise. The content activity is the same in both cases.
		TabFirst.addTab(this, Settings.TypeId.equals("12") ? "Divisions" : "Birth Years", R.drawable.tab_year, TournamentYear.class);
		TabFirst.addTab(this, "Levels", R.drawable.levels, Levels.class);
		TabFirst.addTab(this, "News", R.drawable.tab_news, TeamNews.class);
		TabFirst.addTab(this, "Rules", R.drawable.tab_rules, TeamAboutDetails.class);
		TabFirst.addTab(this, "Staff", R.drawable.tab_staff, TeamStaffDetails.class);
	}
}
