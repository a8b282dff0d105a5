/*
 * Holds six text fields of one news-list row. Each field stays null until its setter runs.
 */
package com.jallevio.invitationalhockeytournaments;

/**
 * One row of the news list: a news item or an RSS entry.
 */
public class NewsRowData {
	/**
	 * Every value is kept as the string it was given, date and time included.
	 */
	private String ID, organizationID, dateAndTime, title, type, description;

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setOrganizationID(String organizationID) {
		this.organizationID = organizationID;
	}

	public void setDateAndTime(String dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
