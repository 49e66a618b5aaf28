// Stand-in for the itron reader SDK: Bluetooth search callbacks.
package com.itron.android.bluetooth;

public interface DeviceSearchListener {
	void discoverOneDevice(DeviceInfo info);

	void discoverComplete();

	void disConnected();
}
