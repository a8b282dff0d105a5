/*
 * Stores team records as parallel string lists, one per field, where entry i of each list belongs
 * to record i. Every set method appends, so alignment holds only if each record supplies each
 * field once and in the same order. The getters return the live lists.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class MyTeamsList {
	
	/**
	 * May hold null entries, since MyTeamsHandler passes an empty ID through unchanged.
	 */
	private ArrayList<String> arID=new ArrayList<String>();
	private ArrayList<String> arSportID=new ArrayList<String>();
	private ArrayList<String> arName=new ArrayList<String>();
	private ArrayList<String> arManagerID=new ArrayList<String>();
	private ArrayList<String> arManagerName=new ArrayList<String>();
	private ArrayList<String> arWins=new ArrayList<String>();
	
	
	


	private ArrayList<String> arLoses=new ArrayList<String>();
	private ArrayList<String> arTies=new ArrayList<String>();
	private ArrayList<String> arForfeits=new ArrayList<String>();
	private ArrayList<String> arCreated=new ArrayList<String>();
	
	public ArrayList<String> getID() {
		return arID;
	}
	/**
	 * Adds another entry; earlier ones are kept.
	 */
	public void setID(String iD) {
		arID.add(iD);
	}
	public ArrayList<String> getSportID() {
		return arSportID;
	}
	public void setSportID(String sportID) {
		arSportID.add(sportID);
	}
	public ArrayList<String> getName() {
		return arName;
	}
	public void setName(String name) {
		arName.add(name);
	}
	public ArrayList<String> getManagerID() {
		return arManagerID;
	}
	public void setManagerID(String ManagerID) {
		arManagerID.add(ManagerID);
	}
	public ArrayList<String> getManagerName() {
		return arManagerName;
	}
	public void setManagerName(String ManagerName) {
		arManagerName.add(ManagerName);
	}
	public ArrayList<String> getWins() {
		return arWins;
	}
	public void setWins(String wins) {
		arWins.add(wins);
	}
	public ArrayList<String> getLoses() {
		return arLoses;
	}
	public void setLoses(String loses) {
		arLoses.add(loses);
	}
	public ArrayList<String> getTies() {
		return arTies;
	}
	public void setTies(String ties) {
		arTies.add(ties);
	}
	public ArrayList<String> getForfeits() {
		return arForfeits;
	}
	public void setForfeits(String Forfeits) {
		arForfeits.add(Forfeits);
	}
	public ArrayList<String> getCreated() {
		return arCreated;
	}
	public void setCreated(String created) {
		arCreated.add(created);
	}

}
