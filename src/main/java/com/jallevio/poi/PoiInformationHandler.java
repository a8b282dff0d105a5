/*
 * Turns a site list in XML into column lists as the SAX parser walks the document. startElement
 * clears the text buffer and opens a new list at the root. characters grows the buffer while an
 * element is open, and endElement appends the buffer to the field list named by the closing tag.
 * The list is static, so every handler instance shares it, and callers read it through
 * getSitesList once parse returns.
 */
package com.jallevio.poi;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a shared static PoiInformationList. Each closing tag with a known name appends
 * the current text to that field's list, so every list grows in document order.
 */
public class PoiInformationHandler extends DefaultHandler{

    /**
     * True between a start tag and the next end tag.
     */
    Boolean currentElement = false;
    /**
     * Text of the element now open. Null means no characters have arrived since the last start or
     * end tag.
     */
    String currentValue = null;

    /** The sites list */
    public static PoiInformationList sitesList = null;

    /** Gets the sites list */
    public static PoiInformationList getSitesList() {
            // Returns null until a root tag has been seen. A later parse replaces the list when
            // its own root arrives.
            return sitesList;
    }

    /** Sets the sites list */
    public static void setSitesList(PoiInformationList sitesList) {
        // Lets a caller preset or clear the list. A root tag in the next parse still replaces it.
        PoiInformationHandler.sitesList = sitesList;
    }

    /** 
     * Called when tag starts ( ex:- <name>Example</name> 
     * -- <name> )
     */
    @Override
    public void startElement(String uri, String localName,
                    String qName, Attributes attributes)
                    throws SAXException {
            
    	currentElement = true;
    	// Clearing here drops any whitespace collected between a parent's start tag and this
    	// child. So a <Site> tag followed by <ID>5</ID> stores 5, not the newline before it.
    	currentValue = null;

            // The root name is matched case-sensitively, unlike the field names below.
            if (localName.equals("ArrayOfPOIInformation")) 
            {
            	// A list exists only after this root tag. Field tags seen before it would append
            	// to a null list.
            	sitesList = new PoiInformationList();
            }	
	 }
        

    /** Called when tag closing ( ex:- <name>Example</name> 
     * -- </name> )*/
    @Override
    public void endElement(String uri, String localName, String qName)
                    throws SAXException {
            // Text after this end tag and before the next start tag is ignored, because characters
            // only collects while this flag is set.
            currentElement = false;

            /** set value */
            
            if (localName.equalsIgnoreCase("ID")) {
            	// ID, CategoryID, Longitude, Rating and LastUpdate append null when the element
            	// had no text. The other fields substitute "-".
            	sitesList.setID(currentValue);
            // Clearing the value after each use keeps an empty element from reusing the previous
            // element's text.
            currentValue = null;
            }
    		 else if (localName.equalsIgnoreCase("Name")) {
    			 // For example, <Name/> or <Name></Name> delivers no characters, so - is appended.
    			 if(currentValue==null)
    				 currentValue="-";      	
                    sitesList.setName(currentValue);
            currentValue = null;
    		 }
            else if (localName.equalsIgnoreCase("Distance")) {
            	// Distance is kept as text, and an empty value becomes -, never 0.
            	if(currentValue==null)
                     currentValue="-";
                    sitesList.setDistance(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("CategoryID")) {
                    sitesList.setCategoryID(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("CategoryName")) {
                    if(currentValue==null)
           			 currentValue="-";
            		sitesList.setCategoryName(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("Latitude")) {
            	// So when both Latitude and Longitude are empty, the pair stored at that index is
            	// - and null.
            	if(currentValue==null)
      			 currentValue="-";
            	sitesList.setLatitude(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("Longitude")) {
                    sitesList.setLongitude(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("Street")) {
            	if(currentValue==null)
      			 currentValue="-";
                    sitesList.setStreet(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("City")) {
            	if(currentValue==null)
      			 currentValue="-";
            		sitesList.setCity(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("State")) {
            	if(currentValue==null)
      			 currentValue="-";
            		sitesList.setState(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("Zip")) {
            	if(currentValue==null)
      			 currentValue="-";
                    sitesList.setZip(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("Region")) {
            	if(currentValue==null)
     			 currentValue="-";
                    sitesList.setRegion(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("Country")) {
            	if(currentValue==null)
     			 currentValue="-";
            	sitesList.setCountry(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("Phone")) {
            	if(currentValue==null)
     			 currentValue="-";
            	sitesList.setPhone(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("URL")) {
            	// Matching ignores case, so url and Url also land here.
            	if(currentValue==null)
     			 currentValue="-";
                    sitesList.setURL(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("Rating")) {
                    // Readers of the Rating and LastUpdate lists must allow for null entries from
                    // empty elements.
                    sitesList.setRating(currentValue);
            currentValue = null;
            }
            else if (localName.equalsIgnoreCase("LastUpdate")) {
                    // A tag name that matches none of these branches, such as a record's own
                    // closing tag, appends nothing. Its buffer is left for the next start tag to
                    // clear.
                    sitesList.setLastUpdate(currentValue);
            currentValue = null;
            }
        
    }


    /** Called to get tag characters ( ex:- <name>Example</name> 
     * -- to get Example Character ) */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException 
    {
        if (currentElement) 
        {
            // A parser may split one text node across several calls (at an entity or a buffer
            // boundary), so each chunk is appended.
            currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
        }
    }
}
