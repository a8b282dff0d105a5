/*
 * Collects the text that SAX handlers pass to setExtractedString and converts it on request to a
 * string, int, double, Boolean, Base64-decoded bytes or a date. Normally each call replaces the
 * held text. Between BeginBufferingData and EndBufferingData, calls append instead, so text split
 * over several calls is joined.
 */
package com.brimevel.sdk;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @brief
 * 
 *        <p>
 *        This is a class to extract values from the SAX parser. The SAX parser will provide an
 *        Unicode string which is of type character, the characters type will be returned as string
 *        or an array of byte type. The string returned values are integer, bolean, double, byte Array 
 *        and date.
 * 
 *        </p>
 */

class GetValues {

	/**
	 * String that will extract from the SAX parser
	 */
	private String extractedString = null;
	private Boolean bufferData = false;

	public String getString() {
		return this.extractedString;
	}

	public void BeginBufferingData() {
		// The text is reset to "" first, because appending to the initial null would put "null" in
		// front of the data.
		this.extractedString = "";
		this.bufferData = true;
	}

	public void EndBufferingData() {
		this.bufferData = false;
	}

	public void setExtractedString(String _ExtractedString) {
		if (this.bufferData) {
			this.extractedString += _ExtractedString;
		} else {
			this.extractedString = _ExtractedString;
		}
	}

	public int getInteger() {
		// Non-numeric text throws NumberFormatException, and no default value is returned.
		return Integer.parseInt(this.extractedString);
	}

	public double getDouble() {
		return Double.parseDouble(this.extractedString);
	}

	public Boolean getBoolean() {
		return (this.extractedString.equalsIgnoreCase("true") ? true : false);
	}

	public byte[] getByteArray() {
		byte[] _byteArray = null;

		try {
			// The text is taken as UTF-8 bytes and decoded as standard Base64; any failure returns
			// null.
			_byteArray = Base64.decode(
					this.extractedString.getBytes("utf-8"), Base64.DEFAULT);
		} catch (Exception ex) {

		}
		return _byteArray;
	}

	public Date getDate() {
		// Expects a two-digit month, two-digit day and four-digit year separated by slashes; text
		// that does not parse gives null.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Date tmpDate = null;
		try {
			tmpDate = dateFormat.parse(this.extractedString);

		} catch (Exception ex) {

		}

		return tmpDate;
	}
}
