/*
 * Wraps the JDK encoder with UTF-8, so callers need not handle its checked exception, which UTF-8
 * never raises.
 */
package com.velvovik.library.util;

import java.io.UnsupportedEncodingException;

public class URLEncoder {

	/** Form URL-encoding in UTF-8 ("/" becomes "%2F"). */
	public static String encodeUTF8(String s) {
		try {
			return java.net.URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
