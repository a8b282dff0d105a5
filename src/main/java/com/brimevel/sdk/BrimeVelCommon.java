/*
 * Static helpers that turn text into a boolean or an int.
 */
package com.brimevel.sdk;

/**
 * 
 * @brief
 * 
 *        <p>
 *        This is a common class with helper methods to convert strings
 *        to values.
 * 
 *        </p>
 */

class BrimeVelCommon {

	/**
	 * This is a class constructor.
	 */
	private BrimeVelCommon() {
	}

	static boolean getBoolean(String strBoolean) {
		return strBoolean.equalsIgnoreCase("true");
	}

	static int getInteger(String strInteger) {
		int intTemp = 0;
		try {
			// "42" gives 42, while "4x", "" or null make parseInt throw, and the method then
			// returns 0.
			intTemp = Integer.parseInt(strInteger);
		} catch (Exception e) {

		}
		return intTemp;
	}
}
