/*
 * Acts as a SAX handler that records only TypeID values. The Organization start tag creates the
 * shared list, characters holds the first text chunk after any start tag, and each TypeID end tag
 * appends that chunk.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills GetOrganizationList from a Organization document. Each recognized field end tag appends one value.
 */
public class GetOrganizationHandler extends DefaultHandler {
	/** Static and shared; replaced on each Organization start tag. */
	public static GetOrganizationList sitesList = null;

	Boolean currentElement = false;
	String currentValue = null;

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		this.currentElement = true;
		if (localName.equals("Organization")) {
			sitesList = new GetOrganizationList();
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		this.currentElement = false;
		if (localName.equalsIgnoreCase("TypeID")) {
			sitesList.setTypeID(currentValue);
			// Cleared after use; end tags of other elements leave currentValue as it is.
			currentValue = null;
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue = new String(ch, start, length);
			currentElement = false;
		}
	}
}
