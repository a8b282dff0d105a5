/*
 * Holds one feed item's title, link, description and publication time. The setters trim their
 * input, and the date is kept as a Date that is parsed from and printed in the same pattern.
 */
package com.renvovex.xmlParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One item of an RSS feed. Every getter returns text, never null; the date prints in the RFC 822
 * form of RSS, "EEE, dd MMM yyyy HH:mm:ss Z".
 */
public class Message {
	private static final String RFC822 = "EEE, dd MMM yyyy HH:mm:ss Z";

	private String title = "", link = "", description = "";
	private Date date;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title.trim();
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link.trim();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description.trim();
	}

	public String getDate() {
		// A new formatter is made per call, since SimpleDateFormat instances are not thread-safe;
		// Locale.US keeps day and month names in English whatever the device locale.
		return date == null ? "" : new SimpleDateFormat(RFC822, Locale.US).format(date);
	}

	/** Reads the feed's pubDate; a date that does not parse is left unset. */
	public void setDate(String date) {
		try {
			this.date = new SimpleDateFormat(RFC822, Locale.US).parse(date.trim());
		} catch (ParseException e) {
			// An unparsable date also clears any earlier one, so getDate then returns "".
			this.date = null;
		}
	}
}
