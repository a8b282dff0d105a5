/*
 * Used as a SAX handler. startElement makes a new shared list at ArrayOfOption and arms a
 * one-chunk text capture, characters keeps that chunk, and endElement appends it to the Name or
 * Value list. Names and values pair up by index.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills GetOptionsList from a ArrayOfOption document. Each recognized field end tag appends one value.
 */
public class GetOptionsHandler extends DefaultHandler {
	/** Static and shared; replaced on each ArrayOfOption start tag. */
	public static GetOptionsList sitesList = null;

	Boolean currentElement = false;
	String currentValue = null;

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		this.currentElement = true;
		if (localName.equals("ArrayOfOption")) {
			sitesList = new GetOptionsList();
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		this.currentElement = false;
		if (localName.equalsIgnoreCase("Name")) {
			sitesList.setName(currentValue);
			currentValue = null;
		}
		else if (localName.equalsIgnoreCase("Value")) {
			sitesList.setValue(currentValue);
			currentValue = null;
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue = new String(ch, start, length);
			// Only the first characters call after a start tag is kept; later calls for the same
			// element are ignored.
			currentElement = false;
		}
	}
}
