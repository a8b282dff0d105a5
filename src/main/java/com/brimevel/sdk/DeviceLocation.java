/*
 * Holds the location tracking settings parsed from a server response: an on/off flag and two
 * integer GPS settings, set by DeviceLocationHandler through the setters.
 */
package com.brimevel.sdk;

/**
 * @brief
 * 
 *        <p>
 *        This is a class contains the location tracking settings of
 *        the handset: whether tracking is enabled, the GPS accuracy and
 *        the GPS distance filter.
 * 
 *        </p>
 */
class DeviceLocation {

	/**
	 * Enable the location provided by to detect the current location.
	 */
	private Boolean enableLocationTracking;

	/**
	 * GPS accuracy to detect the current location.
	 */
	private int gPSAccuracy;

	/**
	 * GPS distance to detect the current location.
	 */
	private int gPSDistanceFilter;

	/**
	 * Returns Enable location.
	 * 
	 * @return Enable location.
	 */
	Boolean getEnableLocationTracking() {
		// The flag is a Boolean object and stays null until set, so unboxing it before an
		// EnableLocationTracking element has been parsed throws.
		return enableLocationTracking;
	}

	/**
	 * Update the EnableLocationTracking with a the provided value.
	 * 
	 * @param _EnableLocationTracking
	 *            The value to update to.
	 */
	void setEnableLocationTracking(Boolean _EnableLocationTracking) {
		enableLocationTracking = _EnableLocationTracking;
	}

	/**
	 * Return GPSAccuracy.
	 * 
	 * @return GPSAccuracy.
	 */
	int getGPSAccuracy() {
		// Both integer settings are 0 until parsed, and the class stores any number it is given
		// without range checks.
		return gPSAccuracy;
	}

	/**
	 * Update GPSAccuracy with a provided value.
	 * 
	 * @param _GPSAccuracy
	 *            The value to update to.
	 */
	void setGPSAccuracy(int _GPSAccuracy) {
		gPSAccuracy = _GPSAccuracy;
	}

	/**
	 * Return GPSDistanceFilter.
	 * 
	 * @return GPSDistanceFilter.
	 */
	int getGPSDistanceFilter() {
		return gPSDistanceFilter;
	}

	/**
	 * Update GPSDistanceFilter with a provided value.
	 * 
	 * @param _GPSDistanceFilter
	 *            The value to update to.
	 */
	void setGPSDistanceFilter(int _GPSDistanceFilter) {
		gPSDistanceFilter = _GPSDistanceFilter;
	}
}
