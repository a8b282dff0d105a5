/*
 * Holds an empty entry point; running it does nothing and exits.
 */
package com.renvovex.xmlParser;

public class Snippet {

	public static void main(String[] args) {
	}

}
