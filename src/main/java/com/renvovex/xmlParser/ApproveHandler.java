/*
 * The parser calls startElement, characters and endElement in document order. The root start tag
 * creates the shared list, characters caches one text chunk, and endElement appends that chunk to
 * the matching list, so MemberID and EmailAddress entries line up by index.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills GetApproveList from an ArrayOfMemberApprovalRequest document: each request's MemberID and
 * EmailAddress, in step.
 */
public class ApproveHandler extends DefaultHandler {
	/** Static and shared; replaced on each ArrayOfMemberApprovalRequest start tag. */
	public static GetApproveList sitesList = null;

	Boolean currentElement = false;
	String currentValue = null;

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		this.currentElement = true;
		if (localName.equals("ArrayOfMemberApprovalRequest")) {
			sitesList = new GetApproveList();
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		this.currentElement = false;
		if (localName.equalsIgnoreCase("MemberID")) {
			sitesList.setMemberID(currentValue);
			currentValue = null;
		}
		else if (localName.equalsIgnoreCase("EmailAddress")) {
			if (currentValue == null) {
				// An EmailAddress with no captured text gets "-", so the email list keeps one
				// entry per request.
				currentValue = "-";
			}
			sitesList.setEmailID(currentValue);
			currentValue = null;
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue = new String(ch, start, length);
			// Clearing the flag keeps only the first chunk after a start tag, so text that follows
			// an end tag is never captured.
			currentElement = false;
		}
	}
}
