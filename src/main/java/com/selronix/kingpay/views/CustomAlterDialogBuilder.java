package com.selronix.kingpay.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selronix.kingpay.R;

/**
 * A message dialog with one OK button; it cannot be cancelled.
 */
public class CustomAlterDialogBuilder {

	public static void show(Context context, String msg, DialogInterface.OnClickListener onOk) {
		new AlertDialog.Builder(context).setMessage(msg).setCancelable(false).setPositiveButton(R.string.app_ok, onOk).show();
	}

	/** OK closes the dialog, and the activity too when finish is true. */
	public static void show(final Context context, String msg, final boolean finish) {
		show(context, msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (finish) {
					((Activity) context).finish();
				}
			}
		});
	}
}
