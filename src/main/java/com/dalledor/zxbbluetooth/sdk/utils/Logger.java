/*
 * Routes log text to android.util.Log under one fixed tag, and each level method prints only while
 * the shared static debug flag, off by default, has been switched on through setDebug.
 */
package com.dalledor.zxbbluetooth.sdk.utils;

import android.util.Log;

/**
 * Log日志输出
 */
public class Logger {
    public static final String TAG = "掌芯宝-蓝牙SDK";
    /**
     * Read by all five level methods on every call; while false, any text passed to them is
     * dropped.
     */
    private static boolean sDebug = false;

    /**
     * 设置是否打印日志
     */
    public static void setDebug(final boolean isOpen) {
        sDebug = isOpen;
    }

    public static void v(final String text) {
        if (sDebug) {
            Log.v(TAG, text);
        }
    }

    public static void d(final String text) {
        if (sDebug) {
            Log.d(TAG, text);
        }
    }

    public static void i(final String text) {
        if (sDebug) {
            Log.i(TAG, text);
        }
    }

    public static void w(final String text) {
        if (sDebug) {
            Log.w(TAG, text);
        }
    }

    public static void e(final String text) {
        if (sDebug) {
            Log.e(TAG, text);
        }
    }

}
