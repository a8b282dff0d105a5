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
     * @param l_url the OrganizationID to set
     */
	public void setOrganizationId(String l_url)
	{
            this.arOrganizationId.add(l_url);
    }
	
	
	/**
	 * @return the arName
	 */
	public ArrayList<String> getName()
	{
		return arName;
	}
	
	/**
     * @param l_phone the name to set
     */
	public void setName(String l_phone)
	{
            this.arName.add(l_phone);
    }
	
	/**
	 * @return the arTypeId
	 */
	public ArrayList<String> getTypeID() 
	{
		return arTypeId;
	}
	
	/**
     * @param t_d_t the TypeID to set
     */
	public void setTypeID(String t_d_t)
	{
            this.arTypeId.add(t_d_t);
    }
	
	/**
	 * @return the arTeamID
	 */
	public ArrayList<String> getTeamID() 
	{
		return arTeamID;
	}
	
	/**
     * @param t_id the TeamID to set
     */
	public void setTeamID(String t_id)
	{
            this.arTeamID.add(t_id);
    }
	
	
	/**
     * @param loc the TeamName to set
     */
	public void setTeamName(String loc)
	{
            // Holds the values CoachHandler reads from TeamName elements.
            this.arTeamName.add(loc);
    }
	
	/**
	 * @return the arTeamName
	 */
	public ArrayList<String> getTeamName() 
	{
		return arTeamName;
	}
	
    
 
}
