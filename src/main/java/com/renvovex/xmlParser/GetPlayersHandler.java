package com.renvovex.xmlParser;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills one GetPlayersList from an ArrayOfPlayer document. Each recognised end
 * tag appends its text to the matching list. Values line up by index only when every player
 * carries every field tag.
 */
public class GetPlayersHandler extends DefaultHandler {

	/**
	 * Stays true from a start tag until the next end tag. This keeps text between an end tag and
	 * the next start tag out of currentValue.
	 */
	Boolean currentElement = false;
	/**
	 * Holds the text of the latest element. It is reset to null at every start tag and after every
	 * matched end tag, so an element with no text does not inherit the previous value.
	 */
	String currentValue = null;

	/**
	 * Static, so every handler instance shares it. The latest parse result stays readable through
	 * getSitesList until the next ArrayOfPlayer start replaces it.
	 */
	public static GetPlayersList sitesList = null;

	public static GetPlayersList getSitesList() {
		return sitesList;
	}

	/**
	 * Lets callers preset or clear the shared list. The next ArrayOfPlayer start tag overwrites it
	 * anyway.
	 */
	public static void setSitesList(GetPlayersList sitesList) {
		GetPlayersHandler.sitesList = sitesList;
	}

	/** Called when tag starts ( ex:- <name>value</name>
	 * -- <name> )*/

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Set for every start tag, container tags included, so whitespace right after a container
		// start can land in currentValue until the next start tag clears it.
		currentElement = true;
		currentValue = null;

		// The root name must match exactly, while field tags below are matched ignoring case.
		// localName is filled only when the parser is namespace aware. A field end tag that comes
		// before this root has no list to append to.
		if (localName.equals("ArrayOfPlayer")) {
			/** Start */
			sitesList = new GetPlayersList();
		}
	}

	/** Called when tag closing ( ex:- <name>value</name>
	 * -- </name> )*/
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Cleared first so that text after this end tag is not captured.
		currentElement = false;

		/** set value */
		if (localName.equalsIgnoreCase("ID")) {
			Log.v("test", "test");
			// ID is the only field added without the "-" substitute, so an empty ID element
			// appends null.
			sitesList.setID(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("TeamID")) {
			// An element with no text fires no characters() call. That leaves null here. "-" then
			// keeps the entry non-null.
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setTeamID(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("LastName")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setLastName(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("FirstName")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setFirstName(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("Street")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setStreet(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("City")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setCity(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("State")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setState(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("ZipCode")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setZipCode(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("PositionFull")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setPosition(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("JerseyNumber")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setJersyNumber(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("DOB")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setDOB(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("CellPhone")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setCellPhone(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("HomePhone")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setHomePhone(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("WorkPhone")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setWorkPhone(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("EmailAddress")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setEmailAddress(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("EmailAddress2")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setEmailAddress2(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("FatherFirstName")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setFatherFirstName(currentValue);
			currentValue = null;
		} else if (localName.equalsIgnoreCase("FatherLastName")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setFatherLastName(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("FatherCellPhone")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setFatherCellPhone(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("FatherHomePhone")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setFatherHomePhone(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("FatherWorkPhone")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setFatherWorkPhone(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("FatherEmailAddress")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setFatherEmailAddress(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("FatherEmailAddress2")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setFatherEmailAddress2(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("MotherFirstName")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setMotherFirstName(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("MotherLastName")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setMotherLastName(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("MotherCellPhone")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setMotherCellPhone(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("MotherHomePhone")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setMotherHomePhone(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("MotherWorkPhone")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setMotherWorkPhone(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("MotherEmailAddress")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setMotherEmailAddress(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("MotherEmailAddress2")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setMotherEmailAddress2(currentValue);
			currentValue = null;
		}

		else if (localName.equalsIgnoreCase("Photo")) {
			if (currentValue == null) {
				currentValue = "-";
			}
			sitesList.setPhoto(currentValue);
			currentValue = null;
		}


	}

	/** Called to get tag characters ( ex:- <name>value</name>
	 * -- to get the value characters ) */

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// SAX may deliver one text node in several calls, so each call's text is appended.
		if (currentElement) {

			// The range is copied into a new String because SAX may reuse the ch buffer once this
			// call returns.
			currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);

		}

	}

}
