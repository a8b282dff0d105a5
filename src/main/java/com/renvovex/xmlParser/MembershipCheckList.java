/*
 * Holds the status strings that MembershipCheckHandler appends, one for each boolean reply parsed
 * into this instance.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class MembershipCheckList {

	private ArrayList<String> arStatus=new ArrayList<String>();

	public ArrayList<String> getStatus() {
		return arStatus;
	}

	/**
	 * Appends one status per call. getStatus returns the same live list.
	 */
	public void setStatus(String status) {
	

		arStatus.add(status);
	
	}

}
