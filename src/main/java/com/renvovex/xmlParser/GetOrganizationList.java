/*
 * Keeps a growing list of type ID strings; setTypeID appends and getTypeID returns the live list.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class GetOrganizationList {
    private ArrayList<String> typeID = new ArrayList<>();

    public ArrayList<String> getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID.add(typeID);
    }
}
