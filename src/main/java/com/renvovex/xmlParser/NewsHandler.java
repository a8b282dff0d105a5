/*
 * Works as a SAX handler. ArrayOfNews creates the shared list, the first text chunk after each
 * start tag is cached, and the ID, OrganizationID, DateTime and Title end tags append it to
 * parallel lists that pair by index.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills a GetNewsList from an ArrayOfNews document. Each recognized end tag appends one value.
 */
public class NewsHandler extends DefaultHandler {
	/**
	 * Static and shared. It is null until ArrayOfNews starts and is replaced on each parse.
	 */
	public static GetNewsList sitesList = null;

	Boolean currentElement = false;
	String currentValue = null;

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException
	{
		this.currentElement = true;

		if (localName.equals("ArrayOfNews"))
		{
			sitesList = new GetNewsList();
		}
	}

	public void endElement(String uri, String localName, String qName)
		throws SAXException
	{
		this.currentElement = false;

		if (localName.equalsIgnoreCase("ID"))
		{
			sitesList.setID(currentValue);
		}
		else if (localName.equalsIgnoreCase("OrganizationID"))
		{
			// Empty fields other than ID become "-", so each news item adds one entry per list; an
			// empty ID appends null.
			sitesList.setOrganizationID(currentValue == null ? "-" : currentValue);
		}
		else if (localName.equalsIgnoreCase("DateTime"))
		{
			sitesList.setDateTime(currentValue == null ? "-" : currentValue);
		}
		else if (localName.equalsIgnoreCase("Title"))
		{
			sitesList.setTitle(currentValue == null ? "-" : currentValue);
		}
		// Cleared after every end tag, so an empty element never inherits an earlier value.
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
