/*
 * Collects ID strings in arrival order; setID appends and getID returns the live list.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class MessageIDList {

	private ArrayList<String> arID=new ArrayList<String>();

	public ArrayList<String> getID() {
		return arID;
	}

	public void setID(String ID) {
	

		arID.add(ID);
	
	}
}
