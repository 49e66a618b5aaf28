// Stand-in for the Dynamicode P27 reader SDK: a scan finds the readers in `devices` and stops after its time; getDeviceInfo returns KSN and TERMINALSN;
// once connected, a swipe reads the card a run presents with presentCard.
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
	private static String[] card;
	private static boolean cancelled;
	private final DCSwiperControllerListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean connected;

	public CDCSwiperController(Context context, DCSwiperControllerListener listener) {
		this.listener = listener;
	}

	/** The card the next swipe reads (pan null = none). track2: hex text, sent as is; ic55: hex, null for a stripe card. */
	public static synchronized void presentCard(String pan, String expiry, String track2, String ic55) {
		card = pan == null ? null : new String[] { pan, expiry, track2, ic55 };
		CDCSwiperController.class.notifyAll();
	}

	private static synchronized String[] waitCard(long ms) {
		cancelled = false;
		long end = System.currentTimeMillis() + ms;
		try {
			for (long left; card == null && !cancelled && (left = end - System.currentTimeMillis()) > 0;) {
				CDCSwiperController.class.wait(left);
			}
		} catch (InterruptedException e) {
			cancelled = true;
		}
		return cancelled ? null : card;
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

	/** Connects to a reader in range (reported on the main thread). */
	public void connectDevice(final String address, long timeoutMs) {
		main.post(new Runnable() {
			@Override
			public void run() {
				connected = false;
				for (DcBleDevice d : devices) {
					connected |= d.getAddress().equals(address);
				}
				if (connected) {
					listener.onDeviceConnected();
				} else {
					listener.onDeviceConnectedFailed();
				}
			}
		});
	}

	/** Ends a waiting swipe and the connection. */
	public void disconnectDevice() {
		synchronized (CDCSwiperController.class) {
			cancelled = true;
			CDCSwiperController.class.notifyAll();
		}
		if (connected) {
			connected = false;
			listener.onDeviceDisconnected();
		}
	}

	/** Waits on its own thread for the card (amount in fen): reports the card, or the timeout. */
	public void startSwiper(String amount, final long timeoutMs) {
		new Thread() {
			@Override
			public void run() {
				listener.onWaitingForCardSwipe();
				String[] c = connected ? waitCard(timeoutMs) : null;
				if (c == null) {
					if (!cancelled) {
						listener.onTimeout();
					}
					return;
				}
				boolean ic = c[3] != null;
				if (ic) {
					listener.onInsertICCard();
				}
				Map<String, String> m = new HashMap<String, String>();
				m.put("ICCARDFLAG", ic ? "01" : "00");
				m.put("CARDNUMBER", c[0]);
				m.put("EXPIRED", c[1]);
				m.put("TRACK2", c[2]);
				m.put("TRACK2LENGTH", String.valueOf(c[2].length()));
				m.put("TRACK3LENGTH", "0");
				m.put("NEEDPIN", "00");
				m.put("KSN", KSN);
				m.put("TERMINALSN", TERMINALSN);
				if (ic) {
					m.put("CRDSQN", "001");
					m.put("ICDATA", c[3]);
				}
				listener.onReturnCardInfo(m);
			}
		}.start();
	}
}
