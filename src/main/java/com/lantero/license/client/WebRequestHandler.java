/*
 * Posts JSON strings over HTTPS with a TLS context, a JSON content type and 7-second connect and
 * read timeouts. sendRequest goes through getInputStream, joins the response body into m_response
 * and returns 0, or -10 after any failure. getResponse hands that body to callers after
 * sendRequest returns. sendDataOnly sends an API-key header, checks only the status code, never
 * reads the body, and lets its exceptions reach the caller. The error code and the response are
 * per-instance state that each sendRequest call overwrites.
 */
package com.lantero.license.client;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class WebRequestHandler
{
	/**
	 * 0 after a successful sendRequest and -10 after a failed one; reset at the start of every
	 * sendRequest call.
	 */
	private int m_error = 0;
	private String m_response = null;

	public WebRequestHandler()
	{
	}

	/**
	 * Before any sendRequest this is null; after one it holds the lines read so far, which may be
	 * empty or partial if an exception interrupted reading.
	 */
	public String getResponse()
	{
		return m_response;
	}

	/**
	 * Writes the UTF-8 body before asking for the input stream. HttpURLConnection sends the
	 * request at that point and throws an IOException for status codes of 400 and above, which
	 * sendRequest turns into -10.
	 */
	private InputStream getInputStream(HttpsURLConnection con, String jsonObjectStr) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		con.setRequestMethod("POST");
		con.setRequestProperty("User-Agent", "Mozilla/5.0");
		con.setRequestProperty("Content-Type", "application/json");
		con.setDoOutput(true);
		con.setReadTimeout(7000);
		con.setConnectTimeout(7000);

		SSLContext sc;

		sc = SSLContext.getInstance("TLS");
		// Null key and trust managers make the context use the platform defaults, so server
		// certificates are checked against the system trust store.
		sc.init(null, null, new SecureRandom());
		con.setSSLSocketFactory(sc.getSocketFactory());
		con.setRequestProperty("Content-Type","application/json");

		byte[] postData = jsonObjectStr.getBytes("UTF-8");
		OutputStream os = con.getOutputStream();
		os.write(postData);
		os.close();

		return con.getInputStream();
	}

	public void sendDataOnly(String url, String jsonObjectStr) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		HttpsURLConnection con = (HttpsURLConnection)(new URL(url).openConnection());
		con.setRequestMethod("POST");
		con.setRequestProperty("User-Agent", "Mozilla/5.0");
		con.setRequestProperty("Content-Type", "application/json");
		con.setRequestProperty("x-api-key", "YOUR_API_KEY");
		con.setDoOutput(true);
		con.setReadTimeout(7000);
		con.setConnectTimeout(7000);

		SSLContext sc;

		sc = SSLContext.getInstance("TLS");
		sc.init(null, null, new SecureRandom());
		con.setSSLSocketFactory(sc.getSocketFactory());
		con.setRequestProperty("Content-Type","application/json");

		byte[] postData = jsonObjectStr.getBytes("UTF-8");
		OutputStream os = con.getOutputStream();
		os.write(postData);
		// getResponseCode sends the request and waits for the status line; no response body is
		// read in this method.
		int responseCode = con.getResponseCode();

		// Only 200 and 201 count as success, and any other status is just logged. The caller
		// learns of a problem only through exceptions such as timeouts or connection failures.
		if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED) {
			Log.e("WebRequestHandler", "sendDataOnly: got error response code: " + responseCode);
		}

		os.close();
	}

	public int sendRequest(String url, String rjs)
	{
		// Clears the previous call's result so a failed call never returns an earlier response.
		m_error = 0;	
		m_response = new String();

		HttpsURLConnection con;
		try
		{
			String inputLine = new String();
			// A plain http URL makes this cast throw, which the catch below turns into -10 like
			// any other failure.
			con = (HttpsURLConnection)(new URL(url).openConnection());

			InputStream is = getInputStream(con, rjs);
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			// readLine drops line terminators, so a body of the three lines "{", "\"a\":1" and "}"
			// is stored as {"a":1}.
			while ((inputLine = in.readLine()) != null)
				m_response += inputLine;
		}
		catch (Exception e)
		{
			Log.e("WebRequestHandler", "exception occurred during sending web request: " + e.getMessage());
			// Every failure maps to the same code: a malformed URL, a timeout, an error status or
			// a read error.
			m_error = -10;
		}

		if (m_error != 0) 
			return m_error;

		return 0;
	}
}
