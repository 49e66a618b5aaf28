// Stand-in for the Dynamicode P27 reader SDK: a found BLE reader, equal by address.
package com.dynamicode.p27.lib.bluetooth4;

public class DcBleDevice {
	private final String name;
	private final String address;

	public DcBleDevice(String name, String address) {
		this.name = name;
		this.address = address;
	}

	public String getDeviceName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DcBleDevice && address.equals(((DcBleDevice) o).address);
	}

	@Override
	public int hashCode() {
		return address.hashCode();
	}
}
