// Stand-in for the cn.zy log helper: writes to android.util.Log.
package cn.zy.log;

import android.util.Log;

public class ZYLog {
	public static void e(String msg, Throwable tr) {
		Log.e("ZYLog", String.valueOf(msg), tr);
	}
}
