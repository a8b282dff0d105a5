/*
 * Keeps feed entries as four parallel string lists. Each setter appends one value and each getter
 * returns the live list. Position i lines up across lists only if all four setters run once per
 * entry.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class GetRSSList {
	
	private ArrayList<String> rssID = new ArrayList<String>();
	private ArrayList<String> rssOrganizationID = new ArrayList<String>();
	private ArrayList<String> rssName = new ArrayList<String>();
	private ArrayList<String> rssURL = new ArrayList<String>();
	public ArrayList<String> getRssID() {
		return rssID;
	}
	/**
	 * Appends; earlier IDs are never replaced.
	 */
	public void setRssID(String rssID) {
		this.rssID.add(rssID);
	}
	public ArrayList<String> getRssOrganizationID() {
		return rssOrganizationID;
	}
	public void setRssOrganizationID(String rssOrganizationID) {
		this.rssOrganizationID.add(rssOrganizationID);
	}
	public ArrayList<String> getRssName() {
		return rssName;
	}
	public void setRssName(String rssName) {
		this.rssName.add(rssName);
	}
	public ArrayList<String> getRssURL() {
		return rssURL;
	}
	public void setRssURL(String rssURL) {
		this.rssURL.add(rssURL);
	}
	
	

}
