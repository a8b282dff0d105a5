/*
 * Fills a StaffList from a SAX parse: the ArrayOfStaff start tag creates a fresh list in a static
 * field, characters collects text between a start tag and the next end tag, and each matching end
 * tag appends that text to one field list. Empty elements are stored as "-", except ID, which is
 * stored as collected. Callers read the result through getSitesList once parsing returns.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StaffHandler extends DefaultHandler {
	/**
	 * Shared by all instances; each ArrayOfStaff start replaces it, so only the latest parse is
	 * kept.
	 */
	public static StaffList sitesList = null;
	public static StaffList getSitesList() {
		return sitesList;
	}

	
	public static void setSitesList(StaffList sitesList) {
		StaffHandler.sitesList = sitesList;
	}

	Boolean currentElement = false;
	String currentValue = null;
	

	public void startElement(String uri, String localName, String qName,Attributes attributes) 
			throws SAXException 
	{
		this.currentElement = true;
		// Discards whitespace collected since the previous tag, so a value holds only its own
		// element's text.
		this.currentValue = null;
		
		// The case-sensitive root match is the only place the list is created; a field closing
		// before it would write to the previous list, or to null.
		if (localName.equals("ArrayOfStaff")) 
		{
			/** Start */
			sitesList = new StaffList();
		} 
	}

	

	/** 
	 * Called at the  end of each element
	 */
	public void endElement(String uri, String localName, String qName) 
		throws SAXException 
	{
		this.currentElement = false;
		
		/** set value */
		if (localName.equalsIgnoreCase("ID"))
		{
			// No "-" default here, so an empty ID element appends null.
			sitesList.setID(currentValue);
			currentValue=null;
		}
		
		
		
		else if (localName.equalsIgnoreCase("OrganizationID"))
		{
			if(currentValue==null)
			{
				// Empty elements still add "-", keeping every field list one entry per staff
				// record.
				currentValue = "-";
			}
			sitesList.setOrganizationId(currentValue);
			currentValue=null;
		}
		
		
		
		else if (localName.equalsIgnoreCase("Name"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setName(currentValue);
			currentValue=null;
		}
		
		
			/**
			 * TypeID 
			 */
		else if (localName.equalsIgnoreCase("TypeID"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setTypeID(currentValue);
			currentValue=null;
		}
		
		else if (localName.equalsIgnoreCase("Created"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setCreated(currentValue);
			currentValue=null;
		}
		
		else if (localName.equalsIgnoreCase("EmailAddress"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setEmailAddress(currentValue);
			currentValue=null;
		}
		
		else if (localName.equalsIgnoreCase("Phone"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			// The Phone element feeds the phone-number list.
			sitesList.setPhoneNumber(currentValue);
			currentValue=null;
		}
		
	}

	/** 
	 * Called to get tag characters
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (currentElement) {
			// The parser may deliver one text in several chunks, so each is appended.
			currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
		}

	}

}
