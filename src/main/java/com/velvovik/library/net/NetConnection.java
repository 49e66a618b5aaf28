/*
 * Builds a form-encoded parameter string, attaches it as the query string or as the POST body,
 * sets the caller's headers, and reads the whole response into a Bundle.
 */
package com.velvovik.library.net;

import android.os.Bundle;

import com.velvovik.library.util.DebugFlag;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Blocking HTTP request (call it off the main thread).
 */
public class NetConnection {

	/**
	 * POST sends params as a UTF-8 form body, other methods as a query string. Never returns null:
	 * "response" is the body (null on failure), "code" the HTTP status (-1 on an exception).
	 */
	public static Bundle sendRequest(String url, String method, List<NameValuePair> params,
			Map<String, String> headers) {
		Bundle bundle = new Bundle();
		// Preset so that a failure before the status is read leaves -1.
		bundle.putInt("code", -1);
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (NameValuePair pair : params) {
					if (form.length() > 0) {
						form.append('&');
					}
					// A null value is sent as empty; example: name "a b" with value null gives
					// "a+b=".
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
			}
			boolean post = "POST".equalsIgnoreCase(method);
			if (!post && form.length() > 0) {
				url += (url.contains("?") ? "&" : "?") + form;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Uppercased, so "post" and "POST" both work; method itself must not be null.
			conn.setRequestMethod(method.toUpperCase());
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (post) {
				conn.setDoOutput(true);
				// Set after the caller's headers, so it replaces any Content-Type they passed.
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form.toString().getBytes("UTF-8"));
				}
			}
			int code = conn.getResponseCode();
			bundle.putInt("code", code);
			// For status 400 and above the body is read from the error stream, so error bodies
			// also land in "response"; a null stream leaves "response" unset.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null) {
				try (InputStream body = in) {
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					int n;
					while ((n = body.read(b)) != -1) {
						buf.write(b, 0, n);
					}
					bundle.putString("response", buf.toString("UTF-8"));
				}
			}
		} catch (IOException e) {
			DebugFlag.logBugTracer("sendRequest " + url + " failed: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bundle;
	}
}
