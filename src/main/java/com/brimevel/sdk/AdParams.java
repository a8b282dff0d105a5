/*
 * Holds the registration ID and a latitude/longitude pair as package-private fields with getters
 * and setters, and does no validation or conversion.
 */
package com.brimevel.sdk;

/**
 * @brief
 * 
 *        <p>
 *        This is a class contains application registration ID and Latitude, 
 *        Longitude of the current location.
 * 
 *        </p>
 */
class AdParams {

	/**
	 * The Application registration ID
	 */
	String registrationID;

	/**
	 * The current Latitude
	 */
	double latitude;

	/**
	 * The current Longitude
	 */
	double longitude;

	/**
	 * This is default class constructure. It will set initialize the
	 * class attributes to the default values
	 */
	AdParams() {
		// The ID starts as an empty string rather than null, so string methods on
		// getRegistrationID() work before any setter has run.
		this.registrationID = "";
		// Both coordinates start at 0, which is also a valid position, so an unset location cannot
		// be told apart from a real 0,0 pair by its value.
		this.latitude = 0;
		this.longitude = 0;
	}

	/**
	 * @brief Return the registration ID.
	 * 
	 */
	String getRegistrationID() {
		return registrationID;
	}

	/**
	 * @brief Update the registration ID with the specified value.
	 * 
	 * @param _RegistrationID
	 *            The registration ID.
	 */
	void setRegistrationID(String _RegistrationID) {
		registrationID = _RegistrationID;
	}

	/**
	 * @brief Returned latitude of the current location.
	 */
	double getLatitude() {
		return latitude;
	}

	/**
	 * @brief Update the latitude of the current location with the specified
	 *        value.
	 * 
	 * @param _Latitude
	 *            The latitude value.
	 */
	void setLatitude(double _Latitude) {
		latitude = _Latitude;
	}

	/**
	 * @brief Return the longitude of current location.
	 */
	double getLongitude() {
		return longitude;
	}

	/**
	 * @brief Update the longitude of the current location with the specified
	 *        value.
	 * 
	 * @param _Longitude
	 *            The longitude value.
	 */
	void setLongitude(double _Longitude) {
		longitude = _Longitude;
	}

}
