/*
 * Parses an XML list of games with SAX into one GetGameList held in a static field, which callers
 * read through getSitesList after parsing. startElement raises a flag and clears the text buffer,
 * characters appends text while the flag is up, and endElement matches the closing element's local
 * name against the known field names and appends the collected text to the matching list, putting
 * "-" in place of missing text for every field but ID. Because the result field is static, every
 * handler instance and every parse share it, and each ArrayOfGame start tag replaces it.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetGameHandler extends DefaultHandler
{

    /**
     * Shared by all instances; it stays null until an ArrayOfGame element starts or setSitesList
     * is called, and a field element ending while it is null makes endElement throw a
     * NullPointerException.
     */
    public static GetGameList sitesList = null;

    public static GetGameList getSitesList() {
        return sitesList;
    }

    /**
     * Lets a caller preset the target list; the next ArrayOfGame start tag replaces whatever is
     * set here.
     */
    public static void setSitesList(GetGameList sitesList) {
        GetGameHandler.sitesList = sitesList;
    }

    /**
     * True from a start tag until the next end tag; characters collects text only while it is set.
     */
    Boolean currentElement = false;
    /**
     * Text gathered for the current element; null means no text has arrived since the last start
     * or end tag.
     */
    String currentValue = null;

    public GetGameHandler() {

    }


    /**
     * Sets the flag and clears the value, so characters collects the text that follows this start
     * tag.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        currentElement = true;
        currentValue = null;


        // This name test is case-sensitive, unlike the tests in endElement, and only the root
        // element makes a new list, so the static field then points at a fresh empty list.
        if (localName.equals("ArrayOfGame")) {
            /** Start */
            sitesList = new GetGameList();
        }


    }

    /**
     * Lowering the flag first keeps text between this end tag and the next start tag out of the
     * buffer. Each matching end tag appends exactly one entry to one list, while end tags that
     * match no name, such as a record's own wrapper, change nothing. localName is only filled in
     * by a namespace-aware parser.
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {

        currentElement = false;


        // ID has no "-" default, so an empty ID element appends null to the ID list.
        if (localName.equalsIgnoreCase("ID"))
        {

            sitesList.setID(currentValue);
            currentValue = null;
        } else if (localName.equalsIgnoreCase("TeamID"))
        {
            // Example: an empty TeamID element triggers no characters call, so currentValue is
            // still null here and "-" is stored.
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setTeamID(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("DateAndTime"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setDateTime(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Location"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setLocation(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("LocationURL"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setLocationURL(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("LocationPhone"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setLocationPhone(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Opponent"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setOpponent(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Result"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setResult(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("OT"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setOT(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("TeamScore"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setTeamScore(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("OpponentScore"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setOpponentScore(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Home"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setHome(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Latitude"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setLat(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Longitude"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setLng(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Created"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("LiveStreamURL"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setLiveStreamingURL(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("GameVideoURL"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setGameVIdeoURL(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("TeamName"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setArTeamName(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Description"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setArDescription(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("SubLocation"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setSubLocation(currentValue);
            currentValue = null;
        }

    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // The parser may deliver one text in several chunks, so each is appended until the end
        // tag clears the flag.
        if (currentElement)
        {
            // Example: "Main" then " Hall" arriving in two calls build "Main Hall"; the null check
            // keeps the first chunk from getting a "null" prefix.
            currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
        }
    }
}
