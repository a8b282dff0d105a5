/*
 * Offers a fetch-then-parse path. getXmlFromUrl issues a GET with the basic credentials from
 * Settings, getDomElement turns the text into a DOM Document, and getValue reads a field from an
 * element of that document. The first two print the exception and return null on failure, so
 * callers must check for null before the next step.
 */
package com.renvovex.xmlParser;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fetches a reply with Settings' credentials and reads it as a DOM document.
 */
public class XMLParser {

	/** The body of a GET of the url, or null when the request fails. */
	public String getXmlFromUrl(String url) {
		try {
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			// The credentials are registered for the auth scope that Util builds from
			// Settings.bashPath.
			cP.setCredentials(Util.authScope(Settings.bashPath), new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword));
			http.setCredentialsProvider(cP);
			// UTF-8 is used when the response names no charset.
			return EntityUtils.toString(http.execute(new HttpGet(url)).getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The document of the xml text, or null when it does not parse. */
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The text of the first element of that name inside item, or "". */
	public String getValue(Element item, String name) {
		// getElementsByTagName searches all descendants, not only direct children.
		NodeList nodes = item.getElementsByTagName(name);
		if (nodes.getLength() == 0) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		for (Node child = nodes.item(0).getFirstChild(); child != null; child = child.getNextSibling()) {
			// Text and CDATA children are joined while nested elements are skipped, so only the
			// element's own text is returned.
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(child.getNodeValue());
			}
		}
		return text.toString();
	}
}
