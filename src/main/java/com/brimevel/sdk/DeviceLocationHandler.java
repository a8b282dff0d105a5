/*
 * SAX handler that builds one DeviceLocation from an XML response. A DeviceLocation start tag
 * creates the object. Inside it, the end tags of EnableLocationTracking, GPSAccuracy and
 * GPSDistanceFilter copy the latest text, held in a shared GetValues, into the matching setter.
 * Element names are compared ignoring case. After parsing, getDeviceLocation() returns the result,
 * or null if no DeviceLocation element was seen.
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
 *        It is a SAX XML parser to get or return Device Location class.
 * 
 *        </p>
 */
class DeviceLocationHandler extends DefaultHandler {

	/**
	 * Boolean member type.
	 */
	private Boolean in_DeviceLocation = false;

	/**
	 * Device Location object that defined by DeviceLocation class.
	 */
	private DeviceLocation deviceLocation = null;

	/**
	 * Web Service object to get the string value.
	 */
	private GetValues ws_values = new GetValues();

	/**
	 * The startElement method set the value to the set of attributes contained in the provided 
	 * input of the DeviceLocation object. It will be used by SAX parser to set the DeviceLocation
	 * XML members.
	 * 
	 * @param namespaceURI The Device Location name space URI.
	 * @param localName The Device Location local name
	 * @param atts An attributes object supporting the DeviceLocation XML members.
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		if (localName.equalsIgnoreCase("DeviceLocation")) {
			// A second DeviceLocation element replaces the object built for the first, so only the
			// last one is returned.
			this.deviceLocation = new DeviceLocation();
			this.in_DeviceLocation = true;
		}
	}

	/**
	 * The endElement method set the value to the set of attributes contained in the provided 
	 * input of the DeviceLocation object. It will be used by SAX parser to set the DeviceLocation
	 * XML section.
	 * 
	 * @param namespaceURI The Device Location name space URI.
	 * @param localName The Device Location local name
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("DeviceLocation")) {
			// Clearing the flag means elements with the same child names outside the block leave
			// the object untouched.
			this.in_DeviceLocation = false;
		} else if (in_DeviceLocation) {
			if (localName.equalsIgnoreCase("EnableLocationTracking")) {
				// Only the text "true", in any case, gives true; any other text gives false.
				this.deviceLocation.setEnableLocationTracking(this.ws_values
						.getBoolean());
			} else if (localName.equalsIgnoreCase("GPSAccuracy")) {
				// getInteger throws NumberFormatException on non-numeric text, and that exception
				// ends the parse.
				this.deviceLocation.setGPSAccuracy(this.ws_values.getInteger());
			} else if (localName.equalsIgnoreCase("GPSDistanceFilter")) {
				this.deviceLocation
						.setGPSDistanceFilter(this.ws_values.getInteger());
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
		// This handler never turns on buffering, so each text chunk replaces the previous one and
		// endElement reads the text seen last.
		this.ws_values.setExtractedString(new String(ch, start, length));
	}

	/**
	 * Returns the parsed device location.
	 * 
	 * @return the parsed DeviceLocation object. 
	 */
	public DeviceLocation getDeviceLocation() {
		return this.deviceLocation;
	}

}
