// Stand-in for the JPush SDK: init records the call only, nothing is sent.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static boolean debug, inited;

	public static void setDebugMode(boolean b) {
		debug = b;
	}

	public static void init(Context context) {
		inited = true;
	}
}
