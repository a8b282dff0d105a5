/*
 * Keeps IDs and birth years in two lists that setters append to, so pairs line up only when both
 * are appended together.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class TournamentYearList {
	/**
	 * Package-private, so classes in this package can change the lists directly as well as through
	 * the setters.
	 */
	ArrayList<String> ID =new ArrayList<String>();
	ArrayList<String> birthYear =new ArrayList<String>();
	public ArrayList<String> getID() {
		return ID;
	}
	public void setID(String iD) {
		ID.add(iD);
	}
	public ArrayList<String> getBirthYear() {
		return birthYear;
	}
	public void setBirthYear(String birthYear) {
		this.birthYear.add(birthYear);
	}
	
}
