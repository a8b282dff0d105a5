/*
 * Stores tournament records column by column, with one string list per field. Each setter appends
 * its value instead of replacing one, and each getter returns the stored list itself, so changes a
 * caller makes through it change this object. The i-th entries of the lists form one tournament
 * only if callers append to every list in the same order, because the class does not check that
 * the lengths match.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class TournamentList {
	/**
	 * Entries are never removed or replaced here, so every list only grows for as long as this
	 * object lives.
	 */
	private ArrayList<String> ID=new ArrayList<String>();
	private ArrayList<String> TypeID=new ArrayList<String>();
	private ArrayList<String> Name=new ArrayList<String>();
	private ArrayList<String> Location=new ArrayList<String>();
	private ArrayList<String> StartDate=new ArrayList<String>();
	private ArrayList<String> EndDate=new ArrayList<String>();
	
	// Holds the city values, accessed through getCity/setCity
	private ArrayList<String> City=new ArrayList<String>();
	private ArrayList<String> State=new ArrayList<String>();

	
	public ArrayList<String> getID() {
		return ID;
	}
	public void setID(String iD) {
		ID.add(iD);
	}
	public ArrayList<String> getTypeID() {
		return TypeID;
	}
	public void setTypeID(String typeID) {
		TypeID.add(typeID);
	}
	public ArrayList<String> getName() {
		return Name;
	}
	public void setName(String name) {
		Name.add(name);
	}
	public ArrayList<String> getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location.add(location);
	}
	public ArrayList<String> getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate.add(startDate);
	}
	public ArrayList<String> getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate.add(endDate);
	}
	/**
	 * Reads the City list, which is separate from the Location list behind
	 * getLocation.
	 */
	public ArrayList<String> getCity() {
		return City;
	}
	public void setCity(String city) {
		City.add(city);
	}
	public ArrayList<String> getState() {
		return State;
	}
	public void setState(String state) {
		State.add(state);
	}
	
}
