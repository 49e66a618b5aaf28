// Stand-in for the ShareSDK: init/stop record the state only, nothing is sent.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static boolean inited;

	public static void initSDK(Context context) {
		inited = true;
	}

	public static void stopSDK(Context context) {
		inited = false;
	}
}
