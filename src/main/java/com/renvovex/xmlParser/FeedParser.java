/*
 * Contract for parsers that turn a feed into Message objects.
 */
package com.renvovex.xmlParser;

import java.util.List;

public interface FeedParser {
	List<Message> parse();
}
