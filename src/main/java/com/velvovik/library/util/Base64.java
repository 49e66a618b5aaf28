package com.velvovik.library.util;

public class Base64 {

	/** Standard Base64 with padding and no line breaks. */
	public static String encodeBytes(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
