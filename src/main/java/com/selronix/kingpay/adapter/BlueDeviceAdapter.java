/*
 * Adapts a list of Bluetooth devices to two-line system rows: device name on top and hardware
 * address below. The list is held by reference, so changes the caller makes to it appear after the
 * adapter is notified.
 */
package com.selronix.kingpay.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Bluetooth card readers (paired or found): name and address per row.
 */
public class BlueDeviceAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BluetoothDevice> devices;

	public BlueDeviceAdapter(Context context, ArrayList<BluetoothDevice> devices) {
		this.context = context;
		this.devices = devices;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is passed, with attachToRoot false so the list
			// view adds the row itself. A recycled row is refilled below.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		BluetoothDevice device = devices.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress());
		return convertView;
	}
}
