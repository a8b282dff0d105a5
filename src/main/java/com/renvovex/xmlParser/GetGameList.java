/*
 * Holds parsed game fields as parallel lists of strings, one list per field, which GetGameHandler
 * fills as each field element closes. Every set method appends rather than replaces, so calling it
 * twice adds two entries, and every get method returns the live list itself, so a caller's changes
 * to it show up here. Entry i of each list belongs to the same game only if every game supplied
 * each field once, since each list grows on its own.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class GetGameList {

    /**
     * Unlike the other lists, this one can hold null, because the handler adds ID text without a
     * "-" default.
     */
    private ArrayList<String> arID = new ArrayList<>();
    private ArrayList<String> arTeamID = new ArrayList<>();
    private ArrayList<String> arDateAndTime = new ArrayList<>();
    private ArrayList<String> arLocation = new ArrayList<>();
    private ArrayList<String> arLocationURL = new ArrayList<>();
    private ArrayList<String> arLocationPhone = new ArrayList<>();
    private ArrayList<String> arOpponent = new ArrayList<>();
    private ArrayList<String> arResult = new ArrayList<>();
    private ArrayList<String> arOT = new ArrayList<>();
    private ArrayList<String> arTeamScore = new ArrayList<>();
    private ArrayList<String> arOpponentScore = new ArrayList<>();
    private ArrayList<String> arHome = new ArrayList<>();
    private ArrayList<String> arLat = new ArrayList<>();
    private ArrayList<String> arLng = new ArrayList<>();
    private ArrayList<String> arLiveStreamingURL = new ArrayList<>();
    private ArrayList<String> arGameVIdeoURL = new ArrayList<>();
    private ArrayList<String> arTeamName = new ArrayList<>();
    private ArrayList<String> arDescription = new ArrayList<>();
    private ArrayList<String> arSubLocation = new ArrayList<>();

    /**
     * Filled from Description elements.
     */
    public ArrayList<String> getArDescription() {
        return arDescription;
    }

    public void setArDescription(String arDescription) {
        this.arDescription.add(arDescription);
    }

    public ArrayList<String> getID() {
        return arID;
    }

    public void setID(String ID) {
        this.arID.add(ID);
    }


    public ArrayList<String> getSubLocation() {
        return arSubLocation;
    }

    public void setSubLocation(String subLocation) {
        this.arSubLocation.add(subLocation);
    }


    public ArrayList<String> getTeamID() {
        return arTeamID;
    }

    public void setTeamID(String t_id) {
        this.arTeamID.add(t_id);
    }
    /**
     * Filled from DateAndTime elements; the text is kept as received, with no date parsing.
     */
    public ArrayList<String> getDateTime() {
        return arDateAndTime;
    }

    public void setDateTime(String t_d_t) {
        this.arDateAndTime.add(t_d_t);
    }
    public ArrayList<String> getLocation() {
        return arLocation;
    }

    public void setLocation(String loc) {
        this.arLocation.add(loc);
    }

    public ArrayList<String> getLocationURL() {
        return arLocationURL;
    }

    public void setLocationURL(String l_url) {
        this.arLocationURL.add(l_url);
    }

    public ArrayList<String> getLocationPhone() {
        return arLocationPhone;
    }

    public void setLocationPhone(String l_phone) {
        this.arLocationPhone.add(l_phone);
    }

    public ArrayList<String> getOpponent() {
        return arOpponent;
    }

    public void setOpponent(String op) {
        this.arOpponent.add(op);
    }

    public ArrayList<String> getResult() {
        return arResult;
    }

    public void setResult(String res) {
        this.arResult.add(res);
    }

    public ArrayList<String> getOT() {
        return arOT;
    }

    public void setOT(String ot) {
        this.arOT.add(ot);
    }

    /**
     * Scores are kept as text; a caller turning them into numbers must allow for "-" entries that
     * come from empty elements.
     */
    public ArrayList<String> getTeamScore() {
        return arTeamScore;
    }

    public void setTeamScore(String t_sc) {
        this.arTeamScore.add(t_sc);
    }

    public ArrayList<String> getOpponentScore() {
        return arOpponentScore;
    }

    public void setOpponentScore(String op_sc) {
        this.arOpponentScore.add(op_sc);
    }

    public ArrayList<String> getHome() {
        return arHome;
    }

    public void setHome(String hm) {
        this.arHome.add(hm);
    }

    /**
     * Filled from Latitude elements as strings, not numbers, so "-" can appear where a coordinate
     * was empty.
     */
    public ArrayList<String> getLat() {
        return arLat;
    }

    public void setLat(String lat) {
        this.arLat.add(lat);
    }

    /**
     * Filled from Longitude elements under the same rules as the latitude list.
     */
    public ArrayList<String> getLng() {
        return arLng;
    }

    public void setLng(String lng) {
        this.arLng.add(lng);
    }

    /**
     * Filled from LiveStreamURL elements.
     */
    public ArrayList<String> getLiveStreamingURL() {
        return arLiveStreamingURL;
    }

    public void setLiveStreamingURL(String arLiveStreamingURL) {
        this.arLiveStreamingURL.add(arLiveStreamingURL);
    }

    public ArrayList<String> getGameVIdeoURL() {
        return arGameVIdeoURL;
    }

    public void setGameVIdeoURL(String arGameVIdeoURL) {
        this.arGameVIdeoURL.add(arGameVIdeoURL);
    }

    /**
     * Filled from TeamName elements.
     */
    public ArrayList<String> getArTeamName() {
        return arTeamName;
    }

    public void setArTeamName(String arTeamName) {
        this.arTeamName.add(arTeamName);
    }
}
