package com.renvovex.xmlParser;

import java.util.ArrayList;

public class MessageCheckList {

	private ArrayList<String> arString=new ArrayList<String>();

	public ArrayList<String> getStatus() {
		return arString;
	}

	/**
	 * Appends one status per call. getStatus returns the same live list.
	 */
	public void setStatus(String ID) {
	

		arString.add(ID);
	
	}

}
