/*
 * SAX handler for a response whose value sits in a "string" element. Each characters() call stores
 * its text in a shared GetValues, and the end of each string element copies that text into
 * optionValue, which getOption() returns.
 */
package com.brimevel.sdk;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @brief
 * 
 *        <p>
 *        This is an inherited class from the default DefaultHandler class.
 *        It is a SAX XML parser to get or return the option value.
 * 
 *        </p>
 */
class GetOptionHandler extends DefaultHandler {

	/**
	 * Web Service object type that defined by GetValues class
	 */
	private GetValues ws_values = new GetValues();

	/**
	 * The Option value
	 */
	private String optionValue = "";

	/**
	 * The endElement method stores the text of the string XML element
	 * as the option value. It will be used by SAX parser.
	 * 
	 * @param namespaceURI The element name space URI.
	 * @param localName The element local name
	 * @param qName The element qualified name.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("string")) {
			// With several string elements the last one wins; if none appears, the option keeps
			// its starting empty string.
			this.optionValue = this.ws_values.getString();
		}
	}

	/**
	 * The characters method extract characters out of the string. It calls setExtractedString in GetValues class
	 * to update the string value.
	 * 
	 * @param ch An unicode char array.
	 * @param start the start extraction point.
	 * @param length the length of extraction.
	 */
	@Override
	public void characters(char ch[], int start, int length) {
		// Text is not buffered, so if the parser splits one element's text over several calls,
		// only the final piece is kept.
		this.ws_values.setExtractedString(new String(ch, start, length));
	}

	/**
	 * Returns the option string.
	 * 
	 * @return the option string. 
	 */
	public String getOption() {
		return this.optionValue;
	}
}
