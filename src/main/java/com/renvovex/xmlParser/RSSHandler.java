/*
 * Acts as a SAX handler for ArrayOfRSS. The root start tag creates the shared list, characters
 * keeps one text chunk per start tag, and the ID, OrganizationID, Name and URL end tags append it
 * to four lists aligned by index.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills a GetRSSList from an ArrayOfRSS document: the organization's feeds. Each recognized end
 * tag appends one value.
 */
public class RSSHandler extends DefaultHandler {
	/**
	 * Static and shared. It is null until ArrayOfRSS starts and is replaced on each parse.
	 */
	public static GetRSSList sitesList = null;

	Boolean currentElement = false;
	String currentValue = null;

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException
	{
		this.currentElement = true;

		if (localName.equals("ArrayOfRSS"))
		{
			sitesList = new GetRSSList();
		}
	}

	public void endElement(String uri, String localName, String qName)
		throws SAXException
	{
		this.currentElement = false;

		if (localName.equalsIgnoreCase("ID"))
		{
			// ID is passed through as captured, and is null when empty, unlike the other fields.
			sitesList.setRssID(currentValue);
		}
		else if (localName.equalsIgnoreCase("OrganizationID"))
		{
			sitesList.setRssOrganizationID(currentValue == null ? "-" : currentValue);
		}
		else if (localName.equalsIgnoreCase("Name"))
		{
			sitesList.setRssName(currentValue == null ? "-" : currentValue);
		}
		else if (localName.equalsIgnoreCase("URL"))
		{
			sitesList.setRssURL(currentValue == null ? "-" : currentValue);
		}
		// Reset after every end tag, including ones not matched above, so a value never carries
		// into the next element.
		currentValue = null;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (currentElement) {
			currentValue = new String(ch, start, length);
			currentElement = false;
		}
	}
}
