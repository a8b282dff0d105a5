/*
 * Stores staff records as parallel string lists, one per field; entry i of each list belongs to
 * staff record i when each record supplies every field once. Set methods append, and getters
 * return the live lists.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class StaffList {
	
	private ArrayList<String> arOrganizationId=new ArrayList<String>();
	private ArrayList<String> arID=new ArrayList<String>();
	private ArrayList<String> arName=new ArrayList<String>();
	private ArrayList<String> arTypeId=new ArrayList<String>();
	private ArrayList<String> arCreated=new ArrayList<String>();
	/**
	 * Filled from EmailAddress elements; lines up by index with the other lists.
	 */
	private ArrayList<String> emailAddress=new ArrayList<String>();
	private ArrayList<String> phoneNumber=new ArrayList<String>();
	
	
	
	public ArrayList<String> getID() {
		return arID;
	}

	public ArrayList<String> getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber.add(phoneNumber);
	}

	public ArrayList<String> getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress.add(emailAddress);
	}

	/**
	 * Appends; an ID may be null when the parsed element was empty.
	 */
	public void setID(String ID) {
		arID.add(ID);
	}

	public ArrayList<String> getOrganizationId() {
		return arOrganizationId;
	}
	public void setOrganizationId(String organizationId) {
		arOrganizationId.add(organizationId);
	}
	public ArrayList<String> getName() {
		return arName;
	}
	public void setName(String name) {
		arName.add(name);
	}
	public ArrayList<String> getTypeID() {
		return arTypeId;
	}
	public void setTypeID(String typeID) {
		arTypeId.add(typeID);
	}
	
	
	
	
	public void setCreated(String created) {
		arCreated.add(created);
	}
	
	
	
	public ArrayList<String> getCreated() {
		return arCreated;
	}
	


}
