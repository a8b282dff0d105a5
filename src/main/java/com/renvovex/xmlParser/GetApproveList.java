package com.renvovex.xmlParser;

import java.util.ArrayList;

/**
 * Email and member IDs are parallel lists, where index i in both is one entry, so add them in
 * pairs. Setters append and getters return the live lists.
 */
public class GetApproveList
{
	private ArrayList<String> emailID;
    private ArrayList<String> memberID;
    public GetApproveList()
    {
        this.emailID = new ArrayList<String>();
        this.memberID = new ArrayList<String>();
       
    }
    /**
     * @return the emailID
     */
    public ArrayList<String> getEmailID()
    {
            return emailID;
    }
    /**
     * @param emailID the emailID to set
     */
    public void setEmailID(String emailID)
    {
            this.emailID.add(emailID);
    }

	/**
	 * @return the memberID
	 */
	public ArrayList<String> getMemberID()
	{
		return memberID;
	}

	/**
	 * @param memberID the memberID to set
	 */
	public void setMemberID(String memberID)
	{
		this.memberID.add(memberID);
	}
    
}
