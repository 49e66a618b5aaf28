package com.velvovik.library;

import android.content.Context;
import android.os.Environment;

/**
 * Storage paths and flags. Root paths have no trailing separator; the user path ends with one.
 */
public class Config {

	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

	private static final String SP_NAME = "velvovik_config";

	public static String getRootPath() {
		return SDCARD_PATH + "/hand_brush";
	}

	public static String getPhotosRootPath() {
		return getRootPath() + "/photos";
	}

	public static String getUserPath() {
		return getRootPath() + "/user/";
	}

	public static void setSpConfirmFirst(Context ctx, String key, boolean value) {
		ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}
}
