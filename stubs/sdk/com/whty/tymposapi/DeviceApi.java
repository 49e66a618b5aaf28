// Stand-in for the WHTY Bluetooth reader SDK: connects to any address; once connected, readCard reads the card a run presents with presentCard.
package com.whty.tymposapi;

import android.content.Context;

import java.util.HashMap;

public class DeviceApi {
	/** The reader's serial number. */
	public static String SN = "TY0000000001";
	private static String[] card;
	private static boolean cancelled;
	private IDeviceDelegate delegate;
	private boolean connected;

	public DeviceApi(Context context) {
	}

	/** The card the next read gets (pan null = none). track2: hex text, sent as is; ic55: hex, null for a stripe card. */
	public static synchronized void presentCard(String pan, String expiry, String track2, String ic55) {
		card = pan == null ? null : new String[] { pan, expiry, track2, ic55 };
		DeviceApi.class.notifyAll();
	}

	private static synchronized String[] waitCard(int seconds) {
		cancelled = false;
		long end = System.currentTimeMillis() + seconds * 1000L;
		try {
			for (long left; card == null && !cancelled && (left = end - System.currentTimeMillis()) > 0;) {
				DeviceApi.class.wait(left);
			}
		} catch (InterruptedException e) {
			cancelled = true;
		}
		return cancelled ? null : card;
	}

	public void setDelegate(IDeviceDelegate delegate) {
		this.delegate = delegate;
	}

	public boolean initDevice(String type) {
		return true;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean connectDevice(String mac) {
		connected = true;
		delegate.onConnectedDevice(true);
		return true;
	}

	public void disconnectDevice() {
		if (connected) {
			connected = false;
			delegate.onDisconnectedDevice(true);
		}
	}

	public void cancel() {
		synchronized (DeviceApi.class) {
			cancelled = true;
			DeviceApi.class.notifyAll();
		}
	}

	public String getDeviceSN() {
		return connected ? SN : "";
	}

	public void updateWorkingKey(String track, String pin, String mac) {
		delegate.onUpdateWorkingKey(new boolean[] { connected, connected, connected });
	}

	/** Blocks until a card is read (reported to the delegate), the time runs out (null reported) or cancel. */
	public void readCard(String amount, String time, byte mode, byte timeout) {
		String[] c = connected ? waitCard(timeout & 0xFF) : null;
		if (c == null && cancelled) {
			return;
		}
		HashMap<String, String> m = null;
		if (c != null) {
			m = new HashMap<String, String>();
			m.put("cardNumber", c[0]);
			m.put("expiryDate", c[1]);
			m.put("encTrack2Ex", c[2]);
			m.put("cardType", c[3] != null ? "01" : "00");
			if (c[3] != null) {
				m.put("icData", c[3]);
				m.put("cardSeqNum", "001");
			} else {
				m.put("encTrack3Ex", "");
			}
		}
		delegate.onReadCard(m);
	}

	/** The PIN as a clear block ("06" + PIN, F-padded) in hex; empty when not connected. */
	public String getEncPinblock(String pin) {
		return connected ? ("0" + pin.length() + pin + "FFFFFFFFFFFFFFFF").substring(0, 16) : "";
	}

	public void confirmTransaction(String msg) {
	}
}
