/*
 * Serves as a SAX handler. The ArrayOfDivision start tag creates the shared list, characters keeps
 * the first text chunk after a start tag, and the ID and Name end tags append it, giving ID and
 * Name lists that pair by index.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills GetTournamentDivisionsList from a ArrayOfDivision document. Each recognized field end tag appends one value.
 */
public class GetTournamentDivisionsHandler extends DefaultHandler {
	/** Static and shared; replaced on each ArrayOfDivision start tag. */
	public static GetTournamentDivisionsList sitesList = null;

	Boolean currentElement = false;
	String currentValue = null;

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		this.currentElement = true;
		if (localName.equals("ArrayOfDivision")) {
			sitesList = new GetTournamentDivisionsList();
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		this.currentElement = false;
		if (localName.equalsIgnoreCase("ID")) {
			sitesList.setID(currentValue);
			currentValue = null;
		}
		else if (localName.equalsIgnoreCase("Name")) {
			if (currentValue == null) {
				// A Name with no captured text becomes "-", so each division still adds one name.
				currentValue = "-";
			}
			sitesList.setName(currentValue);
			currentValue = null;
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue = new String(ch, start, length);
			// Clearing the flag here ends the capture for this element.
			currentElement = false;
		}
	}
}
