// Stand-in for the AMap location SDK: client options, kept but not acted on.
package com.amap.api.location;

/**
 * Settings are only stored here; unlike the AMap SDK, no location fix follows them.
 */
public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	public AMapLocationMode mode;
	public boolean needAddress, gpsFirst, onceLocation;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.mode = mode;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean b) {
		needAddress = b;
		return this;
	}

	public AMapLocationClientOption setGpsFirst(boolean b) {
		gpsFirst = b;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean b) {
		onceLocation = b;
		return this;
	}
}
