/*
 * Keeps process-wide mutable static settings: service paths, credentials and the current selection
 * identifiers, so any assignment is seen by every later reader.
 */
package com.renvovex.core;

public class Settings
{
	public static String bashPath = "http://ws.service.example/service.asmx/";
	public static String mediaPath = "http://media.service.example/";
	public static String authUserName = "YOUR_AUTH_USERNAME";
	public static String authPassword = "YOUR_AUTH_PASSWORD";
	/**
	 * organizationID is the only identifier held as an int; TeamID, MemberId and the other
	 * identifiers are strings.
	 */
	public static int organizationID = 103;
	public static String sender_id = "YOUR_SENDER_ID";
	public static boolean isRSSEnable = false;
	public static String AdvertisementID = "YOUR_ADVERTISEMENT_ID";
	public static String TeamID = "0";
	public static String TeamName = "0";
	public static String MemberId = "0";
	public static String ManagerId = "-1";
	public static String TypeId = "2";
	public static String LevelId = "0";
	public static String TournamentId = "0";
	public static String PartnerId = "3";
	
	public static boolean isPhotoEnabled = true;
 }
