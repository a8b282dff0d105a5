/*
 * Fills a TournamentList from a SAX parse: the ArrayOfTournament start tag creates a fresh list in
 * a static field, characters gathers text while an element is open, and each matching end tag
 * passes that text to one setter. Empty elements become "-", except ID. Every start and end tag's
 * local name is printed to standard output. Callers read the result through getSitesList after
 * parsing.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TournamentHandler extends DefaultHandler {
	/**
	 * Shared by all instances and replaced at each ArrayOfTournament start tag.
	 */
	public static TournamentList sitesList = null;
	
	
	public static TournamentList getSitesList() {
		return sitesList;
	}

	
	public static void setSitesList(TournamentList sitesList) {
		TournamentHandler.sitesList = sitesList;
	}

	Boolean currentElement = false;
	String currentValue = null;
	

	public void startElement(String uri, String localName, String qName,Attributes attributes) 
			throws SAXException 
	{
		this.currentElement = true;
		// Drops whitespace collected since the last tag so the value holds only this element's
		// text.
		this.currentValue = null;
		
		System.out.println("local name ---- " + localName);
		
		// Only this case-sensitive match creates the list, so the root must open before any field
		// closes.
		if (localName.equals("ArrayOfTournament")) 
		{
			/** Start */
			sitesList = new TournamentList();
		} 
	}

	

	/** 
	 * Called at the  end of each element
	 */
	public void endElement(String uri, String localName, String qName) 
		throws SAXException 
	{
		// Text arriving after an end tag is ignored until the next start tag.
		this.currentElement = false;
		System.out.println("local name 1111 ---- " + localName);
		/** set value */
		if (localName.equalsIgnoreCase("ID"))
		{
			// Passed through as collected, so an empty ID gives null.
			sitesList.setID(currentValue);
			currentValue=null;
		}
		
		else if (localName.equalsIgnoreCase("Name"))
		{
			if(currentValue==null)
			{
				// An empty element still yields an entry, as "-", so each field gets one value per
				// tournament.
				currentValue = "-";
			}
			sitesList.setName(currentValue);
			currentValue=null;
		}
		
		
		
		else if (localName.equalsIgnoreCase("TypeID"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setTypeID(currentValue);
			currentValue=null;
		}
		
		
		else if (localName.equalsIgnoreCase("Location"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setLocation(currentValue);
			currentValue=null;
		}
		
		
		else if (localName.equalsIgnoreCase("StartDate"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setStartDate(currentValue);
			currentValue=null;
		}
		
		
	else if (localName.equalsIgnoreCase("EndDate"))
		{
			if(currentValue==null)
			{
				currentValue = "-";
			}
			sitesList.setEndDate(currentValue);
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
