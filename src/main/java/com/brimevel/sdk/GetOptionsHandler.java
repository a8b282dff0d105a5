/*
 * SAX handler that turns an ArrayOfOptionInformation response into a list of name/value pairs. The
 * array start tag creates the list, and each OptionInformation start tag creates a fresh item. The
 * item's Name and Value end tags copy the latest text from a shared GetValues into it, and its own
 * end tag appends it to the list. Two flags track whether the parser is inside the array and
 * inside an item, so Name or Value elements anywhere else are ignored. getOptions() returns null
 * when no array element was parsed.
 */
package com.brimevel.sdk;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @brief
 * 
 *        <p>
 *        This is an inherited class from the DefaultHandler class.
 *        It is a SAX XML parser that reads a list of option names and values.
 *        </p>
 */

class GetOptionsHandler extends DefaultHandler {

	/**
	 * Bolean type that indicates if the array of option information is in use or not
	 */
	private Boolean in_ArrayOfOptionInformation = false;

	/**
	 * Bolean type that indicates if the opertion information is in use or not
	 */
	private Boolean in_OptionInformation = false;

	/**
	 * Web Service Value through a GetValues class type
	 */
	private GetValues ws_values = new GetValues();

	/**
	 * Options information defined by a OptionInformation class type
	 */
	private OptionInformation option;

	/**
	 * Array of options defined by a OptionInformation class type
	 */
	private ArrayList<OptionInformation> options;

	/**
	 * The startElement method set the value to the set of attributes contained in the provided 
	 * input of the option xml member. It will be used by SAX parser to set the ArrayOfOptionInformation.
	 * 
	 * @param namespaceURI The Option name space URI.
	 * @param localName The Option local name
	 * @param atts An attributes object supporting the option XML members.
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equalsIgnoreCase("ArrayOfOptionInformation")) {
			// A second array element starts a new list and drops the options collected from the
			// first.
			this.options = new ArrayList<OptionInformation>();
			this.in_ArrayOfOptionInformation = true;
		} else if (localName.equalsIgnoreCase("OptionInformation")) {
			this.option = new OptionInformation();
			this.in_OptionInformation = true;
		}
	}

	/**
	 * The endElement method set the value to the set of attributes contained in the provided 
	 * input of the option xml. It will be used by SAX parser to set the Array Of Option Information
	 * XML section.
	 * 
	 * @param namespaceURI The option name space URI.
	 * @param localName The Option local name
	 * @param qName The option qualified name.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("ArrayOfOptionInformation")) {
			this.in_ArrayOfOptionInformation = false;
		} else if (this.in_ArrayOfOptionInformation) {
			// Name and Value are taken only inside an item, so text outside any OptionInformation
			// is discarded.
			if (this.in_OptionInformation) {
				if (localName.equalsIgnoreCase("OptionInformation")) {
					// Items are appended in document order, and two items with the same name both
					// stay in the list.
					this.options.add(this.option);
					this.in_OptionInformation = false;
				} else if (localName.equalsIgnoreCase("Name")) {
					// An item without a Name or Value element keeps null for that field.
					this.option.setName(this.ws_values.getString());
				} else if (localName.equalsIgnoreCase("Value")) {
					this.option.setValue(this.ws_values.getString());
				}
			}
		}
	}

	/**
	 * The characters method extract characters out of the options string. It calls setExtractedString to update
	 * the string value using GetValues class..
	 * 
	 * @param ch An unicode char array.
	 * @param start the start extraction point.
	 * @param length the length of extraction.
	 */
	@Override
	public void characters(char ch[], int start, int length) {
		this.ws_values.setExtractedString(new String(ch, start, length));
	}

	/**
	 * Returns the parsed list of options.
	 * 
	 * @return the list of OptionInformation objects. 
	 */
	public ArrayList<OptionInformation> getOptions() {
		return this.options;
	}
}
