/*
 * Parses a category list with SAX by keeping the text of the innermost open element. A start tag
 * clears that text, character chunks are added to it, and an ID or Name end tag appends it to the
 * static list. The root tag must come first, because it creates the list that later tags append
 * to. Each new root replaces the previous list.
 */
package com.jallevio.poi;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the POI categories (ArrayOfPOICategory): fills a shared static PoiCategoryList with
 * each category's ID and Name.
 */
public class PoiCategoryHandler extends DefaultHandler {

    Boolean currentElement = false;
    String currentValue = null;

    public static PoiCategoryList sitesList = null;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
                    throws SAXException {
            currentElement = true;
            currentValue = null;
            if (localName.equals("ArrayOfPOICategory"))
            	sitesList = new PoiCategoryList();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
            currentElement = false;
            // An empty Name is stored as -, while an empty ID is stored as null.
            if (localName.equalsIgnoreCase("ID"))
            	sitesList.setID(currentValue);
            else if (localName.equalsIgnoreCase("Name"))
            	sitesList.setName(currentValue == null ? "-" : currentValue);
            currentValue = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
            if (currentElement) {
            	currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
            }
    }
}
