package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills the shared static CoachList. A new list is made only when the
 * ArrayOfCoach root starts, so the root must come before any field.
 */
public class CoachHandler extends DefaultHandler
{
	static public CoachList sitesList = null;
 
	Boolean currentElement = false;
	String currentValue = null;
 
	public static CoachList getSitesList() {
		return sitesList;
	}
 
	public static void setSitesList(CoachList sitesList) {
		CoachHandler.sitesList = sitesList;
	}
 
	/**
	* Called when tag starts ( ex:- <name>AndroidPeople</name>
	* -- <name> )
	*/
	@Override
	public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException {
 
		currentElement = true;
		currentValue = null;
 
		if (localName.equals("ArrayOfCoach"))
		{
			System.out.println("1111");
			sitesList = new CoachList();
		}
	}
 
	/**
	* Called when tag closing ( ex:- <name>AndroidPeople</name>
	* -- </name> )
	*/
	@Override
	public void endElement(String uri, String localName, String qName)
		throws SAXException {
 
		// Names match case-insensitively. Missing text becomes "-" for every field except ID.
		currentElement = false;
 
		/** set value */
		if (localName.equalsIgnoreCase("ID")) {
			sitesList.setID(currentValue);
			currentValue = null;
		}
		else if (localName.equalsIgnoreCase("OrganizationID"))
		{
			if (currentValue == null) currentValue = "-";
			sitesList.setOrganizationId(currentValue);
			currentValue = null;
		}
		else if (localName.equalsIgnoreCase("Name"))
		{
			if (currentValue == null) currentValue = "-";
			System.out.println("1111 name="+currentValue);
			sitesList.setName(currentValue);
			currentValue = null;
		}
		else if (localName.equalsIgnoreCase("TypeID"))
		{
			if (currentValue == null) currentValue = "-";
			sitesList.setTypeID(currentValue);
			currentValue = null;
		}
		else if (localName.equalsIgnoreCase("TeamID"))
		{
			if (currentValue == null) currentValue = "-";
			sitesList.setTeamID(currentValue);
			currentValue = null;
		}
		else if (localName.equalsIgnoreCase("TeamName"))
		{
			if (currentValue == null) currentValue = "-";
			sitesList.setTeamName(currentValue);
			currentValue = null;
		}
		else if (localName.equalsIgnoreCase("TeamID"))
        {
				if (currentValue == null) currentValue = "-";
				sitesList.setTeamID(currentValue);
                currentValue = null;
        }
	}
 
	/**
	* Called to get tag characters ( ex:- <name>AndroidPeople</name>
	* -- to get AndroidPeople Character )
	*/
	@Override
	public void characters(char[] ch, int start, int length)throws SAXException
	{
                if (currentElement)
                {
                    // The parser may deliver one text in several chunks, so each is appended.
                    // The end tag clears the flag, so whitespace that follows is not added.
                    currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
                }
         }
}
