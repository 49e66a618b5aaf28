package com.selronix.kingpay.utils;

import com.velvovik.library.util.Base64;

/**
 * Base64 of picture bytes (signatures) for upload.
 */
public class Base64Util {

	public static String encode(byte[] data) {
		return Base64.encodeBytes(data);
	}
}
