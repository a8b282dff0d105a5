/*
 * Fills a TeamCoachList from a SAX parse of a coach array: the ArrayOfCoach start tag creates a
 * fresh list in a static field, characters gathers text while an element is open, and each end tag
 * appends that text to the list named by the element. Empty elements become "-", except ID. TypeID
 * has no branch here, so its list is not filled by this handler.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TeamCoachHandler extends DefaultHandler {
	/**
	 * Static result shared across instances and replaced at each ArrayOfCoach start tag; read
	 * through getSitesList after parsing.
	 */
	public static TeamCoachList sitesList = null;
	
	
	public static TeamCoachList getSitesList() {
		return sitesList;
	}

	
	public static void setSitesList(TeamCoachList sitesList) {
		TeamCoachHandler.sitesList = sitesList;
	}

	Boolean currentElement = false;
	String currentValue = null;
	

	public void startElement(String uri, String localName, String qName,Attributes attributes) 
			throws SAXException 
	{
		this.currentElement = true;
		// Clears whitespace gathered between a parent tag and this element.
		this.currentValue = null;
		
		// Case-sensitive, unlike the field matches; the root must open first so field writes go to
		// a new list.
		if (localName.equals("ArrayOfCoach")) 
		{
			/** Start */
			sitesList = new TeamCoachList();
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
			// Appends the text as collected, so an empty ID adds null.
			sitesList.setID(currentValue);
			currentValue=null;
		}
		
		else if (localName.equalsIgnoreCase("OrganizationID"))
		{
			if(currentValue==null)
			{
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
			// Writes each coach name to standard output as it is stored.
			System.out.println("1111 name="+currentValue);
			sitesList.setName(currentValue);
			currentValue=null;
		}
		
		
		else if (localName.equalsIgnoreCase("TeamID"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setTeamID(currentValue);
			currentValue=null;
		}
		
		
	else if (localName.equalsIgnoreCase("TeamName"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setTeamName(currentValue);
			currentValue=null;
			
		}
		
	else if (localName.equalsIgnoreCase("EmailAddress"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			// EmailAddress text is stored in the list reached through getEmailID.
			sitesList.setEmailID(currentValue);
			currentValue=null;
		}
		
	else if (localName.equalsIgnoreCase("Phone"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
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
			// Each chunk is appended, so a value delivered in pieces is kept whole.
			currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
		}

	}

}
