/*
 * Builds a team's tab host through TabFirst.addTab. Settings.TypeId, Settings.ManagerId and
 * Settings.MemberId must be set before it starts: onCreate calls equals on TypeId and ManagerId,
 * and MemberId is the value compared.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.TabActivity;
import android.os.Bundle;

import com.renvovex.core.Settings;

/**
 * The team's hub, opened for the team in Settings.TeamID. Each tab is handed this host's extras;
 * the boolean extra "true" (a message was just sent) opens the Messages tab.
 */
public class TabSecond extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host);
		// A TypeId of 12 swaps the Players tab's activity. The tab keeps the label and tag Players
		// either way.
		TabFirst.addTab(this, "Players", R.drawable.tab_players,
				Settings.TypeId.equals("12") ? GetAllStarPlayerList.class : GetPlayersDetails.class);
		TabFirst.addTab(this, "Games", R.drawable.tab_games, GetGameDetails.class);
		TabFirst.addTab(this, "Practices", R.drawable.tab_practices, GetPracticeDetails.class);
		TabFirst.addTab(this, "Messages", R.drawable.tab_messages, GetMessages.class);
		TabFirst.addTab(this, "Coaches", R.drawable.groups, GetCoachDetails.class);
		// The Approve tab is added only when MemberId equals ManagerId.
		if (Settings.ManagerId.equals(Settings.MemberId)) {
			TabFirst.addTab(this, "Approve", R.drawable.approve, GetApprove.class);
		}
		if (getIntent().getBooleanExtra("true", false)) {
			// This tag must match the label passed to addTab above.
			getTabHost().setCurrentTabByTag("Messages");
		}
	}
}
