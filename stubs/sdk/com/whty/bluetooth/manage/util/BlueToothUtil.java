// Stand-in for the WHTY reader SDK: holds the device-list dialog.
package com.whty.bluetooth.manage.util;

import android.app.Dialog;

public class BlueToothUtil {
	public static Dialog mDialog;
}
