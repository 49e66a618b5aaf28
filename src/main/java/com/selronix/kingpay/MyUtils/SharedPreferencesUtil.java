/*
 * Static string get and put that forward to the singleton in the utils package, using
 * MyApplication's context so callers need no Context of their own.
 */
package com.selronix.kingpay.MyUtils;

/**
 * 静态存取,由 utils.SharedPreferencesUtil 完成
 */
public class SharedPreferencesUtil {

	public static String getValue(String key) {
		return com.selronix.kingpay.utils.SharedPreferencesUtil.getInstance(MyApplication.getContext()).getStringValue(key);
	}

	public static void putValue(String key, String value) {
		com.selronix.kingpay.utils.SharedPreferencesUtil.getInstance(MyApplication.getContext()).putValue(key, value);
	}
}
