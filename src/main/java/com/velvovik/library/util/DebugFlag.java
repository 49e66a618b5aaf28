package com.velvovik.library.util;

import android.util.Log;

/**
 * Log wrappers, switched by DEBUG.
 */
public class DebugFlag {

	private static final boolean DEBUG = true;

	public static void logBugTracer(String msg) {
		logInfo("BugTracer", msg);
	}

	public static void logInfo(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	/** Log of the JHL card reader. */
	public static void logJHL(String msg) {
		logInfo("JHL", msg);
	}
}
