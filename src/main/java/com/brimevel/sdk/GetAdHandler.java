/*
 * SAX handler that builds a GetAdResult from an AD element. The start tag creates the result, and
 * the end tag of each known child copies the latest text from a shared GetValues into the matching
 * setter; numeric device and click-through codes are converted on the way. The Banner text carries
 * Base64 image data that may arrive in several chunks, so it is accumulated instead of replaced
 * and decoded to bytes when Banner ends. getAdResult() returns null if no AD element appeared.
 */
package com.brimevel.sdk;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @brief
 * 
 *        <p>
 *        This is an inherited class from the default DefaultHandler class.
 *        It is a SAX XML parser that fills a GetAdResult object.
 * 
 */
class GetAdHandler extends DefaultHandler {

	/**
	 * Bolean che that indicate if the AD structure is in use or not.
	 */
	private Boolean in_AD = false;

	/**
	 * The GetAdRsult object that defined by using GetAdResult class.
	 */
	private GetAdResult adResult = null;

	/**
	 * Web Service object type that defined by GetValues class.
	 */
	private GetValues ws_values = new GetValues();

	/**
	 * The startElement method set the value to the set of attributes contained in the provided 
	 * input of the AD object. It will be used by SAX parser to set the AD XML members.
	 * 
	 * @param namespaceURI The AD name space URI.
	 * @param localName The AD local name
	 * @param atts An attributes object supporting an AD XML members.
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {	
		if (localName.equalsIgnoreCase("AD")) {
			this.adResult = new GetAdResult();
			this.in_AD = true;
		} else if (localName.equalsIgnoreCase("Banner")) {
			// Buffering starts at the Banner start tag, so every characters() call up to its end
			// tag is appended to one string.
			this.ws_values.BeginBufferingData();
		}
	}

	/**
	 * The endElement method set the value to the set of attributes contained in the provided 
	 * input of the AD object. It will be used by SAX parser to set the AD XML members.
	 * 
	 * @param namespaceURI The AD name space URI.
	 * @param localName The AD local name
	 * @param qName The AD qualified name.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		if (localName.equalsIgnoreCase("AD")) {
			// Once AD has closed, child elements with the same names are ignored.
			this.in_AD = false;
		} else if (this.in_AD) {
			if (localName.equalsIgnoreCase("ID")) {
				// ID, TargetDevice, URIType and ContentURIType are parsed as ints, and non-numeric
				// text throws NumberFormatException out of the parse.
				this.adResult.setID(this.ws_values.getInteger());
			} else if (localName.equalsIgnoreCase("Name")) {
				this.adResult.setName(this.ws_values.getString());
			} else if (localName.equalsIgnoreCase("TargetDevice")) {
				this.adResult.setTargetDevice(this.ws_values.getInteger());
			} else if (localName.equalsIgnoreCase("Banner")) {
				// The text is decoded before buffering is switched off; if decoding fails, a null
				// banner is stored and parsing goes on.
				this.adResult.setBanner(this.ws_values.getByteArray());
				// Switching buffering off returns to replace mode, so later elements see only
				// their own text.
				this.ws_values.EndBufferingData();
			} else if (localName.equalsIgnoreCase("BannerText")) {
				this.adResult.setBannerText(this.ws_values.getString());
			} else if (localName.equalsIgnoreCase("URIType")) {
				// Codes 1 to 3 map to WebPage, Video and Phone; any other code leaves the type as
				// it was.
				this.adResult.setURIType(this.ws_values.getInteger());
			} else if (localName.equalsIgnoreCase("URI")) {
				this.adResult.setURI(this.ws_values.getString());
			} else if (localName.equalsIgnoreCase("ContentURIType")) {
				this.adResult.setContentURIType(this.ws_values.getInteger());
			} else if (localName.equalsIgnoreCase("ContentURI")) {
				this.adResult.setContentURI(this.ws_values.getString());
			}
		}
	}

	/**
	 * The characters method extract characters out of the string. It calls setExtractedString to update
	 * the string value.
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
	 * Returns the parsed AD Result object.
	 * 
	 * @return AD Result object type. 
	 */
	public GetAdResult getAdResult() {
		return this.adResult;
	}

}
