/*
 * Works as a SAX content handler. startElement creates the shared list at ArrayOfMedia and arms
 * the capture flag, characters stores one text chunk, and endElement appends that chunk to the
 * list named by the field tag and then clears it. On each Media end tag the Author and Description
 * lists are padded to the length of the ID list, which keeps the three lists aligned by index for
 * readers.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the GetGamePictures and GetGameVideo replies (an ArrayOfMedia document). Each
 * Media item adds one ID, one Author and one Description, read by the same index.
 */
public class GetGamePicturesHandler extends DefaultHandler {

	Boolean currentElement = false;
	String currentValue = null;

	public static GetGamePicturesList sitesList = null;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		currentElement = true;

		if (localName.equals("ArrayOfMedia")) {
			sitesList = new GetGamePicturesList();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		currentElement = false;
		// Every field except ID uses "-" for an element with no text, so an empty element still
		// appends an entry.
		String value = currentValue == null ? "-" : currentValue;

		if (localName.equalsIgnoreCase("ID")) {
			// ID alone is trimmed, and it is appended as null when its element is empty.
			sitesList.setId(currentValue == null ? null : currentValue.trim());
		} else if (localName.equalsIgnoreCase("TypeID")) {
			sitesList.setTypeID(value);
		} else if (localName.equalsIgnoreCase("OrganizationID")) {
			sitesList.setOrganisationID(value);
		} else if (localName.equalsIgnoreCase("GameID")) {
			sitesList.setGameID(value);
		} else if (localName.equalsIgnoreCase("TeamID")) {
			sitesList.setTeamID(value);
		} else if (localName.equalsIgnoreCase("AuthorID")) {
			sitesList.setAuthorID(value);
		} else if (localName.equalsIgnoreCase("Author")) {
			sitesList.setAuthor(value);
		} else if (localName.equalsIgnoreCase("Description")) {
			sitesList.setDescription(value);
		} else if (localName.equalsIgnoreCase("Created")) {
			sitesList.setCreated(value);
		} else if (localName.equals("Media")) {
			// An item without Author or Description still gives one of each.
			while (sitesList.getAuthor().size() < sitesList.getId().size())
				sitesList.setAuthor("-");
			// Example: after IDs 4 and 5 the Author list holds one entry, so one "-" is added and
			// both lists reach size 2.
			while (sitesList.getDescription().size() < sitesList.getId().size())
				sitesList.setDescription("-");
		}
		// Reset after every end tag, so an empty element that follows cannot reuse the previous
		// value.
		currentValue = null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (currentElement) {
			currentValue = new String(ch, start, length);
			currentElement = false;
		}
	}
}
