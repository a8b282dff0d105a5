/*
 * Holds parsed team records column by column, with one string list per field. Each set method
 * appends rather than replaces, so record i is entry i of every list; that holds only while each
 * record supplies every field exactly once. The getters return the live lists, so a caller's
 * changes show up here.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class LevelsDetailList {
	
	
	
	
	/**
	 * Entries line up by index with the other lists and may be null, since the handler passes an
	 * empty ID through unchanged.
	 */
	private ArrayList<String> ID=new ArrayList<String>();
	private ArrayList<String> SportID=new ArrayList<String>();	
	private ArrayList<String> Name=new ArrayList<String>();
	private ArrayList<String> ManagerID=new ArrayList<String>();
	private ArrayList<String> ManagerName=new ArrayList<String>();
	private ArrayList<String> Description=new ArrayList<String>();
	private ArrayList<String> Wins=new ArrayList<String>();
	private ArrayList<String> Loses=new ArrayList<String>();
	

	private ArrayList<String> Ties=new ArrayList<String>();
	private ArrayList<String> Forfeits=new ArrayList<String>();
	private ArrayList<String> Created=new ArrayList<String>();
	
	
	
	public ArrayList<String> getID() {
		return ID;
	}
	/**
	 * Appends despite the name: two calls add two entries and overwrite nothing.
	 */
	public void setID(String iD) {
		ID.add(iD);
	}
	public ArrayList<String> getSportID() {
		return SportID;
	}
	public void setSportID(String sportID) {
		SportID.add(sportID);
	}
	public ArrayList<String> getName() {
		return Name;
	}
	public void setName(String name) {
		Name.add(name);
	}
	public ArrayList<String> getManagerID() {
		return ManagerID;
	}
	public void setManagerID(String managerID) {
		ManagerID.add(managerID);
	}
	public ArrayList<String> getManagerName() {
		return ManagerName;
	}
	public void setManagerName(String managerName) {
		ManagerName.add(managerName);
	}
	public ArrayList<String> getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description.add(description);
	}
	public ArrayList<String> getWins() {
		return Wins;
	}
	public void setWins(String wins) {
		Wins.add(wins);
	}
	public ArrayList<String> getLoses() {
		return Loses;
	}
	public void setLoses(String loses) {
		Loses.add(loses);
	}
	public ArrayList<String> getTies() {
		return Ties;
	}
	public void setTies(String ties) {
		Ties.add(ties);
	}
	public ArrayList<String> getForfeits() {
		return Forfeits;
	}
	public void setForfeits(String forfeits) {
		Forfeits.add(forfeits);
	}
	public ArrayList<String> getCreated() {
		return Created;
	}
	public void setCreated(String created) {
		Created.add(created);
	}

}
