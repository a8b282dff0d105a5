package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Same pattern as the player handler, for an ArrayOfPractice document. It fills six parallel lists
 * in one shared static GetPracticeList.
 */
public class GetPracticeHandler extends DefaultHandler {

	Boolean currentElement = false;
	String currentValue = null;

	/**
	 * Shared by all instances and replaced at each ArrayOfPractice start. A field end tag before
	 * that root has no list.
	 */
	public static GetPracticeList sitesList = null;

	public static GetPracticeList getSitesList() {
		return sitesList;
	}

	public static void setSitesList(GetPracticeList sitesList) {
		GetPracticeHandler.sitesList = sitesList;
	}

	/** Called when tag starts ( ex:- <name>value</name>
	 * -- <name> )*/

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		currentElement = true;
		currentValue = null;

		if (localName.equals("ArrayOfPractice")) {
			/** Start */
			sitesList = new GetPracticeList();
		}
	}

	/** Called when tag closing ( ex:- <name>value</name>
	 * -- </name> )*/
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		currentElement = false;

		/** set value */
		if (localName.equalsIgnoreCase("ID")) {
			// Appended as read, with no "-" substitute, so an empty ID adds null.
			sitesList.setID(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("TeamID")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setTeamID(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("DateAndTime")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setDateTime(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("Location")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setLocation(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("LocationURL")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setLocationURL(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("LocationPhone")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setLocationPhone(currentValue);
			currentValue = null;
		}

	}

	/** Called to get tag characters ( ex:- <name>value</name>
	 * -- to get the value characters ) */

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (currentElement) {

			// SAX may deliver one text in several characters() calls, so each is appended. The copy
			// matters because SAX may reuse ch.
			currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);

		}

	}

}
