/*
 * Lists the paired Bluetooth devices and returns the tapped one's address as the result. The
 * result is set to canceled up front, so leaving without a tap returns RESULT_CANCELED with no
 * address.
 */
package com.selronix.kingpay.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selronix.kingpay.adapter.BlueDeviceAdapter;

import java.util.ArrayList;

/**
 * Picks one of the paired Bluetooth devices and returns its address under EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends Activity implements AdapterView.OnItemClickListener {

	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	private ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择刷卡器");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter is null on hardware without Bluetooth, which leaves the list empty.
		if (adapter != null) {
			devices.addAll(adapter.getBondedDevices());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new BlueDeviceAdapter(this, devices));
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes devices, which is in the order the bonded-device set gave.
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS, devices.get(position).getAddress()));
		finish();
	}
}
