package com.selronix.kingpay.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;

/**
 * YF card readers found by a Bluetooth scan: the same rows as BlueDeviceAdapter.
 */
public class YFBlueToothAdapter extends BlueDeviceAdapter {

	public YFBlueToothAdapter(Context context, ArrayList<BluetoothDevice> devices) {
		super(context, devices);
	}
}
