/*
 * Holds one image value as a string; unlike the list classes, setImageByte replaces the previous
 * value.
 */
package com.renvovex.xmlParser;

public class GetPlayerPic {
    private String imageByte;

    public String getImageByte() {
        return imageByte;
    }

    public void setImageByte(String imageByte) {
        this.imageByte = imageByte;
    }
}
