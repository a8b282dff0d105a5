/*
 * Fills a MyTeamsList from a SAX parse of a team array: start tags open text collection,
 * characters gathers text, and end tags append it to the field list that matches the element's
 * local name. The result sits in a static field created fresh at each ArrayOfTeam start tag and
 * read afterwards through getSitesList. Elements with no text become "-", except ID; elements not
 * named below, including Description, are ignored.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyTeamsHandler extends DefaultHandler{
	/**
	 * Static and shared by all instances; replaced at each ArrayOfTeam start tag, so it holds only
	 * the latest parse.
	 */
	public static MyTeamsList sitesList = null;
	
	public static MyTeamsList getSitesList() {
		return sitesList;
	}

	
	public static void setSitesList(MyTeamsList sitesList) {
		MyTeamsHandler.sitesList = sitesList;
	}

	/**
	 * True only between a start tag and the next end tag.
	 */
	Boolean currentElement = false;
	/**
	 * Collected text for the element now open, or null when none arrived.
	 */
	String currentValue = null;
	

	public void startElement(String uri, String localName, String qName,Attributes attributes) 
			throws SAXException 
	{
		this.currentElement = true;
		// Reset so whitespace between a record's start tag and its first child does not join the
		// child's value.
		this.currentValue = null;
		
		// Only this case-sensitive root match creates the list, so it must open before any field
		// element closes.
		if (localName.equals("ArrayOfTeam")) 
		{
			/** Start */
			sitesList = new MyTeamsList();
		} 
	}

	

	/** 
	 * Called at the  end of each element
	 */
	public void endElement(String uri, String localName, String qName) 
		throws SAXException 
	{
		// After an end tag no text is collected until the next start tag.
		this.currentElement = false;
		
		/** set value */
		if (localName.equalsIgnoreCase("ID"))
		{
			// Stored as collected, so an empty ID adds null rather than "-".
			sitesList.setID(currentValue);
			currentValue=null;
		}
		
		else if (localName.equalsIgnoreCase("SportID"))
		{
			if(currentValue==null)
			{
				// Adding "-" for an empty element keeps this list the same length as the others.
				currentValue = "-";
			}
			sitesList.setSportID(currentValue);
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
		
	
       else if (localName.equalsIgnoreCase("ManagerID"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setManagerID(currentValue);
			currentValue=null;
		}
		
	else if (localName.equalsIgnoreCase("ManagerName"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setManagerName(currentValue);
			currentValue=null;
		}
		
		
		
	else if (localName.equalsIgnoreCase("Wins"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setWins(currentValue);
			currentValue=null;
		}
		
		
	
  else if (localName.equalsIgnoreCase("Loses"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setLoses(currentValue);
			currentValue=null;
		}
			
			
	else if (localName.equalsIgnoreCase("Ties"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setTies(currentValue);
			currentValue=null;
		}
		
		
		
	else if (localName.equalsIgnoreCase("Forfeits"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setForfeits(currentValue);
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
			
			
	}

	/** 
	 * Called to get tag characters
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (currentElement) {
			// Appends each chunk of a value that arrives across several characters calls.
			currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
		}

	}

}
