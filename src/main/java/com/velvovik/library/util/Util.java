/*
 * Static helpers: a connectivity check through the application instance, dp conversion, keyboard
 * and activity launching, time formatting, a reversible character XOR, and recursive deletion.
 */
package com.velvovik.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velvovik.library.CustomApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

	private static final int XOR_KEY = 0x3a7;

	/**
	 * Uses CustomApplication.getInstance, so it must not run before the application's onCreate.
	 * Returns false when the service is missing or no network is active.
	 */
	public static boolean isNetworkAvailableEx() {
		ConnectivityManager cm = (ConnectivityManager) CustomApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int dip2px(Context ctx, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel; example: 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Shown after a short delay, so it also works for a view in a dialog that is just appearing. */
	public static void showSoftKeyBoard(final Context ctx, final View v) {
		v.requestFocus();
		v.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The lookup runs after the delay, so it uses whichever child holds focus by then,
				// else the view itself.
				View focus = v.findFocus();
				((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(focus != null ? focus : v, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 200);
	}

	public static void hideSoftKeyBoard(Activity activity) {
		// With nothing focused, the decor view's window token is used to hide the keyboard.
		View focus = activity.getCurrentFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				(focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken(), 0);
	}

	public static void startActivity(Context ctx, Class<?> cls) {
		Intent intent = new Intent(ctx, cls);
		// A non-activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added for
		// it.
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	public static String formateTime(long millis, String pattern) {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe; it uses the
		// default locale and time zone.
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	public static int getVersionCode(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns 0 when the package is not found.
			return 0;
		}
	}

	/** Symmetric: applying it twice gives the original. The key stays below the surrogate range. */
	public static String strEnDecodeXor(String s) {
		if (s == null) {
			return null;
		}
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// XOR with a fixed key flips the same bits on each pass, which is why a second call
			// restores the input.
			chars[i] ^= XOR_KEY;
		}
		return new String(chars);
	}

	/** Deletes a file or a directory tree; missing paths are ignored. */
	public static void deleteFile(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion;
		// children go first because a non-empty directory cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
