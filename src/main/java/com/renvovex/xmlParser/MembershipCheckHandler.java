/*
 * Reads a one-element reply rooted at boolean. startElement creates a new shared
 * MembershipCheckList, characters captures the first text chunk, and endElement for boolean
 * appends it, so getStatus().get(0) holds the reply text.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills MembershipCheckList from a <boolean> reply (CheckIsMemberOfTeam): its text is the status.
 */
public class MembershipCheckHandler extends DefaultHandler {
	/** Static and shared; replaced on each boolean start tag. */
	public static MembershipCheckList sitesList = null;

	Boolean currentElement = false;
	String currentValue = null;

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		this.currentElement = true;
		if (localName.equals("boolean")) {
			sitesList = new MembershipCheckList();
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		this.currentElement = false;
		if (localName.equalsIgnoreCase("boolean")) {
			// No text means a null status, since currentValue starts null and is cleared after
			// each append.
			sitesList.setStatus(currentValue);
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
