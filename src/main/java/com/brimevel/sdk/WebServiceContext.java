/*
 * Wraps calls to a remote ad and option service. Each method builds a WebServiceClient for the
 * base URL plus "/" and one method-name constant, adds named parameters, and POSTs with the fixed
 * credentials. All but AdFulfillment then parse the XML reply with a SAX handler specific to that
 * call and return what the handler collected. Failures are rethrown at three stages (sending,
 * parsing, reading the handler's result) as plain Exceptions with fixed messages, dropping the
 * original cause. No state is shared between calls, since each creates its own client, parser and
 * handler.
 */
package com.brimevel.sdk;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

class WebServiceContext {

	/**
	 * Base endpoint; every method appends "/" and one of the method-name constants below to form
	 * the request URL.
	 */
	static final String WEBSERVICE_URL = "http://adservice.example/adservice.asmx";

	
	/**
	 * Appended as the last path segment, so each must match the operation name the host exposes.
	 */
	static final String METHOD_NAME_INITIALIZE_APP = "InitializeApp";
	static final String METHOD_NAME_GET_OPTION = "GetOption";
	static final String METHOD_NAME_GET_OPTIONS = "GetOptions";
	static final String METHOD_NAME_UPDATE_DEVICE_LOCATION_INFORMATION = "UpdateDeviceLocationInformation";
	static final String METHOD_NAME_AD_FULFILLMENT = "AdFulfillment";
	static final String METHOD_NAME_GET_AD = "GetAD";
	
	/**
	 * Sent with every Execute call in this class.
	 */
	static final String USER_NAME = "YOUR_USER_NAME";
	static final String PASSWORD = "YOUR_PASSWORD";
	
	
	/**
	 * AdFulfillment maps these, in declaration order, to the codes "1" to "4".
	 */
	enum FulfillmentTypes{
		Impression,
		ClickThrough,
		Notification,
		NotificationClickThrough
	}
	
	/**
	 * Sends the four identifiers and returns the option list that GetOptionsHandler builds while
	 * parsing the reply.
	 */
	ArrayList<OptionInformation> InitializeApp(String RegistrationID, String DeviceToken, String ApplicationID, String DeviceID ) throws Exception {
		
		WebServiceClient client = new WebServiceClient(WEBSERVICE_URL + "/" + METHOD_NAME_INITIALIZE_APP);
		
		
		client.AddParam("RegistrationID", RegistrationID);
		client.AddParam("DeviceID", DeviceID);
		client.AddParam("DeviceToken", DeviceToken);
		client.AddParam("ApplicationID", ApplicationID);
		
		// A fresh factory per call; the features are set before newSAXParser so the parser created
		// from it carries them. An error from setFeature or newSAXParser is thrown as is, since it
		// is outside the try blocks.
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Do not resolve external entities in the host's response
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
		SAXParser sp = spf.newSAXParser();

		GetOptionsHandler optionsHandler = new GetOptionsHandler();
		
		InputStream is;
		
		// Any exception from Execute, whatever its cause, becomes the same connection message.
		try 
		{
			is = client.Execute(WebServiceClient.RequestMethod.POST, USER_NAME, PASSWORD);
		}
		catch (Exception e) 
		{
			throw new Exception("Communications failure. Could not connect to host.");
		}			
		try 
		{						
			// The handler fills itself as the stream is parsed; any SAX or I/O error is reported
			// only as a generic processing error.
			sp.parse(is,optionsHandler);			
		} 
		catch (Exception e) 
		{
			throw new Exception("Error processing response from host.");
		}			
		// Any exception raised while reading the handler's result is reported as an authentication
		// error with its message appended.
		try 
		{
			return optionsHandler.getOptions();
		}
		catch (Exception e) 
		{
			throw new Exception("Authentication Error: " + e.getMessage());
		}
	}
	
	/**
	 * Reports one ad event; the reply is not parsed, so only a thrown exception signals failure.
	 */
	void AdFulfillment(FulfillmentTypes FulfillmentType, String RegistrationID, int ADID) throws Exception {
		WebServiceClient client = new WebServiceClient(WEBSERVICE_URL + "/" + METHOD_NAME_AD_FULFILLMENT);
		
		String fulfillmentType = "";
		
		// Example: ClickThrough gives "2". Every value not matched above, including
		// NotificationClickThrough and null, falls through to "4".
		if(FulfillmentType == FulfillmentTypes.Impression) fulfillmentType = "1";
		else if(FulfillmentType == FulfillmentTypes.ClickThrough) fulfillmentType = "2";
		else if(FulfillmentType == FulfillmentTypes.Notification) fulfillmentType = "3";
		else fulfillmentType = "4";
		
		client.AddParam("FulfillmentType", fulfillmentType);
		client.AddParam("RegistrationID", RegistrationID);
		
		client.AddParam("ADID", ADID);
		
		try {
			client.Execute(WebServiceClient.RequestMethod.POST, USER_NAME, PASSWORD);
			
		} catch (Exception e) {
			
			throw new Exception("Communications failure. Could not connect to host.");
		}
	}
	
