/*
 * Holds news items as four parallel string lists of id, organization id, date-time and title; each
 * set call appends one entry and each get returns the live list. Entries line up by index only
 * when each item sets every field once.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class GetNewsList {

    private ArrayList<String> arID = new ArrayList<>();
    private ArrayList<String> arOrganizationID = new ArrayList<>();
    private ArrayList<String> arDateAndTime = new ArrayList<>();
    private ArrayList<String> arTitle = new ArrayList<>();

    public ArrayList<String> getID() {
        return arID;
    }

    public void setID(String ID) {
        this.arID.add(ID);
    }


    public ArrayList<String> getOrganizationID() {
        return arOrganizationID;
    }

    public void setOrganizationID(String organizationID) {
        this.arOrganizationID.add(organizationID);
    }
    public ArrayList<String> getDateTime() {
        return arDateAndTime;
    }

    public void setDateTime(String t_d_t) {
        this.arDateAndTime.add(t_d_t);
    }
    public ArrayList<String> getTitle() {
        return arTitle;
    }

    public void setTitle(String title) {
        this.arTitle.add(title);
    }
}
