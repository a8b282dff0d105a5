/*
 * Holds parsed messages as parallel string lists filled by GetMessagesHandler, with set methods
 * that append and get methods that return the live lists. Index i across the lists refers to one
 * message only if every message supplied each field once.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class GetMessageList {

    private ArrayList<String> arID = new ArrayList<>();
    private ArrayList<String> arTeamID = new ArrayList<>();
    private ArrayList<String> arDateAndTime = new ArrayList<>();
    private ArrayList<String> arMemberID = new ArrayList<>();
    private ArrayList<String> arMemberName = new ArrayList<>();
    private ArrayList<String> arText = new ArrayList<>();


    public ArrayList<String> getID() {
        return arID;
    }

    public void setID(String ID) {
        this.arID.add(ID);
    }


    public ArrayList<String> getTeamID() {
        return arTeamID;
    }

    public void setTeamID(String t_id) {
        this.arTeamID.add(t_id);
    }
    /**
     * Filled from Created elements by GetMessagesHandler, so it holds message creation times.
     */
    public ArrayList<String> getDateTime() {
        return arDateAndTime;
    }

    public void setDateTime(String t_d_t) {
        this.arDateAndTime.add(t_d_t);
    }
    public ArrayList<String> getMemberId() {
        return arMemberID;
    }

    public void setMemberId(String memberId) {
        this.arMemberID.add(memberId);
    }

    public ArrayList<String> getMemberName() {
        return arMemberName;
    }

    public void setMemberName(String memberName) {
        this.arMemberName.add(memberName);
    }

    public ArrayList<String> getText() {
        return arText;
    }

    public void setText(String text) {
        this.arText.add(text);
    }
}
