/*
 * Lists P27 Bluetooth LE card readers from a scan, one dl_device_item row per reader showing only
 * its device name. The device list belongs to the caller and is read on every call, so the caller
 * must notify the adapter after changing it.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dynamicode.p27.lib.bluetooth4.DcBleDevice;
import com.selronix.kingpay.R;

import java.util.ArrayList;

/**
 * P27 card readers found by a scan: one row each with the reader's name.
 */
public class DLBlueToothAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<DcBleDevice> mDeviceInfos;

	public DLBlueToothAdapter(Context context, ArrayList<DcBleDevice> mDeviceInfos) {
		this.context = context;
		this.mDeviceInfos = mDeviceInfos;
	}

	@Override
	public int getCount() {
		return mDeviceInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mDeviceInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false so the row takes layout parameters from the list while the
			// list view attaches it.
			convertView = LayoutInflater.from(context).inflate(R.layout.dl_device_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.device_name_tv)).setText(mDeviceInfos.get(position).getDeviceName());
		return convertView;
	}
}
