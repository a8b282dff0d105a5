/*
 * Holds team rows column by column: each setter appends one value to its own string list, and each
 * getter returns that list itself rather than a copy. TournamentTeamHandler fills it one field at
 * a time as end tags arrive, so index i in each column it fills belongs to the i-th team only
 * while every team supplies each of those elements. Values are kept as raw text, with "-" standing
 * for an empty element, so callers must parse numbers themselves.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class TournamentTeamList {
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
	/**
	 * These four columns are filled from the GP, Points, PF and PA elements in that handler.
	 */
	private ArrayList<String> gp=new ArrayList<String>();
	private ArrayList<String> points=new ArrayList<String>();
	private ArrayList<String> gf=new ArrayList<String>();
	private ArrayList<String> ga=new ArrayList<String>();
	
	
	/**
	 * Returns the live list, so clearing or editing it changes what later callers see.
	 */
	public ArrayList<String> getID() {
		return ID;
	}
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
	public ArrayList<String> getGp() {
		return gp;
	}
	/**
	 * The parameter hides the field, so this is needed to reach the list.
	 */
	public void setGp(String gp) {
		this.gp.add(gp);
	}
	public ArrayList<String> getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points.add(points);
	}
	public ArrayList<String> getGf() {
		return gf;
	}
	public void setGf(String gf) {
		this.gf.add(gf);
	}
	public ArrayList<String> getGa() {
		return ga;
	}
	public void setGa(String ga) {
		this.ga.add(ga);
	}
	
}
