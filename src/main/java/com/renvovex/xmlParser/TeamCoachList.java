/*
 * Stores coach records as parallel string lists, one per field, where entry i of each list forms
 * record i when each record supplies every field once. Set methods append, and getters return the
 * live lists.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class TeamCoachList {
	
	
	
	
	  private ArrayList<String> OrganizationId=new ArrayList<String>();
	  private ArrayList<String> ID=new ArrayList<String>();
	  private ArrayList<String> Name=new ArrayList<String>();
	  /**
	   * TeamCoachHandler has no TypeID branch, so after its parse this list stays empty unless
	   * something else appends to it.
	   */
	  private ArrayList<String> TypeId=new ArrayList<String>();
	  private ArrayList<String> TeamID=new ArrayList<String>();
	  
	  private ArrayList<String> TeamName=new ArrayList<String>();
	  private ArrayList<String> emailID=new ArrayList<String>();
	  
      private ArrayList<String> phoneNumber=new ArrayList<String>();

	
	
	
	public ArrayList<String> getOrganizationId() {
		return OrganizationId;
	}
	public void setOrganizationId(String organizationId) {
		OrganizationId.add(organizationId);
	}
	public ArrayList<String> getID() {
		return ID;
	}
	/**
	 * Appends, and may receive null for an empty ID element.
	 */
	public void setID(String iD) {
		ID.add(iD);
	}
	public ArrayList<String> getName() {
		return Name;
	}
	public void setName(String name) {
		Name.add(name);
	}
	public ArrayList<String> getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		TypeId.add(typeId);
	}
	public ArrayList<String> getTeamID() {
		return TeamID;
	}
	public void setTeamID(String teamID) {
		TeamID.add(teamID);
	}
	public ArrayList<String> getTeamName() {
		return TeamName;
	}
	public void setTeamName(String teamName) {
		TeamName.add(teamName);
	}
	public ArrayList<String> getEmailID() {
		return emailID;
	}
	public void setEmailID(String emailID) {
		this.emailID.add(emailID);
	}
	public ArrayList<String> getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber.add(phoneNumber);
	}

}
