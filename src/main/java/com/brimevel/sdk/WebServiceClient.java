/*
 * Builds a form-encoded parameter string, then sends it once with a Basic Authorization header.
 * For GET the string goes in the query; for POST it is the request body. The returned stream is
 * the response body.
 */
package com.brimevel.sdk;

import android.net.Uri;
import android.util.Base64;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls one method of the ad web service with form parameters and Basic credentials.
 */
class WebServiceClient {

	enum RequestMethod {
		GET, POST
	}

	private String url;
	private StringBuilder params = new StringBuilder();

	WebServiceClient(String url) {
		this.url = url;
	}

	void AddParam(String name, String value) {
		// Names and values are percent-encoded and joined with &. For example, AddParam("a", "x
		// y") then AddParam("n", 3) gives a=x%20y&n=3. A null value becomes the text null.
		params.append(params.length() == 0 ? "" : "&").append(Uri.encode(name)).append('=').append(Uri.encode(String.valueOf(value)));
	}

	void AddParam(String name, int value) {
		AddParam(name, String.valueOf(value));
	}

	void AddParam(String name, double value) {
		AddParam(name, String.valueOf(value));
	}

	void AddParam(String name, boolean value) {
		AddParam(name, String.valueOf(value));
	}

	InputStream Execute(RequestMethod method, String userName, String password) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(method == RequestMethod.GET ? url + "?" + params : url).openConnection();
		connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString((userName + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP));
		if (method == RequestMethod.POST) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.getOutputStream().write(params.toString().getBytes("UTF-8"));
		}
		// HttpURLConnection throws here for a status of 400 or above, so error replies reach the
		// caller as exceptions.
		return connection.getInputStream();
	}
}
