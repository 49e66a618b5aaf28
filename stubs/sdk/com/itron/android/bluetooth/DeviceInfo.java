// Stand-in for the itron reader SDK: a found Bluetooth reader (identifier is its MAC).
package com.itron.android.bluetooth;

public class DeviceInfo {
	public String name;
	public String identifier;

	public DeviceInfo(String name, String identifier) {
		this.name = name;
		this.identifier = identifier;
	}
}
