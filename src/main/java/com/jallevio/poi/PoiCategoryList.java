/*
 * Keeps category IDs and names in two parallel lists. Each setter appends, and each getter returns
 * the live list, so a caller's changes show up in the store.
 */
package com.jallevio.poi;

import java.util.ArrayList;

/**
 * Column store of POI categories: one ID and one name per category, at the same index.
 */
public class PoiCategoryList {

    private ArrayList<String> id = new ArrayList<String>();
    private ArrayList<String> name = new ArrayList<String>();

    public ArrayList<String> getID() {
        return id;
    }

    public void setID(String id) {
        this.id.add(id);
    }

    public ArrayList<String> getName() {
        return name;
    }

    public void setName(String name) {
        this.name.add(name);
    }
}
