/*
 * Builds an AlertDialog listing BlueToothDeviceReceiver.items as single-choice rows and sends the
 * chosen device to the handler. The same dialog is shown again with its adapter refreshed while
 * BlueToothUtil.mDialog still points at it; once that shared field is cleared or replaced, or
 * dismissDialog drops the dialog, the next listDevice call builds a new one.
 */
package com.selronix.kingpay.TYMpos.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.whty.bluetooth.manage.util.BlueToothUtil;

/**
 * The list of found readers (BlueToothDeviceReceiver.items): the chosen one goes to the handler as Device_Ensured.
 */
public class DeviceDialogUtil {
	public Dialog mDialog;
	private Handler handler;
	private ArrayAdapter<BluetoothDevice> adapter;

	public DeviceDialogUtil(Handler handler) {
		this.handler = handler;
	}

	/** Shows the list, built once per scan (BlueToothUtil.mDialog is cleared when a scan starts). */
	public void listDevice(Context context) {
		// A new dialog is built when none exists yet or the shared BlueToothUtil.mDialog no longer
		// refers to this one.
		if (mDialog == null || BlueToothUtil.mDialog != mDialog) {
			adapter = new ArrayAdapter<BluetoothDevice>(context, android.R.layout.simple_list_item_single_choice,
					BlueToothDeviceReceiver.items) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView view = (TextView) super.getView(position, convertView, parent);
					BluetoothDevice device = getItem(position);
					// Each row shows the device name and, on a second line, its address.
					view.setText(device.getName() + "\n" + device.getAddress());
					return view;
				}
			};
			mDialog = new AlertDialog.Builder(context).setTitle("选择刷卡器").setSingleChoiceItems(adapter, -1, null)
					.setPositiveButton("连接", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ListView list = ((AlertDialog) dialog).getListView();
							// getCheckedItemPosition returns -1 when no row is chosen, which sends
							// No_Device_Selected instead of a device.
							int position = list.getCheckedItemPosition();
							if (position < 0 || position >= adapter.getCount()) {
								handler.obtainMessage(SharedMSG.No_Device_Selected, "未选择设备").sendToTarget();
							} else {
								handler.obtainMessage(SharedMSG.Device_Ensured, adapter.getItem(position)).sendToTarget();
							}
						}
					}).setNegativeButton("取消", null).create();
			// The shared field is pointed at the new dialog so later calls can tell it is still
			// current.
			BlueToothUtil.mDialog = mDialog;
		} else {
			// The same dialog is reused, so only its rows are refreshed to show devices the
			// receiver has added since.
			adapter.notifyDataSetChanged();
		}
		// The show call is skipped when the dialog is already on screen.
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	/** Closes the dialog (may be null); unless kept, the next list is built anew. */
	public void dismissDialog(Dialog dialog, boolean keep) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// With keep set, or for a different dialog, mDialog stays and the next listDevice call
		// reuses it; otherwise both references are cleared.
		if (!keep && dialog == mDialog) {
			mDialog = null;
			BlueToothUtil.mDialog = null;
		}
	}
}
