// Stand-in for the AMap location SDK: no network; startLocation hands the listener the fix a run set with setLocation, on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	private static AMapLocation location;
	private static AMapLocationClient started;
	private AMapLocationListener listener;

	public AMapLocationClient(Context context) {
	}

	/** Sets the fix every client reports; a started client gets it at once. */
	public static void setLocation(AMapLocation loc) {
		location = loc;
		if (started != null && loc != null) {
			started.deliver();
		}
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
	}

	public void startLocation() {
		started = this;
		if (location != null) {
			deliver();
		}
	}

	public void stopLocation() {
		if (started == this) {
			started = null;
		}
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void deliver() {
		final AMapLocation loc = location;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started == AMapLocationClient.this && listener != null) {
					listener.onLocationChanged(loc);
				}
			}
		});
	}
}
