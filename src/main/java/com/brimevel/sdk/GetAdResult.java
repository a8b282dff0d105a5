/*
 * Holds one parsed ad: a numeric ID, name, target device, banner image bytes and text, a
 * click-through URI with its kind, and a second content URI with its kind. GetAdHandler fills it
 * and passes the device and click-through kinds as integer codes, which the setters map onto the
 * two enums. The getters return the mapped enum values, or null where no known code has been set.
 */
package com.brimevel.sdk;

/**
 * @brief
 * 
 *        <p>
 * 		  This is a class contains ads details such as ID, Name, URI type and URI
 * 
 *        </p>
 */
class GetAdResult {

	/**
	 * The Device Target types. It can be iPhone, iPad, Android, AndroidTablet,
	 * Windows, WindowsTablet, Blackberry, BlackberryTablet, SmartPhoneWeb, and MobileWeb.
	 */
	enum TargetDeviceType {

		/**
		 * setTargetDevice writes out the mapping case by case, so reordering these constants does
		 * not change which code gives which value.
		 */
		iPhone, iPad, Android, AndroidTablet, Windows, WindowsTablet, Blackberry, BlackberryTablet, SmartPhoneWeb, MobileWeb
	}

	/**
	 * The ClickThroughType has three parameters; WebPage, Video and Phone.
	 */
	enum ClickThroughType {

		/**
		 * setURIType and setContentURIType map codes 1, 2 and 3 onto these constants in this
		 * order.
		 */
		WebPage, Video, Phone
	}

	/**
	 * Integer type attribute that associated by Id.
	 */
	private int iD;

	/**
	 * String type attribute that associated by Name.
	 */
	private String name;

	/**
	 * Defined the target device using TargetDeviceType class.
	 */
	private TargetDeviceType targetDevice;

	/**
	 * String type attribute that associated by URI.
	 */
	private String uRI;

	/**
	 * Banner attr.
	 */
	private byte[] banner;

	/**
	 * BannerText attr.
	 */
	private String bannerText;

	/**
	 * Defined the uri type using ClickThroughType class.
	 */
	private ClickThroughType uRIType;

	/**
	 * Defined the uri content type using ClickThroughType class.
	 */
	private ClickThroughType contentURIType;

	/**
	 * String that associated by contentURI atrr.
	 */
	private String contentURI;

	/**
	 * Returns ID attribute.
	 * 
	 * @return ID.
	 */
	int getID() {
		return this.iD;
	}

	/**
	 * Update the ID attribute with a specified value.
	 * 
	 * @param _ID The new ID value.
	 */
	void setID(int _ID) {
		this.iD = _ID;
	}

	/**
	 * Returns Name attribute.
	 * 
	 * @return name.
	 */
	String getName() {
		return this.name;
	}

	/**
	 * Update the Name attribute with a provided value.
	 * 
	 * @param _Name The new Name attribute. 
	 */
	void setName(String _Name) {
		this.name = _Name;
	}

	/**
	 * Returns the targetdevice type attribute.
	 * 
	 * @return targetDevice type.
	 */
	TargetDeviceType getTargetDevice() {
		return this.targetDevice;
	}

	/**
	 * Update the targetdevice with the provided value.
	 * 
	 * @param _TargetDeviceType The targetdevice type value that will be used to update the existing target device
	 */
	void setTargetDevice(int _TargetDeviceType) {
		// Codes 1 to 10 follow the enum order; for example, 3 gives Android and 7 gives
		// Blackberry.
		switch (_TargetDeviceType) {
		case 1:
			this.targetDevice = TargetDeviceType.iPhone;
			break;
		case 2:
			this.targetDevice = TargetDeviceType.iPad;
			break;
		case 3:
			this.targetDevice = TargetDeviceType.Android;
			break;
		case 4:
			this.targetDevice = TargetDeviceType.AndroidTablet;
			break;
		case 5:
			this.targetDevice = TargetDeviceType.Windows;
			break;
		case 6:
			this.targetDevice = TargetDeviceType.WindowsTablet;
			break;
		case 7:
			this.targetDevice = TargetDeviceType.Blackberry;
			break;
		case 8:
			this.targetDevice = TargetDeviceType.BlackberryTablet;
			break;
		case 9:
			this.targetDevice = TargetDeviceType.SmartPhoneWeb;
			break;
		case 10:
			this.targetDevice = TargetDeviceType.MobileWeb;
			break;
		// Any code outside 1 to 10, including 0 or a negative number, falls back to iPhone, so
		// targetDevice is never null once this setter has run.
		default:
			this.targetDevice = TargetDeviceType.iPhone;
			break;
		}
	}

	/**
	 * Returns URI.
	 * 
	 * @return URI.
	 */
	String getURI() {
		return this.uRI;
	}

	/**
	 * Update URI.
	 * 
	 * @param _URI The value to update to.
	 */
	void setURI(String _URI) {
		this.uRI = _URI;
	}

	/**
	 * Returns Banner byte image attant.
	 * 
	 * @return Banner byte image attant.
	 */
	byte[] getBanner() {
		return this.banner;
	}

	/**
	 * Update Banner byte image attant.
	 * 
	 * @param _Banner Banner image value to update.
	 */
	void setBanner(byte[] _Banner) {
		// The array reference is stored as given, so later changes the caller makes to it show
		// through getBanner().
		this.banner = _Banner;
	}

	/**
	 * Returns Banner Text.
	 * 
	 * @return Banner Text.
	 */
	String getBannerText() {
		return this.bannerText;
	}

	/**
	 * 
	 * Update Banner Text.
	 * 
	 * @param _BannerText Banner Text to update.
	 */
	void setBannerText(String _BannerText) {
		this.bannerText = _BannerText;
	}

	/**
	 * Returns url type.
	 * 
	 * @return url type.
	 */
	ClickThroughType getURIType() {
		return this.uRIType;
	}

	/**
	 * Update url type with the provide value.
	 * 
	 * @param _URITypeID The url type value to update.
	 */
	void setURIType(int _URITypeID) {
		// Only 1, 2 and 3 are mapped; any other code keeps the earlier value, which is null if
		// none was set.
		switch (_URITypeID) {
		case 1:
			this.uRIType = ClickThroughType.WebPage;
			break;
		case 2:
			this.uRIType = ClickThroughType.Video;
			break;
		case 3:
			this.uRIType = ClickThroughType.Phone;
			break;
		}
	}

	/**
	 * Returns URI content type.
	 * 
	 * @return URI content type.
	 */
	ClickThroughType getContentURIType() {
		return this.contentURIType;
	}

	/**
	 * Update url content type with the provide value.
	 * 
	 * @param _ContentURIType The content url type to update.
	 */
	void setContentURIType(int _ContentURIType) {
		// Uses the same code mapping as setURIType, but writes to the separate field for the
		// content link.
		switch (_ContentURIType) {
		case 1:
			this.contentURIType = ClickThroughType.WebPage;
			break;
		case 2:
			this.contentURIType = ClickThroughType.Video;
			break;
		case 3:
			this.contentURIType = ClickThroughType.Phone;
			break;
		}
	}

	/**
	 * Returns content url.
	 * 
	 * @return content url.
	 */
	String getContentURI() {
		return this.contentURI;
	}

	/**
	 * Update-content url.
	 * 
	 * @param _ContentURI The url to update with.
	 */
	void setContentURI(String _ContentURI) {
		this.contentURI = _ContentURI;
	}
}
