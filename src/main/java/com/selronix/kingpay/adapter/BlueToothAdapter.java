/*
 * Adapts the itron library's DeviceInfo list to two-line system rows showing each device's name
 * and identifier. A ViewHolder stored in each row's tag saves the two view lookups when rows are
 * recycled.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.itron.android.bluetooth.DeviceInfo;

import java.util.ArrayList;

/**
 * Bluetooth card readers found by the itron search: name and MAC per row.
 */
public class BlueToothAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared with the caller and never copied here, so the caller's additions show once the
	 * adapter is notified.
	 */
	private ArrayList<DeviceInfo> mDeviceInfos;

	public BlueToothAdapter(Context context, ArrayList<DeviceInfo> mDeviceInfos) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(android.R.id.text1);
			holder.mac = (TextView) convertView.findViewById(android.R.id.text2);
			// The tag lets a recycled row reuse its two TextViews without searching the layout
			// again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DeviceInfo info = mDeviceInfos.get(position);
		holder.name.setText(info.name);
		holder.mac.setText(info.identifier);
		return convertView;
	}

	class ViewHolder {
		TextView name, mac;
	}
}
