package com.selronix.kingpay.views;

/**
 * Receives the result of a dialog (WritePadDialog: the signature Bitmap).
 */
public interface DialogListener {
	void refreshActivity(Object object);
}
