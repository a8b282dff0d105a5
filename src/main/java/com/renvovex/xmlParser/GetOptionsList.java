/*
 * Keeps two parallel lists. Each set call appends rather than replaces, and the getters return the
 * live lists, so entry i of each list belongs to the same option.
 */
package com.renvovex.xmlParser;

import java.util.ArrayList;

public class GetOptionsList {
	private ArrayList<String> name = new ArrayList<String>();
	private ArrayList<String> value = new ArrayList<String>();

	public ArrayList<String> getName() {
		return name;
	}
	public void setName(String name) {
		this.name.add(name);
	}

	public ArrayList<String> getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value.add(value);
	}
}
