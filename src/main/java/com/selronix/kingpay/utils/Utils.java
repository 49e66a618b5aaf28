package com.selronix.kingpay.utils;

import android.os.Build;

/**
 * App helpers.
 */
public class Utils {

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getDeviceOS() {
		return Build.VERSION.RELEASE;
	}
}
