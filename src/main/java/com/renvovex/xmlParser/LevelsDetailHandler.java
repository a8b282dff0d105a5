/*
 * Builds a column-style record of teams from a SAX parse: startElement marks that text may be
 * collected, characters gathers it, and endElement appends it to the matching field list. The list
 * lives in a static field that is replaced whenever an ArrayOfTeam start tag is met, so callers
 * run the parse and then read the result through getSitesList. Field names are matched on
 * localName, which SAX may pass as empty unless the parser is namespace aware. An element with no
 * text is stored as "-", except ID.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LevelsDetailHandler extends DefaultHandler {

	
	/**
	 * Static, so one parse's result is shared by every instance and stays reachable after the
	 * parser returns; the next ArrayOfTeam start tag replaces it.
	 */
	public static LevelsDetailList sitesList = null;
	
	public static LevelsDetailList getSitesList() {
		return sitesList;
	}

	
	public static void setSitesList(LevelsDetailList sitesList) {
		LevelsDetailHandler.sitesList = sitesList;
	}

	/**
	 * Set by each start tag and cleared by any end tag, so only text inside an element is kept.
	 */
	Boolean currentElement = false;
	/**
	 * Text of the element now open, or null if no characters arrived since its start tag.
	 */
	String currentValue = null;
	

	public void startElement(String uri, String localName, String qName,Attributes attributes) 
			throws SAXException 
	{
		this.currentElement = true;
		// Resetting here drops whitespace gathered between a parent start tag and this child, such
		// as the line break after a record's opening tag before ID.
		this.currentValue = null;
		
		// The root match is case-sensitive, while the field matches below ignore case; the root
		// must open before any field closes, since only this branch creates the list.
		if (localName.equals("ArrayOfTeam")) 
		{
			/** Start */
			sitesList = new LevelsDetailList();
		} 
	}

	

	/** 
	 * Called at the  end of each element
	 */
	public void endElement(String uri, String localName, String qName) 
		throws SAXException 
	{
		// Clearing the flag stops text that follows a closing tag, such as whitespace before the
		// parent's end tag, from being appended to a value.
		this.currentElement = false;
		
		/** set value */
		if (localName.equalsIgnoreCase("ID"))
		{
			// ID gets no "-" default, so an empty ID element appends null.
			sitesList.setID(currentValue);
			currentValue=null;
		}
		
		else if (localName.equalsIgnoreCase("SportID"))
		{
			if(currentValue==null)
			{
				// An empty element such as SportID with no text still adds an entry, which keeps
				// this list the same length as the other field lists.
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
		
		
		
		
else if (localName.equalsIgnoreCase("Description"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setDescription(currentValue);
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
			// The parser may split one value into several chunks, so each is appended.
			currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
		}

	}

}
