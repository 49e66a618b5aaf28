/*
 * Collects dialog settings in fields and in the platform builder. create then applies the list and
 * the two buttons and keeps the built dialog so dismissDialog can close it later. Title, view and
 * message go straight to the builder, while the list and button settings are applied only in
 * create, so they may be set in any order before it. A button with a listener but no text gets the
 * library's OK or cancel string.
 */
package com.velvovik.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.selronix.kingpay.R;

/**
 * Builds a dialog with a title, a content view, message or list, and up to two buttons. A button is
 * shown when its text or listener was set; a click calls the listener, then the dialog closes.
 */
public class CustomAlertDialogCreater {

	/**
	 * Used only to look up the default button strings in create.
	 */
	private final Context mContext;
	private final AlertDialog.Builder mBuilder;
	private String mPositiveText, mNegativeText;
	private String[] mItems;
	private ItemClickListener mItemClickListener;
	private DialogBtnListner mPositiveListener, mNegativeListener;
	/**
	 * Set by create; until then dismissDialog does nothing.
	 */
	private Dialog mDialog;

	public interface DialogBtnListner {
		void onClick(Dialog dialog);
	}

	public interface ItemClickListener {
		void onItemClick(int which);
	}

	/**
	 * Instances come only from build.
	 */
	private CustomAlertDialogCreater(Context ctx) {
		mContext = ctx;
		mBuilder = new AlertDialog.Builder(ctx);
	}

	public static CustomAlertDialogCreater build(Context ctx) {
		return new CustomAlertDialogCreater(ctx);
	}

	public CustomAlertDialogCreater setTitle(String title) {
		mBuilder.setTitle(title);
		return this;
	}

	/** Replaces a view set before. */
	public CustomAlertDialogCreater setView(View view) {
		mBuilder.setView(view);
		return this;
	}

	public CustomAlertDialogCreater setMessage(String msg) {
		mBuilder.setMessage(msg);
		return this;
	}

	public CustomAlertDialogCreater setList(String[] items) {
		mItems = items;
		return this;
	}

	public CustomAlertDialogCreater setListItemClickListener(ItemClickListener listener) {
		mItemClickListener = listener;
		return this;
	}

	public CustomAlertDialogCreater setPositiveText(String text) {
		mPositiveText = text;
		return this;
	}

	public CustomAlertDialogCreater setNegativeText(String text) {
		mNegativeText = text;
		return this;
	}

	public CustomAlertDialogCreater setOnPositiveListener(DialogBtnListner listener) {
		mPositiveListener = listener;
		return this;
	}

	public CustomAlertDialogCreater setOnNegativeListener(DialogBtnListner listener) {
		mNegativeListener = listener;
		return this;
	}

	public Dialog create() {
		// Items are shown even with no item listener; a tap on one then only closes the dialog.
		if (mItems != null) {
			mBuilder.setItems(mItems, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(which);
					}
				}
			});
		}
		// Example: setOnPositiveListener alone gives a button labelled with velvovik_ok, while
		// setPositiveText alone gives a button whose click only closes the dialog, because clickOf
		// returns null for it.
		if (mPositiveText != null || mPositiveListener != null) {
			mBuilder.setPositiveButton(mPositiveText != null ? mPositiveText : mContext.getString(R.string.velvovik_ok),
					clickOf(mPositiveListener));
		}
		if (mNegativeText != null || mNegativeListener != null) {
			mBuilder.setNegativeButton(mNegativeText != null ? mNegativeText : mContext.getString(R.string.velvovik_cancel),
					clickOf(mNegativeListener));
		}
		mDialog = mBuilder.create();
		return mDialog;
	}

	/**
	 * Returns null when there is no listener. The cast holds because the builder hands its own
	 * dialog to the click callback.
	 */
	private DialogInterface.OnClickListener clickOf(final DialogBtnListner listener) {
		return listener == null ? null : new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick((Dialog) dialog);
			}
		};
	}

	/**
	 * Calling it again, or before create, does nothing.
	 */
	public void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
