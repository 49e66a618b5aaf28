// Stand-in for the AMap location SDK: a fix with an address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private String address;

	public AMapLocation(String provider) {
		super(provider);
	}

	/** A stand-in fix is never a failed one. */
	public int getErrorCode() {
		return 0;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
