// Stand-in for the itron reader SDK: its log switch.
package com.itron.android.lib;

public class Logger {
	public boolean debug;

	public static Logger getInstance(Class<?> c) {
		return new Logger();
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
