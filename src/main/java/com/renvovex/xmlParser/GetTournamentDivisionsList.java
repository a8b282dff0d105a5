/*
 * Stores tournament divisions as eight parallel string lists, with league, conference and level
 * each held as a name list beside an ID list. Setters append and getters return the live lists,
 * not copies.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class GetTournamentDivisionsList {

	private ArrayList<String> ID = new ArrayList<String>();
	private ArrayList<String> name = new ArrayList<String>();
    /**
     * leagueID and league are separate lists, so an ID and its name match only by sharing an
     * index; the same holds for conference and level.
     */
    private ArrayList<String> leagueID = new ArrayList<String>();
    private ArrayList<String> league = new ArrayList<String>();
    private ArrayList<String> conferenceID = new ArrayList<String>();
    private ArrayList<String> conference= new ArrayList<String>();
    private ArrayList<String> levelID = new ArrayList<String>();
    private ArrayList<String> level = new ArrayList<String>();
    
	public ArrayList<String> getID() {
		return ID;
	}
	/**
	 * Appends one value. Entries across the eight lists belong together only when each setter is
	 * called once per division, in any order.
	 */
	public void setID(String iD) {
		this.ID.add(iD);
	}
	public ArrayList<String> getName() {
		return name;
	}
	public void setName(String name) {
		this.name.add(name);
	}
	public ArrayList<String> getLeagueID() {
		return leagueID;
	}
	public void setLeagueID(String leagueID) {
		this.leagueID.add(leagueID);
	}
	public ArrayList<String> getLeague() {
		return league;
	}
	public void setLeague(String league) {
		this.league.add(league);
	}
	public ArrayList<String> getConferenceID() {
		return conferenceID;
	}
	public void setConferenceID(String conferenceID) {
		this.conferenceID.add(conferenceID);
	}
	public ArrayList<String> getConference() {
		return conference;
	}
	public void setConference(String conference) {
		this.conference.add(conference);
	}
	public ArrayList<String> getLevelID() {
		return levelID;
	}
	public void setLevelID(String levelID) {
		this.levelID.add(levelID);
	}
	public ArrayList<String> getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level.add(level);
	}
    
}
