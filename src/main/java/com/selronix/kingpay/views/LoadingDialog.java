package com.selronix.kingpay.views;

import android.app.Dialog;
import android.content.Context;

import com.selronix.kingpay.R;

/**
 * Transparent dialog with a spinner and "加载中…".
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.Translucent_NoTitle);
		setContentView(R.layout.loading_dialog_layout);
	}
}
