/*
 * Parses an XML list of messages with SAX into a static GetMessageList, read back through
 * getSitesList once parsing ends. A start tag raises the flag and clears the text, characters
 * appends chunks, and the end tag appends the text to the list named by the element, using "-" for
 * empty elements except ID. The static field is shared across instances, and an ArrayOfMessage
 * start tag replaces it with a new list.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetMessagesHandler extends DefaultHandler {

    public static GetMessageList sitesList = null;

    public static GetMessageList getSitesList() {
        return sitesList;
    }

    public static void setSitesList(GetMessageList sitesList) {
        GetMessagesHandler.sitesList = sitesList;
    }

    Boolean currentElement = false;
    String currentValue = null;

    public GetMessagesHandler() {

    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        currentElement = true;
        currentValue = null;


        // Only the root element makes a new list; if it never appears, field end tags write into
        // whatever list was set before, or throw while the field is null.
        if (localName.equals("ArrayOfMessage")) {
            /** Start */
            sitesList = new GetMessageList();
        }


    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {

        currentElement = false;


        // An empty ID element adds null, since this branch has no "-" default.
        if (localName.equalsIgnoreCase("ID"))
        {

            sitesList.setID(currentValue);
            currentValue = null;
        } else if (localName.equalsIgnoreCase("TeamID"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setTeamID(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("MemberID"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setMemberId(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("MemberName"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setMemberName(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Text"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            sitesList.setText(currentValue);
            currentValue = null;
        }
        else if (localName.equalsIgnoreCase("Created"))
        {
            if(currentValue==null){
                currentValue="-";
            }
            // Created text goes into the date-time list.
            sitesList.setDateTime(currentValue);
            currentValue = null;
        }


    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // The parser may deliver one text in several chunks; each is appended.
        if (currentElement)
        {
            // Example: chunks "Hel" and "lo" build "Hello"; the null check avoids a leading
            // "null".
            currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
        }
    }
}
