package com.renvovex.xmlParser;

import java.util.ArrayList;

/**
 * Column store of coaches, where index i across the six lists is one coach. The lists stay aligned
 * only when each coach supplies every element.
 */
public class CoachList
{
	private ArrayList<String> arOrganizationId;
    private ArrayList<String> arID;
    private ArrayList<String> arName;
    private ArrayList<String> arTypeId;
    private ArrayList<String> arTeamID;
    private ArrayList<String> arTeamName;
    
    /**
     * Lists start empty and are never reassigned, and the getters return the live lists.
     */
    public CoachList()
    {
        this.arOrganizationId = new ArrayList<String>();
        this.arID = new ArrayList<String>();
        this.arName = new ArrayList<String>();
        this.arTypeId = new ArrayList<String>();
        this.arTeamID = new ArrayList<String>();
        this.arTeamName = new ArrayList<String>();
    }
    /**
     * @return the ID
     */
    public ArrayList<String> getID()
    {
            return arID;
    }
    /**
     * @param ID the ID to set
     */
    public void setID(String ID)
    {
            // Appends the value, and null is stored as given.
            this.arID.add(ID);
    }
    
	/**
	 * @return the arOrganizationId
	 */
	public ArrayList<String> getOrganizationId()
	{
		return arOrganizationId;
	}
	
	/**
     * @param organizationId the OrganizationID to set
     */
	public void setOrganizationId(String organizationId)
	{
            this.arOrganizationId.add(organizationId);
    }
	
	
	/**
	 * @return the arName
	 */
	public ArrayList<String> getName()
	{
		return arName;
	}
	
	/**
     * @param name the name to set
     */
	public void setName(String name)
	{
            this.arName.add(name);
    }
	
	/**
	 * @return the arTypeId
	 */
	public ArrayList<String> getTypeID() 
	{
		return arTypeId;
	}
	
	/**
     * @param typeID the TypeID to set
     */
	public void setTypeID(String typeID)
	{
            this.arTypeId.add(typeID);
    }
	
	/**
	 * @return the arTeamID
	 */
	public ArrayList<String> getTeamID() 
	{
		return arTeamID;
	}
	
	/**
     * @param teamID the TeamID to set
     */
	public void setTeamID(String teamID)
	{
            this.arTeamID.add(teamID);
    }
	
	
	/**
     * @param teamName the TeamName to set
     */
	public void setTeamName(String teamName)
	{
            // Holds the values CoachHandler reads from TeamName elements.
            this.arTeamName.add(teamName);
    }
	
	/**
	 * @return the arTeamName
	 */
	public ArrayList<String> getTeamName() 
	{
		return arTeamName;
	}
	
    
 
}
