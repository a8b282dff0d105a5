/*
 * Stores parsed site fields as seventeen parallel string lists, one per field, and each list is
 * only ever appended to. A record is the set of entries that share an index. Records line up only
 * when every field is appended exactly once per record, in the same order.
 */
package com.jallevio.poi;

import java.util.ArrayList;

/**
 * Second column store for sites, with category, country, region and rating columns. Entries at the
 * same index across the lists form one record, and nothing checks that the lengths match.
 */
public class PoiInformationList {

    /**
     * Each column holds one entry for each value appended to it. A record that lacks a field's tag
     * shifts that column. For example, if the first of two sites has no Phone, getPhone().get(0)
     * is the second site's phone.
     */
    private ArrayList<String> name;
    private ArrayList<String> id;
    /**
     * The columns from Distance through LastUpdate are named in the same case as the XML tags that
     * PoiInformationHandler matches.
     */
    private ArrayList<String> Distance;
    private ArrayList<String> CategoryID;
    private ArrayList<String> CategoryName;
    private ArrayList<String> Latitude;
    private ArrayList<String> Longitude;
    private ArrayList<String> Street;
    private ArrayList<String> City;
    private ArrayList<String> State;
    private ArrayList<String> Zip;
    private ArrayList<String> Country;
    private ArrayList<String> Region;
    private ArrayList<String> Phone;
    private ArrayList<String> URL;
    private ArrayList<String> Rating;
    private ArrayList<String> LastUpdate;

    /**
     * Lists start empty and are never reassigned, so the getters never return null.
     */
    public PoiInformationList()
    {
        // No method clears or shrinks the lists, so each new set of records needs a fresh
        // instance.
        this.name = new ArrayList<String>();
        this.id = new ArrayList<String>();
        this.Distance = new ArrayList<String>();
        this.CategoryID = new ArrayList<String>();
        this.CategoryName = new ArrayList<String>();
        this.Latitude = new ArrayList<String>();
        this.Longitude = new ArrayList<String>();
        this.Street =new ArrayList<String>();
        this.City = new ArrayList<String>();
        this.State = new ArrayList<String>();
        this.Zip = new ArrayList<String>();
        this.Country = new ArrayList<String>();
        this.Region = new ArrayList<String>();
        this.LastUpdate = new ArrayList<String>();
        this.URL = new ArrayList<String>();
        this.Phone = new ArrayList<String>();
        this.Rating=new ArrayList<String>();
    }

   

    /**
     * Getters hand back the live list. Setters append one value, so calling a setter twice adds
     * two entries instead of overwriting.
     */
    public ArrayList<String> getName() {
        // Sorting or removing through a returned list changes only that column, which breaks its
        // index match with the other columns.
        return name;
    }

    public void setName(String name) {
        this.name.add(name);
        
    }
    public ArrayList<String> getID() {
        return id;
    }

    public void setID(String id) {
        // Null is stored as given, and nothing here checks or replaces values.
        this.id.add(id);

    }
    /**
     * Distance, coordinates and rating stay as raw strings with no parsing here.
     */
    public ArrayList<String> getDistance() {
        return Distance;
    }

    public void setDistance(String dist) {
        this.Distance.add(dist);

    }
     public ArrayList<String> getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String catID) {
        // Category IDs are kept as text and are not parsed into numbers.
        this.CategoryID.add(catID);

    }
    public ArrayList<String> getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String catName) {
        this.CategoryName.add(catName);

    }

    public ArrayList<String> getLatitude() {
        return Latitude;
    }

    /**
     * Add latitude and longitude together so that one index gives one point.
     */
    public void setLatitude(String lat) {
        this.Latitude.add(lat);

    }

    public ArrayList<String> getLongitude() {
        return Longitude;
    }

    public void setLongitude(String lon) {
        this.Longitude.add(lon);

    }
    public ArrayList<String> getStreet() {
        return Street;
    }

    public void setStreet(String str) {
        this.Street.add(str);

    }

    public ArrayList<String> getCity() {
        return City;
    }

    public void setCity(String City) {
        // The parameter has the same name as the field, so this. is what selects the field.
        this.City.add(City);

    }

    public ArrayList<String> getState() {
        return State;
    }

    public void setState(String State) {
        this.State.add(State);

    }

    public ArrayList<String> getZip() {
        return Zip;
    }

    public void setZip(String Zip) {
        this.Zip.add(Zip);

    }
    public ArrayList<String> getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country.add(Country);

    }
    public ArrayList<String> getRegion() {
        return Region;
    }

    public void setRegion(String Region) {
        this.Region.add(Region);

    }
    
   

    

     public ArrayList<String> getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        // Phone and URL values are stored as given, with no formatting or validation.
        this.Phone.add(Phone);

    }

      public ArrayList<String> getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL.add(URL);

    }
 public ArrayList<String> getRating() {
        return Rating;
    }

    public void setRating(String Rating) {
        this.Rating.add(Rating);

    }

  public ArrayList<String> getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(String LastUpdate) {
        this.LastUpdate.add(LastUpdate);

    }
}
