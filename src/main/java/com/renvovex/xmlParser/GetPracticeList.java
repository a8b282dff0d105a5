/*
 * Holds practice entries as six parallel string lists that GetPracticeHandler fills. The handler
 * makes a new instance at each ArrayOfPractice start, then does one append per matching end tag.
 * Getters return the live lists.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class GetPracticeList {
	private ArrayList<String> arID = new ArrayList<String>();
	private ArrayList<String> arTeamID = new ArrayList<String>();
	private ArrayList<String> arDateAndTime = new ArrayList<String>();
	private ArrayList<String> arLocation = new ArrayList<String>();
	private ArrayList<String> arLocationURL = new ArrayList<String>();
	private ArrayList<String> arLocationPhone = new ArrayList<String>();

	public ArrayList<String> getID() {
		return arID;
	}

	/**
	 * ID is appended unchanged, so an empty ID element adds null, while the other setters receive
	 * "-" from the handler.
	 */
	public void setID(String ID) {
		this.arID.add(ID);
	}

	public ArrayList<String> getTeamID() {
		return arTeamID;
	}

	public void setTeamID(String t_id) {
		this.arTeamID.add(t_id);
	}

	/**
	 * Backs the DateAndTime element; the text is kept as a raw string, with no date parsing.
	 */
	public ArrayList<String> getDateTime() {
		return arDateAndTime;
	}

	public void setDateTime(String t_d_t) {
		this.arDateAndTime.add(t_d_t);
	}

	public ArrayList<String> getLocation() {
		return arLocation;
	}

	public void setLocation(String loc) {
		this.arLocation.add(loc);
	}

	public ArrayList<String> getLocationURL() {
		return arLocationURL;
	}

	public void setLocationURL(String l_url) {
		this.arLocationURL.add(l_url);
	}

	public ArrayList<String> getLocationPhone() {
		return arLocationPhone;
	}

	public void setLocationPhone(String l_phone) {
		this.arLocationPhone.add(l_phone);
	}

}
