package com.renvovex.xmlParser;

import java.util.ArrayList;

/**
 * Column store of bracket games, where index i across all twelve lists is one game.
 * BracketsHandler adds one value per matching element, so a game missing an element shifts the
 * later indexes of that list.
 */
public class BracketsList
{
	/**
	 * Fields are package-private, so classes in this package can reach the lists directly as well
	 * as through the getters.
	 */
	ArrayList<String> ID;
	ArrayList<String> TournamentID;
	ArrayList<String> TournamentGameTypeID;
	ArrayList<String> GameID;
	ArrayList<String> BracketID;
	ArrayList<String> LevelID;
	ArrayList<String> Location;
	ArrayList<String> HomeTeam;
	ArrayList<String> AwayTeam;
	ArrayList<String> GameTime;
	ArrayList<String> LastUpdate;
	ArrayList<String> Created;
	
	/**
	 * All lists start empty and are never reassigned.
	 */
	public BracketsList()
	{
		ID = new ArrayList<String>();
		TournamentID = new ArrayList<String>();
		TournamentGameTypeID = new ArrayList<String>();
		GameID = new ArrayList<String>();
		BracketID = new ArrayList<String>();
		LevelID = new ArrayList<String>();
		Location = new ArrayList<String>();
		HomeTeam = new ArrayList<String>();
		AwayTeam = new ArrayList<String>();
		GameTime = new ArrayList<String>();
		LastUpdate = new ArrayList<String>();
		Created = new ArrayList<String>();
	}
 
	/**
	 * @return the iD
	 */
	public ArrayList<String> getID()
	{
		return ID;
	}
	/**
	 * @param iD the iD to set
	 */
	public void setID(String iD)
	{
		// The set methods append rather than replace. The getters return the live lists, not
		// copies.
		this.ID.add(iD);
	}
	/**
	 * @return the tournamentID
	 */
	public ArrayList<String> getTournamentID()
	{
		return TournamentID;
	}
	/**
	 * @param tournamentID the tournamentID to set
	 */
	public void setTournamentID(String tournamentID)
	{
		this.TournamentID.add(tournamentID);
	}
	/**
	 * @return the tournamentGameTypeID
	 */
	public ArrayList<String> getTournamentGameTypeID()
	{
		return TournamentGameTypeID;
	}
	/**
	 * @param tournamentGameTypeID the tournamentGameTypeID to set
	 */
	public void setTournamentGameTypeID(String tournamentGameTypeID)
	{
		this.TournamentGameTypeID.add(tournamentGameTypeID);
	}
	/**
	 * @return the gameID
	 */
	public ArrayList<String> getGameID()
	{
		return GameID;
	}
	/**
	 * @param gameID the gameID to set
	 */
	public void setGameID(String gameID)
	{
		this.GameID.add(gameID);
	}
	/**
	 * @return the bracketID
	 */
	public ArrayList<String> getBracketID()
	{
		return BracketID;
	}
	/**
	 * @param bracketID the bracketID to set
	 */
	public void setBracketID(String bracketID)
	{
		this.BracketID.add(bracketID);
	}
	/**
	 * @return the levelID
	 */
	public ArrayList<String> getLevelID()
	{
		return LevelID;
	}
	/**
	 * @param levelID the levelID to set
	 */
	public void setLevelID(String levelID)
	{
		this.LevelID.add(levelID);
	}
	/**
	 * @return the location
	 */
	public ArrayList<String> getLocation()
	{
		return Location;
	}
	/**
	 * @param location the location to set
	 */
	public void setLocation(String location)
	{
		this.Location.add(location);
	}
	/**
	 * @return the homeTeam
	 */
	public ArrayList<String> getHomeTeam()
	{
		return HomeTeam;
	}
	/**
	 * @param homeTeam the homeTeam to set
	 */
	public void setHomeTeam(String homeTeam)
	{
		this.HomeTeam.add(homeTeam);
	}
	/**
	 * @return the awayTeam
	 */
	public ArrayList<String> getAwayTeam()
	{
		return AwayTeam;
	}
	/**
	 * @param awayTeam the awayTeam to set
	 */
	public void setAwayTeam(String awayTeam)
	{
		this.AwayTeam.add(awayTeam);
	}
	/**
	 * @return the gameTime
	 */
	public ArrayList<String> getGameTime()
	{
		return GameTime;
	}
	/**
	 * @param gameTime the gameTime to set
	 */
	public void setGameTime(String gameTime)
	{
		// Game time and the LastUpdate and Created values are kept as raw strings, with no date
		// parsing here.
		this.GameTime.add(gameTime);
	}
	/**
	 * @return the lastUpdate
	 */
	public ArrayList<String> getLastUpdate()
	{
		return LastUpdate;
	}
	/**
	 * @param lastUpdate the lastUpdate to set
	 */
	public void setLastUpdate(String lastUpdate)
	{
		this.LastUpdate.add(lastUpdate);
	}
	/**
	 * @return the created
	 */
	public ArrayList<String> getCreated()
	{
		return Created;
	}
	/**
	 * @param created the created to set
	 */
	public void setCreated(String created)
	{
		this.Created.add(created);
	}
	    
	    
	    
	    
}
