/*
 * Plain holder for one option's name and value strings, filled by GetOptionsHandler from the Name
 * and Value elements of an OptionInformation entry.
 */
package com.brimevel.sdk;

/**
 * 
 * @brief
 * 
 *        <p>
 *        
 *        This is a class contains the name and value of the
 *        options response through web service API.
 * 
 *        </p>
 */

class OptionInformation {

	/**
	 * The name of the option response through web service API
	 */
	private String name;

	/**
	 * The value of the option response through web service API
	 */
	private String value;

	/**
	 * Return the OptionInformation Name.
	 * 
	 * @return OptionInformation Name
	 */
	String getName() {

		// Both fields stay null when the matching element was missing from the response, because
		// only the setters assign them.
		return this.name;
	}

	/**
	 * Update OptionInformation Name.
	 * 
	 * @param _Name The Name value to update
	 */
	void setName(String _Name) {

		this.name = _Name;
	}

	/**
	 * Return the OptionInformation Value.
	 * 
	 * @return OptionInformation Value
	 */
	String getValue() {

		return this.value;
	}

	/**
	 * Update OptionInformation Value.
	 * 
	 * @param _Value The OptionInformation Value to update
	 */
	void setValue(String _Value) {

		this.value = _Value;
	}
}
