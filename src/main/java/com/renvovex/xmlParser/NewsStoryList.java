/*
 * Keeps styled Android text (Spanned) stories in insertion order; setString appends and getString
 * returns the live list.
 */
package com.renvovex.xmlParser;

import android.text.Spanned;

import java.util.ArrayList;

public class NewsStoryList {

	
	private ArrayList<Spanned> arString=new ArrayList<Spanned>();

	public ArrayList<Spanned> getString() {
		return arString;
	}

	public void setString(Spanned story) {
		
	

		arString.add(story);
	}
}
