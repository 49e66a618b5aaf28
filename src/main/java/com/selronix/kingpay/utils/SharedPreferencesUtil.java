/*
 * Reads and writes single long and string settings in one private preferences file tied to the
 * application context; each getInstance wraps the same file anew, and missing keys read as 0 or
 * "".
 */
package com.selronix.kingpay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存取
 */
public class SharedPreferencesUtil {

	private final SharedPreferences preferences;

	private SharedPreferencesUtil(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("xiumin", Context.MODE_PRIVATE);
	}

	public static SharedPreferencesUtil getInstance(Context context) {
		return new SharedPreferencesUtil(context);
	}

	public void putValue(String key, long value) {
		// commit writes synchronously, so the value is stored when this returns.
		preferences.edit().putLong(key, value).commit();
	}

	public void putValue(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public long getLongValue(String key) {
		return preferences.getLong(key, 0);
	}

	public String getStringValue(String key) {
		return preferences.getString(key, "");
	}
}
