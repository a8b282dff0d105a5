/*
 * Fills one static BracketsList from tournament-game XML through SAX callbacks. startElement sets
 * the text flag and clears the buffer, and it creates a fresh list when the root element opens.
 * characters gathers text while the flag is set. endElement appends the gathered text to the list
 * column whose name matches the tag. The columns line up by index only if every game record
 * contains every tag, because a missing tag appends nothing to its column.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BracketsHandler extends DefaultHandler
{

	/**
	 * Static and shared by all handler instances, and replaced each time a root element starts, so
	 * read it through getSitesList only after the parse has finished.
	 */
	public static BracketsList sitesList = null;
	 
	Boolean currentElement = false;
	String currentValue = null;
 
	public static BracketsList getSitesList()
    {
            return sitesList;
    }
 
	public static void setSitesList(BracketsList sitesList)
    {
            BracketsHandler.sitesList = sitesList;
    }

	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
            // the parser enters an XML element

            currentElement = true;
            currentValue = null;
            
            // The root name is matched case-sensitively, while field names in endElement are not.
            // Field tags rely on this element having opened first; otherwise sitesList is null or
            // still holds a previous parse's list.
            if (localName.equals("ArrayOfTournamentGame"))
            {
            	sitesList = new BracketsList();
            }
    }
	
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
    {
		currentElement = false;
        // ID is appended exactly as gathered, so an empty element adds null. Every other field
        // turns missing text into "-": for example, <GameID/> appends "-" to the GameID column.
        // Tags that match no branch, such as a record wrapper, leave all columns unchanged.
        if (localName.equalsIgnoreCase("ID"))
        {
            sitesList.setID(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("TournamentID"))
        {
        	if (currentValue == null) currentValue = "-";
        	sitesList.setTournamentID(currentValue);
                currentValue = null;
        }
        else if (localName.equalsIgnoreCase("TournamentGameTypeID"))
        {
        	if (currentValue == null) currentValue = "-";
        	sitesList.setTournamentGameTypeID(currentValue);
                currentValue = null;
        }
        else if (localName.equalsIgnoreCase("GameID"))
        {
        	if (currentValue == null) currentValue = "-";
                sitesList.setGameID(currentValue);
                currentValue = null;
        }
        else if (localName.equalsIgnoreCase("BracketID"))
        {
        	if (currentValue == null) currentValue = "-";
        	sitesList.setBracketID(currentValue);
        	currentValue = null;
        }
        else if (localName.equalsIgnoreCase("LevelID"))
        {
        	if (currentValue == null) currentValue = "-";
        	sitesList.setLevelID(currentValue);
                currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Location"))
        {
        	if (currentValue == null) currentValue = "-";
                sitesList.setLocation(currentValue);
                currentValue = null;
        }
        else if (localName.equalsIgnoreCase("HomeTeam"))
        {
        	if (currentValue == null) currentValue = "-";
        	sitesList.setHomeTeam(currentValue);
                currentValue = null;
        }
        else if (localName.equalsIgnoreCase("AwayTeam"))
        {
        	if (currentValue == null) currentValue = "-";
        	sitesList.setAwayTeam(currentValue);
                currentValue = null;
        }
        else if (localName.equalsIgnoreCase("GameTime"))
        {
        	if (currentValue == null) currentValue = "-";
                sitesList.setGameTime(currentValue);
                currentValue = null;
        }
        else if (localName.equalsIgnoreCase("LastUpdate"))
        {
        	if (currentValue == null) currentValue = "-";
        	sitesList.setLastUpdate(currentValue);
        	currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Created"))
        {
        	if (currentValue == null) currentValue = "-";
        	sitesList.setCreated(currentValue);
        	currentValue = null;
        }            	            
    }
	
	 @Override
     public void characters(char[] ch, int start, int length) throws SAXException
     {
             if (currentElement)
             {
                     // The parser may deliver one text in several chunks, so each is appended.
                     // The end tag clears the flag, so whitespace between tags is not added.
                     currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
             }
     }
	
	

}
