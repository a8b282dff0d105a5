/*
 * Parallel lists of ID and status strings; each set call appends, so entry i of both lines up only
 * when they are set in pairs.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class SignInList {
	private ArrayList<String> arID=new ArrayList<String>();
	private ArrayList<String> arStatus=new ArrayList<String>();
	
	
	
	public ArrayList<String> getID() {
		return arID;
	}
	public void setID(String ID) {
		arID.add(ID);
	}

	public ArrayList<String> getStatus() {
		return arStatus;
	}
	public void setStatus(String status) {
		arStatus.add(status);
	}
}
