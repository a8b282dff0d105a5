/*
 * Builds an android.sax listener tree for rss, channel, item and four item children, then streams
 * the feed URL through a SAX reader that uses the tree's content handler. All listeners share one
 * Message slot. The text listeners fill the slot, and the item end listener moves it into the
 * result list and puts in a fresh one, so parse() returns the items in document order.
 */
package com.renvovex.xmlParser;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Fetches an RSS 2.0 feed from its URL and reads its rss/channel/item elements into Messages.
 */
public class AndroidSaxFeedParser implements FeedParser {
	/**
	 * Read only by parse(); each call opens a new connection to it.
	 */
	private final String feedUrl;

	public AndroidSaxFeedParser(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	public List<Message> parse() {
		final List<Message> messages = new ArrayList<Message>();
		// A one-element array lets the anonymous listeners swap in a new Message, which a captured
		// local variable could not do.
		final Message[] current = { new Message() };
		RootElement root = new RootElement("rss");
		Element item = root.getChild("channel").getChild("item");
		item.setEndElementListener(new EndElementListener() {
			public void end() {
				messages.add(current[0]);
				current[0] = new Message();
			}
		});
		item.getChild("title").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				current[0].setTitle(body);
			}
		});
		item.getChild("link").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				current[0].setLink(body);
			}
		});
		item.getChild("description").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				current[0].setDescription(body);
			}
		});
		item.getChild("pubDate").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				current[0].setDate(body);
			}
		});
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the reader report local names, which the android.sax
			// elements match on.
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(root.getContentHandler());
			InputStream in = new URL(feedUrl).openStream();
			try {
				reader.parse(new InputSource(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any network or parse failure, including a malformed URL, becomes an unchecked
			// exception, so callers never get a partial list.
			throw new RuntimeException(e);
		}
		return messages;
	}
}
