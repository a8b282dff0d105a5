package com.jallevio.poi;

import java.util.ArrayList;

/**
 * Column store of sites. Each field is its own list, and one site is the same index across all of
 * them. Nothing here checks that the lengths match. Every producer must add exactly one value to
 * each list per site, or later indexes pair one site's name with another site's data.
 */
public class SitesList 
{

	 /**
	  * All values are kept as raw strings, including coordinates, distance and the Has flags. Any
	  * parsing into numbers or booleans is left to the reader.
	  */
	 private ArrayList<String> arID;
     private ArrayList<String> arName;
     private ArrayList<String> arAddress;
	 private ArrayList<String> arCity;
     private ArrayList<String> arState;
     private ArrayList<String> arStateName;
     private ArrayList<String> arZip;
     private ArrayList<String> arLatitude;
     private ArrayList<String> arLongitude;
      private  ArrayList<String> arURL;
     private  ArrayList<String> arLastUpdate;
      /**
       * The Has and Is lists hold one flag string per site. Their accepted values come from the
       * data source, not from this class.
       */
      private  ArrayList<String> arHasProshop;
      private  ArrayList<String> arHasRestaurant;
      private  ArrayList<String> arHasSnackBar;
      private  ArrayList<String> arHasBar;
      private  ArrayList<String> arHasWirelessInternet;
      private  ArrayList<String> arHasTV;
      private  ArrayList<String> arHasSkateSharpening;
      private  ArrayList<String> arHasVending;
      private  ArrayList<String> arIsOutdoor;
     /**
      * Distance is stored as received, with no unit or rounding applied here.
      */
     private  ArrayList<String> arDistance;
      private  ArrayList<String> arPhone;
         /**
          * Every list starts empty and is never reassigned, so a fresh instance reports zero sites
          * and the getters never return null.
          */
         public SitesList()
	 {
         this.arID = new ArrayList<String>();
         this.arName = new ArrayList<String>();
         this.arAddress = new ArrayList<String>();
		 this.arCity = new ArrayList<String>();
         this.arState = new ArrayList<String>();
         this.arStateName = new ArrayList<String>();
         this.arZip = new ArrayList<String>();
         this.arLatitude = new ArrayList<String>();
         this.arLongitude = new ArrayList<String>();
         this.arURL=new ArrayList<String>();
         this.arLastUpdate=new ArrayList<String>();
         this.arHasProshop = new ArrayList<String>();
         this.arHasRestaurant = new ArrayList<String>();
         this.arHasSnackBar = new ArrayList<String>();
         this.arHasBar = new ArrayList<String>();
         this.arHasWirelessInternet = new ArrayList<String>();
         this.arHasTV = new ArrayList<String>();
         this.arHasSkateSharpening = new ArrayList<String>();
         this.arHasVending = new ArrayList<String>();
         this.arIsOutdoor = new ArrayList<String>();
         this.arDistance = new ArrayList<String>();
        	this.arPhone=new ArrayList<String>();        
       
         
	}
	
	 
	

        /**
         * @return the ID
         */
        public ArrayList<String> getID() {
                // Returns the live list, not a copy, so changes made by the caller show up in this
                // object.
                return arID;
        }
        /**
         * @param ID the ID to set
         */
        public void setID(String ID) {
                // Despite the name, each set call appends a new entry instead of replacing one. A
                // null argument is stored as given.
                this.arID.add(ID);
        }
        /**
         * @return the name
         */
        public ArrayList<String> getName() {
                return arName;
        }
        /**
         * @param name the name to set
         */
        public void setName(String name) {
                this.arName.add(name);
        }

        /**
        * @return the address
        */
        public ArrayList<String> getAddress() {
                return arAddress;
        }
        /**
         * @param address the address to set
         */
        public void setAddress(String address) {
                this.arAddress.add(address);
        }

        /**
        * @return the City
        */
        public ArrayList<String> getCity() {
                return arCity;
        }
        /**
         * @param City the City to set
         */
        public void setCity(String City) {
                this.arCity.add(City);
        }

        /**
        * @return the State
        */
        public ArrayList<String> getState() {
                return arState;
        }
        /**
         * @param State the State to set
         */
        public void setState(String State) {
                this.arState.add(State);
        }

        /**
        * @return the StateName
        */
        public ArrayList<String> getStateName() {
                return arStateName;
        }
        /**
         * @param StateName the StateName to set
         */
        public void setStateName(String StateName)
        {
                this.arStateName.add(StateName);
        }

        /**
        * @return the Zip
        */
        public ArrayList<String> getZip() {
                return arZip;
        }
        /**
         * @param Zip the Zip to set
         */
        public void setZip(String Zip) {
                this.arZip.add(Zip);
        }

