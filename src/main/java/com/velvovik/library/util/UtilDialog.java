/*
 * Every public method wraps its work in runOnMain, which runs it inline on the main thread or
 * posts it there. Toasts use the application context, and the network dialog uses the resumed
 * activity from CustomApplication. Loading dialogs are cached per context, so repeated show calls
 * update one dialog and dismiss removes it. sNetDialog and the map are touched only on the main
 * thread, so they need no locking.
 */
package com.velvovik.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import com.selronix.kingpay.R;
import com.velvovik.library.CustomApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Toasts and dialogs. Callable from any thread: the work always runs on the main looper.
 */
public class UtilDialog {

	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
	/** One loading dialog per context, removed again on dismiss. */
	private static final Map<Context, ProgressDialog> sLoadingDialogs = new HashMap<Context, ProgressDialog>();
	private static Dialog sNetDialog;

	/**
	 * Running inline when already on main means a call from the main thread takes effect before it
	 * returns.
	 */
	private static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			sMainHandler.post(r);
		}
	}

	private static void toast(final Context ctx, final String msg, final int gravity) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// The application context is used, so the toast does not hold the caller's
				// activity.
				Toast toast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT);
				// Only TOP moves the toast, to 80 dp below the top and centred; BOTTOM keeps the
				// platform's default position.
				if (gravity == Gravity.TOP) {
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Util.dip2px(ctx, 80));
				}
				toast.show();
			}
		});
	}

	public static void showNormalToast(String msg) {
		toast(CustomApplication.getInstance(), msg, Gravity.BOTTOM);
	}

	public static void showNormalToast(int resId) {
		showNormalToast(CustomApplication.getInstance().getString(resId));
	}

	public static void showTopToast(Context ctx, String msg) {
		toast(ctx, msg, Gravity.TOP);
	}

	public static void showTopToast(Context ctx, int resId) {
		showTopToast(ctx, ctx.getString(resId));
	}

	public static void showBottomToast(Context ctx, String msg) {
		toast(ctx, msg, Gravity.BOTTOM);
	}

	/** Shown on the resumed activity (a toast if there is none), at most one at a time. */
	public static void showNetDisconnectDialog() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				final Activity activity = CustomApplication.getInstance().getCurrentActivity();
				// With no usable activity, the message falls back to a toast.
				if (activity == null || activity.isFinishing()) {
					showNormalToast(R.string.velvovik_net_unavailable);
				} else if (sNetDialog == null || !sNetDialog.isShowing()) {
					sNetDialog = new AlertDialog.Builder(activity).setMessage(R.string.velvovik_net_unavailable)
							.setPositiveButton(R.string.velvovik_setting, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
								}
							}).setNegativeButton(R.string.velvovik_cancel, null).show();
				}
			}
		});
	}

	public static void showDialogLoading(final Context ctx, final String msg,
			final DialogInterface.OnKeyListener keyListener, final boolean cancelable) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// && binds tighter than ||, so this returns for a null context or a finishing
				// activity; any other context proceeds.
				if (ctx == null || ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
					return;
				}
				// A later call with the same context reuses the cached dialog, changing its
				// message, cancelability and key listener and showing it only if it is hidden.
				ProgressDialog dialog = sLoadingDialogs.get(ctx);
				if (dialog == null) {
					dialog = new ProgressDialog(ctx);
					dialog.setCanceledOnTouchOutside(false);
					sLoadingDialogs.put(ctx, dialog);
				}
				dialog.setMessage(msg);
				dialog.setCancelable(cancelable);
				dialog.setOnKeyListener(keyListener);
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
		});
	}

	/** No-op when nothing is showing. */
	public static void dismissLoadingDialog(final Context ctx) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// The dialog is removed before it is dismissed, so the next show for this context
				// builds a fresh one.
				ProgressDialog dialog = sLoadingDialogs.remove(ctx);
				if (dialog != null && dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (IllegalArgumentException e) {
						// The window is already gone.
					}
				}
			}
		});
	}
}
