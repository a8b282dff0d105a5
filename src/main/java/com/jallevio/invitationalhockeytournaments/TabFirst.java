/*
 * Builds the top-level tab host, with five tabs that each run their own activity. The other tab
 * hosts also use addTab. It inflates a tab_indicator view with the icon and label and uses the
 * label as the tab's tag. It starts the content activity with a copy of the host intent's extras,
 * so whatever data opened the host reaches every tab.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * The organisation's tabs, opened after a login and by a push notification. Its first tab, Home
 * (Splash), loads the organisation's type and options that later tabs read.
 */
public class TabFirst extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host);
		addTab(this, "Home", R.drawable.tab_home, Splash.class);
		addTab(this, "Tournaments", R.drawable.tab_games, Tournaments.class);
		addTab(this, "Teams", R.drawable.tab_team, MyTeams.class);
		addTab(this, "News", R.drawable.tab_news, News.class);
		addTab(this, "About", R.drawable.tab_about, About.class);
	}

	/** Adds a tab whose content is the activity, handed the host's own extras. */
	static void addTab(TabActivity host, String label, int icon, Class<?> content) {
		TabHost tabHost = host.getTabHost();
		View indicator = host.getLayoutInflater().inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		((ImageView) indicator.findViewById(R.id.icon)).setImageResource(icon);
		((TextView) indicator.findViewById(R.id.title)).setText(label);
		// Tags must be unique within one host, because setCurrentTabByTag finds a tab by its
		// label.
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(indicator)
				.setContent(new Intent(host, content).putExtras(host.getIntent())));
	}
}
