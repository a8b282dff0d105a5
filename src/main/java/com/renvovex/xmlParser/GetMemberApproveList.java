/*
 * Collects status, user ID and error number values as three string lists; each set call appends
 * one entry and each get call returns the live list. Entries line up by index only when each
 * setter is called once per record.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class GetMemberApproveList {
    public ArrayList<String> getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status.add(status);
    }

    private ArrayList<String> status = new ArrayList<>();

    public ArrayList<String> getUsedID() {
        return usedID;
    }

    public void setUsedID(String usedID) {
        this.usedID.add(usedID);
    }

    private ArrayList<String> usedID = new ArrayList<>();

    public ArrayList<String> getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(String errorNum) {
        this.errorNum.add(errorNum);
    }

    private ArrayList<String> errorNum = new ArrayList<>();

}
