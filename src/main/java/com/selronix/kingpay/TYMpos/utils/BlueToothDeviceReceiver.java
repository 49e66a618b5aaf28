/*
 * A broadcast receiver that adds each newly found Bluetooth device with a name to a static list
 * and posts it to the handler, and posts a disconnect message when an ACL link drops.
 * DeviceDialogUtil builds its device list straight from that list.
 */
package com.selronix.kingpay.TYMpos.utils;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the named Bluetooth devices a scan finds (SharedMSG.Device_Found each) and reports a dropped link.
 */
public class BlueToothDeviceReceiver extends BroadcastReceiver {
	/**
	 * Static, so it is shared by every receiver instance and outlives them; DeviceDialogUtil's
	 * adapter wraps this same list.
	 */
	public static List<BluetoothDevice> items = new ArrayList<BluetoothDevice>();
	private Handler handler;

	public BlueToothDeviceReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Devices with no name are skipped, and contains keeps a device that is reported again
			// from being added twice.
			if (device.getName() != null && !items.contains(device)) {
				items.add(device);
				handler.obtainMessage(SharedMSG.Device_Found, device).sendToTarget();
			}
		} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			handler.obtainMessage(SharedMSG.Device_Disconnected).sendToTarget();
		}
	}
}