	/**
	 * Sends the registration ID, coordinates and test flag, and returns the GetAdResult built by
	 * GetAdHandler, with the same three-stage error wrapping as InitializeApp.
	 */
	GetAdResult GetAd(String RegistrationID, double Latitude, double Longitude, boolean TestMode) throws Exception {
		WebServiceClient client = new WebServiceClient(WEBSERVICE_URL + "/" + METHOD_NAME_GET_AD);
		
		client.AddParam("RegistrationID", RegistrationID);
		client.AddParam("Latitude", Latitude);
		client.AddParam("Longitude", Longitude);
		client.AddParam("TestMode", TestMode);
		
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Do not resolve external entities in the host's response
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		SAXParser sp = spf.newSAXParser();

		GetAdHandler ad_handler = new GetAdHandler();
		
		InputStream is;
		
		try {
			is = client.Execute(WebServiceClient.RequestMethod.POST, USER_NAME, PASSWORD);
			
		}catch (Exception e) 
		{
			throw new Exception("Communications failure. Could not connect to host.");
		}			
		
		try 
		{						
			sp.parse(is,ad_handler);			
		} 
		catch (Exception e) 
		{
			throw new Exception("Error processing response from host.");
		}			
		try 
		{
			return ad_handler.getAdResult();
		}
		catch (Exception e) 
		{
			throw new Exception("Authentication Error: " + e.getMessage());			
		}
	}
	
	/**
	 * Looks up a single option by name and returns the string GetOptionHandler extracted.
	 */
	String GetOption(String OptionName) throws Exception {
		WebServiceClient client = new WebServiceClient(WEBSERVICE_URL + "/" + METHOD_NAME_GET_OPTION);
		
		client.AddParam("OptionName", OptionName);
		
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Do not resolve external entities in the host's response
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		SAXParser sp = spf.newSAXParser();
		
		GetOptionHandler optionHandler = new GetOptionHandler();
		
		InputStream is;
		
		try {
			is = client.Execute(WebServiceClient.RequestMethod.POST, USER_NAME, PASSWORD);
			
		}catch (Exception e) {
			throw new Exception("Communications failure. Could not connect to host.");
		}			
		
		try {
			sp.parse(is,optionHandler);
			
		} catch (Exception e) {
			
			throw new Exception("Error processing response from host.");
		}			
		
		try {
			
			return optionHandler.getOption();
			
		}catch (Exception e) {
			
			throw new Exception("Authentication Error: " + e.getMessage());			
		}
	}
	
	/**
	 * Sends the device's coordinates and returns the DeviceLocation that DeviceLocationHandler
	 * builds from the reply.
	 */
	DeviceLocation UpdateDeviceLocationInformation(String RegistrationID, String DeviceID, double Latitude, double Longitude) throws Exception {
		WebServiceClient client = new WebServiceClient(WEBSERVICE_URL + "/" + METHOD_NAME_UPDATE_DEVICE_LOCATION_INFORMATION);
		
		client.AddParam("RegistrationID", RegistrationID);
		client.AddParam("DeviceID", DeviceID);
		client.AddParam("Latitude", Latitude);
		client.AddParam("Longitude", Longitude);
		
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Do not resolve external entities in the host's response
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		SAXParser sp = spf.newSAXParser();
		
		DeviceLocationHandler deviceLocationHandler = new DeviceLocationHandler();
		
		InputStream is;
		
		try {
			is = client.Execute(WebServiceClient.RequestMethod.POST, USER_NAME, PASSWORD);
			
		}catch (Exception e) {
			throw new Exception("Communications failure. Could not connect to host.");
		}			
		
		try {
			sp.parse(is,deviceLocationHandler);
			
		} catch (Exception e) {
			
			throw new Exception("Error processing response from host.");
		}			
		
		try {
			
			return deviceLocationHandler.getDeviceLocation();
			
		}catch (Exception e) {
			
			throw new Exception("Authentication Error: " + e.getMessage());			
		}
	}
}
