/*
 * Declares callbacks for list rows: creating a row's views, then filling them per position.
 */
package com.jallevio.invitationalhockeytournaments;

import android.view.View;

public interface PopulationListener<T> {
	public void populateFrom(View convertView, int position, T state, View[] retrievedViews);

	public void onRowCreate(View[] retrievedViews);
}
