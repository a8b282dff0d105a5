/*
 * Collects player records parsed from XML as parallel string lists, one list per field.
 * GetPlayersHandler makes a fresh instance when an ArrayOfPlayer element starts. At each matching
 * end tag it calls that field's setter, which appends rather than replaces. Getters hand back the
 * live lists, so a caller that edits one changes what every later reader sees. Index i means the
 * same player across lists only when every record carries every field element; a record with no
 * City element shifts all later City entries one place earlier relative to the other lists.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class GetPlayersList {
	/**
	 * ID is the one field the handler appends without the "-" substitution, so an ID element with
	 * no text adds null here.
	 */
	private ArrayList<String> arID = new ArrayList<String>();
	private ArrayList<String> arTeamID = new ArrayList<String>();
	private ArrayList<String> arLastName = new ArrayList<String>();
	private ArrayList<String> arFirstName = new ArrayList<String>();
	private ArrayList<String> arStreet = new ArrayList<String>();
	private ArrayList<String> arCity = new ArrayList<String>();
	private ArrayList<String> arState = new ArrayList<String>();
	private ArrayList<String> arZipCode = new ArrayList<String>();
	/**
	 * Filled from the PositionFull element, not from an element named Position.
	 */
	private ArrayList<String> arPosition = new ArrayList<String>();
	/**
	 * Filled from the JerseyNumber element; the field and its accessors keep their own spelling.
	 */
	private ArrayList<String> arJersyNumber = new ArrayList<String>();
	private ArrayList<String> arDOB = new ArrayList<String>();
	private ArrayList<String> arCellPhone = new ArrayList<String>();
	private ArrayList<String> arHomePhone = new ArrayList<String>();
	private ArrayList<String> arWorkPhone = new ArrayList<String>();
	private ArrayList<String> arEmailAddress = new ArrayList<String>();
	private ArrayList<String> arEmailAddress2 = new ArrayList<String>();
	private ArrayList<String> arFatherFirstName = new ArrayList<String>();
	private ArrayList<String> arFatherLastName = new ArrayList<String>();
	private ArrayList<String> arFatherCellPhone = new ArrayList<String>();
	private ArrayList<String> arFatherWorkPhone = new ArrayList<String>();
	private ArrayList<String> arFatherHomePhone = new ArrayList<String>();
	private ArrayList<String> arFatherEmailAddress = new ArrayList<String>();
	private ArrayList<String> arFatherEmailAddress2 = new ArrayList<String>();
	private ArrayList<String> arMotherFirstName = new ArrayList<String>();
	private ArrayList<String> arMotherLastName = new ArrayList<String>();
	private ArrayList<String> arMotherCellPhone = new ArrayList<String>();
	private ArrayList<String> arMotherWorkPhone = new ArrayList<String>();
	private ArrayList<String> arMotherHomePhone = new ArrayList<String>();
	private ArrayList<String> arMotherEmailAddress = new ArrayList<String>();
	private ArrayList<String> arMotherEmailAddress2 = new ArrayList<String>();
	private ArrayList<String> arPhoto = new ArrayList<String>();
	private ArrayList<String> arCreated = new ArrayList<String>();

	/**
	 * Returns the backing list itself, not a copy; every getter here does the same.
	 */
	public ArrayList<String> getID() {
		return arID;
	}

	/**
	 * Appends, so calling it twice for one record adds two entries and pushes this list out of
	 * step with the others. ArrayList accepts duplicates and null, so no value is rejected.
	 */
	public void setID(String ID) {
		this.arID.add(ID);
	}

	public ArrayList<String> getTeamID() {
		return arTeamID;
	}

	/**
	 * The handler passes "-" when the TeamID element has no text, so this list, like every field
	 * filled by the handler except ID, gets no null from parsing.
	 */
	public void setTeamID(String t_id) {
		this.arTeamID.add(t_id);
	}

	public ArrayList<String> getLastName() {
		return arLastName;
	}

	public void setLastName(String l_name) {
		this.arLastName.add(l_name);
	}

	public ArrayList<String> getFirstName() {
		return arFirstName;
	}

	public void setFirstName(String f_name) {
		this.arFirstName.add(f_name);
	}

	public ArrayList<String> getStreet() {
		return arStreet;
	}

	public void setStreet(String street) {
		this.arStreet.add(street);
	}

	public ArrayList<String> getCity() {
		return arCity;
	}

	/**
	 * The handler joins all character chunks between the tags as they are, so surrounding
	 * whitespace is kept: "<City> Austin </City>" stores " Austin ".
	 */
	public void setCity(String city) {
		this.arCity.add(city);
	}

	public ArrayList<String> getState() {
		return arState;
	}

	public void setState(String state) {
		this.arState.add(state);
	}

	public ArrayList<String> getZipCode() {
		return arZipCode;
	}

	public void setZipCode(String zipcode) {
		this.arZipCode.add(zipcode);
	}

	public ArrayList<String> getPosition() {
		return arPosition;
	}

	public void setPosition(String pos) {
		this.arPosition.add(pos);
	}

	public ArrayList<String> getJersyNumber() {
		return arJersyNumber;
	}

	/**
	 * Example: two players, one with JerseyNumber 7 and one with an empty JerseyNumber element,
	 * give the list ["7", "-"].
	 */
	public void setJersyNumber(String jer) {
		this.arJersyNumber.add(jer);
	}

	public ArrayList<String> getDOB() {
		return arDOB;
	}

	public void setDOB(String dob) {
		this.arDOB.add(dob);
	}

	public ArrayList<String> getCellPhone() {
		return arCellPhone;
	}

	public void setCellPhone(String cell) {
		this.arCellPhone.add(cell);
	}

	public ArrayList<String> getHomePhone() {
		return arHomePhone;
	}

	public void setHomePhone(String home) {
		this.arHomePhone.add(home);
	}

	public ArrayList<String> getWorkPhone() {
		return arWorkPhone;
	}

	public void setWorkPhone(String w_phone) {
		this.arWorkPhone.add(w_phone);
	}

	public ArrayList<String> getEmailAddress() {
		return arEmailAddress;
	}

	public void setEmailAddress(String email) {
		this.arEmailAddress.add(email);
	}

	public ArrayList<String> getEmailAddress2() {
		return arEmailAddress2;
	}

	public void setEmailAddress2(String email2) {
		this.arEmailAddress2.add(email2);
	}

	public ArrayList<String> getFatherFirstName() {
		return arFatherFirstName;
	}

	public void setFatherFirstName(String f_f_name) {
		this.arFatherFirstName.add(f_f_name);
	}

	public ArrayList<String> getFatherLastName() {
		return arFatherLastName;
	}

	public void setFatherLastName(String f_l_name) {
		this.arFatherLastName.add(f_l_name);
	}

	public ArrayList<String> getFatherCellPhone() {
		return arFatherCellPhone;
	}

	public void setFatherCellPhone(String f_cell) {
		this.arFatherCellPhone.add(f_cell);
	}

	public ArrayList<String> getFatherHomePhone() {
		return arFatherHomePhone;
	}

	public void setFatherHomePhone(String f_home) {
		this.arFatherHomePhone.add(f_home);
	}

	public ArrayList<String> getFatherWorkPhone() {
		return arFatherWorkPhone;
	}

	public void setFatherWorkPhone(String f_w_phone) {
		this.arFatherWorkPhone.add(f_w_phone);
	}

	public ArrayList<String> getFatherEmailAddress() {
		return arFatherEmailAddress;
	}

	public void setFatherEmailAddress(String f_email) {
		this.arFatherEmailAddress.add(f_email);
	}

	public ArrayList<String> getFatherEmailAddress2() {
		return arFatherEmailAddress2;
	}

	public void setFatherEmailAddress2(String f_email2) {
		this.arFatherEmailAddress2.add(f_email2);
	}

	public ArrayList<String> getMotherFirstName() {
		return arMotherFirstName;
	}

	public void setMotherFirstName(String m_f_name) {
		this.arMotherFirstName.add(m_f_name);
	}

	public ArrayList<String> getMotherLastName() {
		return arMotherLastName;
	}

	public void setMotherLastName(String m_l_name) {
		this.arMotherLastName.add(m_l_name);
	}

	public ArrayList<String> getMotherCellPhone() {
		return arMotherCellPhone;
	}

	public void setMotherCellPhone(String m_cell) {
		this.arMotherCellPhone.add(m_cell);
	}

	public ArrayList<String> getMotherHomePhone() {
		return arMotherHomePhone;
	}

	public void setMotherHomePhone(String m_home) {
		this.arMotherHomePhone.add(m_home);
	}

	public ArrayList<String> getMotherWorkPhone() {
		return arMotherWorkPhone;
	}

	public void setMotherWorkPhone(String m_w_phone) {
		this.arMotherWorkPhone.add(m_w_phone);
	}

	public ArrayList<String> getMotherEmailAddress() {
		return arMotherEmailAddress;
	}

	public void setMotherEmailAddress(String m_email) {
		this.arMotherEmailAddress.add(m_email);
	}

	public ArrayList<String> getMotherEmailAddress2() {
		return arMotherEmailAddress2;
	}

	public void setMotherEmailAddress2(String m_email2) {
		this.arMotherEmailAddress2.add(m_email2);
	}

	public ArrayList<String> getPhoto() {
		return arPhoto;
	}

	/**
	 * The parameter has the same name as the field, so the this. qualifier is what reaches the
	 * list; without it the name would mean the String argument.
	 */
	public void setPhoto(String arPhoto) {
		this.arPhoto.add(arPhoto);
	}

}
