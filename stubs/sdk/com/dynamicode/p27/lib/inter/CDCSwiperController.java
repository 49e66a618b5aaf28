// Stand-in for the Dynamicode P27 reader SDK: a scan finds the readers in `devices` and stops after its time; getDeviceInfo returns KSN and TERMINALSN.
package com.dynamicode.p27.lib.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dynamicode.p27.lib.bluetooth4.DcBleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CDCSwiperController {
	/** The readers in range. */
	public static List<DcBleDevice> devices = new ArrayList<DcBleDevice>();
	public static String KSN = "1234567890ABCDEF0003";
	public static String TERMINALSN = "P2712345";
	static {
		devices.add(new DcBleDevice("P27-12345", "00:11:22:33:44:66"));
	}
	private final DCSwiperControllerListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	public CDCSwiperController(Context context, DCSwiperControllerListener listener) {
		this.listener = listener;
	}

	public void startScan(String[] filters, long timeoutMs) {
		main.removeCallbacksAndMessages(null);
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onDeviceScanning();
				listener.onDeviceListRefresh(new ArrayList<DcBleDevice>(devices));
			}
		});
		main.postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onDeviceScanStopped();
			}
		}, timeoutMs);
	}

	public void stopScan() {
		main.removeCallbacksAndMessages(null);
	}

	public void getDeviceInfo() {
		Map<String, String> m = new HashMap<String, String>();
		m.put("KSN", KSN);
		m.put("TERMINALSN", TERMINALSN);
		listener.onReturnDeviceInfo(m);
	}
}
