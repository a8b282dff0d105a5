/*
 * Handles the SAX events of ArrayOfTournamentBirthYear. The root start tag creates the shared
 * list, characters stores the first text chunk after each start tag, and the ID and BirthYear end
 * tags append it to two lists paired by index.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills TournamentYearList from a ArrayOfTournamentBirthYear document. Each recognized field end tag appends one value.
 */
public class TournamentYearHandler extends DefaultHandler {
	/** Static and shared; replaced on each ArrayOfTournamentBirthYear start tag. */
	public static TournamentYearList sitesList = null;

	Boolean currentElement = false;
	String currentValue = null;

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		this.currentElement = true;
		if (localName.equals("ArrayOfTournamentBirthYear")) {
			sitesList = new TournamentYearList();
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		this.currentElement = false;
		if (localName.equalsIgnoreCase("ID")) {
			sitesList.setID(currentValue);
			currentValue = null;
		}
		else if (localName.equalsIgnoreCase("BirthYear")) {
			if (currentValue == null) {
				// A BirthYear with no captured text is stored as "-", so each entry still appends
				// a year.
				currentValue = "-";
			}
			sitesList.setBirthYear(currentValue);
			currentValue = null;
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue = new String(ch, start, length);
			// Later chunks of the same element are dropped.
			currentElement = false;
		}
	}
}