        /**
        * @return the Latitude
        */
        public ArrayList<String> getLatitude() {
                // Add latitude and longitude together for each site, so that index i gives one
                // coordinate pair.
                return arLatitude;
        }
        /**
         * @param Latitude the Latitude to set
         */
        public void setLatitude(String Latitude) {
                this.arLatitude.add(Latitude);
        }

         /**
        * @return the Longitude
        */
        public ArrayList<String> getLongitude() {
                return arLongitude;
        }
        /**
         * @param Longitude the Longitude to set
         */
        public void setLongitude(String Longitude) {
                this.arLongitude.add(Longitude);
        }
        
	/**
	 * Phone and URL follow the same rules as the other fields: setters append and getters return
	 * the live list.
	 */
	public ArrayList<String> getPhone() 
	{
		return arPhone;
	}
	public void setPhone(String phone) 
	{
		this.arPhone.add(phone);
	}

	public ArrayList<String> getURL() {
		return arURL;
	}
	public void setURL(String url) {
		this.arURL.add(url);
	}

        /**
        * @return the last update
        */
        public ArrayList<String> getLastUpdate() {
                return arLastUpdate;
        }

        /**
        * @param lastUpdate the last update to set
        */
        public void setLastUpdate(String lastUpdate) {
                this.arLastUpdate.add(lastUpdate);
        }

        /**
         * @return the arHasProshop
         */
        public ArrayList<String> getHasProshop()
        {
            return arHasProshop;
        }

        /**
         * @param hasProshop the value to add
         */
        public void setHasProshop(String hasProshop)
        {
            this.arHasProshop.add(hasProshop);
        }

        /**
         * @return the arHasRestaurant
         */
        public ArrayList<String> getHasRestaurant()
        {
            return arHasRestaurant;
        }

        /**
         * @param hasRestaurant the value to add
         */
        public void setHasRestaurant(String hasRestaurant)
        {
            this.arHasRestaurant.add(hasRestaurant);
        }

        /**
         * @return the arHasSnackBar
         */
        public ArrayList<String> getHasSnackBar()
        {
            return arHasSnackBar;
        }

        /**
         * @param hasSnackBar the value to add
         */
        public void setHasSnackBar(String hasSnackBar)
        {
            this.arHasSnackBar.add(hasSnackBar);
        }

        /**
         * @return the arHasBar
         */
        public ArrayList<String> getHasBar()
        {
            return arHasBar;
        }

        /**
         * @param hasBar the value to add
         */
        public void setHasBar(String hasBar)
        {
            this.arHasBar.add(hasBar);
        }

        /**
         * @return the arHasWirelessInternet
         */
        public ArrayList<String> getHasWirelessInternet()
        {
            return arHasWirelessInternet;
        }

        /**
         * @param hasWirelessInternet the value to add
         */
        public void setHasWirelessInternet(String hasWirelessInternet)
        {
            this.arHasWirelessInternet.add(hasWirelessInternet);
        }

        /**
         * @return the arHasTV
         */
        public ArrayList<String> getHasTV()
        {
            return arHasTV;
        }

        /**
         * @param hasTV the value to add
         */
        public void setHasTV(String hasTV)
        {
            this.arHasTV.add(hasTV);
        }

        /**
         * @return the arHasSkateSharpening
         */
        public ArrayList<String> getHasSkateSharpening()
        {
            return arHasSkateSharpening;
        }

        /**
         * @param hasSkateSharpening the value to add
         */
        public void setHasSkateSharpening(String hasSkateSharpening)
        {
            this.arHasSkateSharpening.add(hasSkateSharpening);
        }

        /**
         * @return the arHasVending
         */
        public ArrayList<String> getHasVending()
        {
            return arHasVending;
        }

        /**
         * @param hasVending the value to add
         */
        public void setHasVending(String hasVending)
        {
            this.arHasVending.add(hasVending);
        }

       

        /**
         * @return the arDistance
         */
        public ArrayList<String> getDistance() {
                return arDistance;
        }
        /**
         * @param distance the distance to set
         */
        public void setDistance(String distance) {
                this.arDistance.add(distance);
        }


         /**
          * The outdoor flag must also be added once per site, or this list drifts out of step with
          * the others.
          */
         public ArrayList<String> getIsOutdoor() {
               return arIsOutdoor;
        }
        /**
         * @param isOutdoor the value to add
         */
        public void setIsOutdoor(String isOutdoor) {
                this.arIsOutdoor.add(isOutdoor);
        }


}
