/*
 * Fetches a URL with a plain GET and returns the body as one string. Any I/O failure becomes a
 * CustomException whose message is the URL.
 */
package com.valdelin.sixpackabs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionUtil {
	/**
	 * The body of a GET, its lines joined; null when the server answers without one (not 200).
	 */
	public static String getData(String url) throws CustomException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			StringBuilder data = new StringBuilder();
			String line;
			// readLine drops line breaks, so a body of "on\n" comes back as "on", and the lines of
			// a longer body are joined with no separator.
			while ((line = reader.readLine()) != null) {
				data.append(line);
			}
			reader.close();
			return data.toString();
		} catch (IOException e) {
			throw new CustomException(url, e);
		}
	}
}
