// Stand-in for the Dynamicode P27 reader SDK: reader callbacks.
package com.dynamicode.p27.lib.inter;

import com.dynamicode.p27.lib.bluetooth4.DcBleDevice;

import java.util.List;
import java.util.Map;

public interface DCSwiperControllerListener {
	void onDeviceScanning();

	void onDeviceScanStopped();

	void onDeviceListRefresh(List<DcBleDevice> devices);

	void onDeviceConnected();

	void onDeviceConnectedFailed();

	void onDeviceDisconnected();

	void onWaitingForDevice();

	void onReturnDeviceInfo(Map<String, String> info);

	void onWaitingForCardSwipe();

	void onTimeout();

	void onError(int code);

	void onReturnCardInfo(Map<String, String> info);

	void onInsertICCard();
}
