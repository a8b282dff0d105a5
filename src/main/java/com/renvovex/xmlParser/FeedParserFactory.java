package com.renvovex.xmlParser;

/**
 * Both methods return a new AndroidSaxFeedParser; the no-argument form delegates with an empty
 * URL.
 */
public class FeedParserFactory {

	public static FeedParser getParser() {
		return getParser("");
	}
	
	public static FeedParser getParser(String url) {
			return new AndroidSaxFeedParser(url);
	}
}
