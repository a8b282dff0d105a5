/*
 * SAX callback handler that turns team XML into a TournamentTeamList. An ArrayOfTeam start tag
 * creates a fresh list, characters gathers the text of the element now open, and endElement
 * appends that text to the column named by the closing tag. The list sits in a static field, so it
 * is read through getSitesList after parsing, and each later ArrayOfTeam replaces it for every
 * user of the class. A mapped end tag that comes before any ArrayOfTeam finds sitesList still
 * null.
 */
package com.renvovex.xmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TournamentTeamHandler extends DefaultHandler {
	public static TournamentTeamList sitesList = null;

	/**
	 * Set by a start tag and cleared by any end tag, so text between a closing tag and the next
	 * opening tag is never collected.
	 */
	Boolean currentElement = false;
	String currentValue = null;

	public static TournamentTeamList getSitesList() {
		return sitesList;
	}

	public static void setSitesList(TournamentTeamList sitesList) {
		TournamentTeamHandler.sitesList = sitesList;
	}

	/**
	 * Called when tag starts ( ex:- <name>Example</name> -- <name> )
	 * 
	 * @throws SAXException
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		currentElement = true;
		// Clears any whitespace gathered after an enclosing tag such as a team element, so it
		// cannot be prefixed to this element's text.
		currentValue = null;
		System.out.println("local name ---- "+localName);
		// Matched case-sensitively here, while end tags below are matched ignoring case. With SAX,
		// localName is filled only when the parser is namespace aware.
		if (localName.equals("ArrayOfTeam")){
			sitesList = new TournamentTeamList();
		}
	}

	/**
	 * Called when tag closing ( ex:- <name>Example</name> -- </name> )
	 * 
	 * @throws SAXException
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		System.out.println("local name 1111 ---- " + localName);
		// ID is stored as collected, so an empty ID element appends null, while the other fields
		// get "-".
		if (localName.equalsIgnoreCase("ID"))
			{sitesList.setID(currentValue);
			currentValue = null;}
		else if(localName.equalsIgnoreCase("Name"))
		{if (currentValue == null)
			currentValue = "-";
		 sitesList.setName(currentValue);
			// Clearing after storing means an end tag for an enclosing element finds null, not
			// this field's text.
			currentValue = null;}
		else if(localName.equalsIgnoreCase("SportID"))
		{
		if (currentValue == null)
			currentValue = "-";
		sitesList.setSportID(currentValue);
			currentValue = null;}
		else if(localName.equalsIgnoreCase("Wins"))
		{
		if (currentValue == null)
			currentValue = "-";
		sitesList.setWins(currentValue);
		currentValue = null;}
		else if(localName.equalsIgnoreCase("Loses"))
		{
		if (currentValue == null)
			currentValue = "-";
		sitesList.setLoses(currentValue);
		currentValue = null;}
		else if(localName.equalsIgnoreCase("Ties"))
		{
		if (currentValue == null)
			currentValue = "-";
		sitesList.setTies(currentValue);
		currentValue = null;}
		else if(localName.equalsIgnoreCase("ManagerID"))
		{
		if (currentValue == null)
			currentValue = "-";
		sitesList.setManagerID(currentValue);
		currentValue = null;}
		else if(localName.equalsIgnoreCase("Points"))
		{
		if (currentValue == null)
			currentValue = "-";
		sitesList.setPoints(currentValue);
		currentValue = null;}
		else if(localName.equalsIgnoreCase("PF"))
		{
		if (currentValue == null)
			currentValue = "-";
		// PF is stored in the gf column and PA in the ga column below.
		sitesList.setGf(currentValue);
		currentValue = null;}
		else if(localName.equalsIgnoreCase("PA"))
		{
		if (currentValue == null)
			currentValue = "-";
		sitesList.setGa(currentValue);
		currentValue = null;}
		else if(localName.equalsIgnoreCase("GP"))
		{
		if (currentValue == null)
			currentValue = "-";
		sitesList.setGp(currentValue);
		currentValue = null;}
			
	}

	/**
	 * Called to get tag characters ( ex:- <name>Example</name> -- to get
	 * Example Character )
	 * 
	 * @throws SAXException
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

		// The parser may deliver one text in several chunks, so each is appended until the end tag
		// clears the flag.
		if (currentElement) {
			currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
		}
	}

}
