/*
 * Two parallel string lists filled by appending through the set methods; entry i of each belongs
 * to the same item only when they are set in pairs.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class LevelsList {

	private ArrayList<String> arID=new ArrayList<String>();
	private ArrayList<String> arName=new ArrayList<String>();
	
	
	public ArrayList<String> getArID() {
		return arID;
	}
	public void setID(String arID) {
		this.arID.add(arID);
	}
	public ArrayList<String> getArName() {
		return arName;
	}
	public void setName(String arName) {
		this.arName.add(arName);
	}
	
}
