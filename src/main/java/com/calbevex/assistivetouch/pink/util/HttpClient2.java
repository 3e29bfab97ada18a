package com.calbevex.assistivetouch.pink.util;

import com.b.a.a.i;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP client for the app's servers (call it off the main thread). The form parameters
 * of com.b.a.a.i go in the query string for get and in a form-encoded body for post. Each call
 * returns the response body as UTF-8 text, or null on a network error or an HTTP status of 400 and
 * above.
 */
public final class HttpClient2 {

	private static final int TIMEOUT = 20000;

	/** Each call opens its own connection, so the client keeps no state to clear here. */
	public void reset() {
	}

	public void prepare() {
	}

	public String fetch(String url) {
		return request(url, "GET", null);
	}

	public String get(String url, i params) {
		String query = params == null ? "" : params.toString();
		if (query.length() > 0) {
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		return request(url, "GET", null);
	}

	public String post(String url, i params) {
		return request(url, "POST", params == null ? "" : params.toString());
	}

	private String request(String url, String method, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod(method);
			if (body != null) {
				byte[] data = body.getBytes("UTF-8");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				connection.setFixedLengthStreamingMode(data.length);
				OutputStream out = connection.getOutputStream();
				out.write(data);
				out.close();
			}
			if (connection.getResponseCode() >= 400) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				content.write(buffer, 0, n);
			}
			in.close();
			return content.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
