// Stand-in for the itron Bluetooth reader SDK: a search finds the reader in `device`; once opened, a swipe reads the card a run presents with presentCard.
package com.itron.protol.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.itron.android.bluetooth.DeviceInfo;
import com.itron.android.bluetooth.DeviceSearchListener;
import com.itron.android.ftf.Util;

public class BLECommandController {
	/** The reader in range (null = none). */
	public static DeviceInfo device = new DeviceInfo("M60-BT", "00:11:22:33:44:55");
	/** The reader's KSN (hex), also its PSAM number. */
	public static String KSN = "1234567890ABCDEF0002";
	/** The PIN the card holder keys in on the reader. */
	public static String PIN = "123456";
	private static String[] card;
	private static boolean cancelled;
	private final CommunicationListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean connected;

	private BLECommandController(CommunicationListener listener) {
		this.listener = listener;
	}

	public static BLECommandController GetInstance(Context context, CommunicationListener listener) {
		return new BLECommandController(listener);
	}

	/** The card the next swipe reads (pan null = none). track2: even-length hex; ic55: hex, null for a stripe card. */
	public static synchronized void presentCard(String pan, String expiry, String track2, String ic55) {
		card = pan == null ? null : new String[] { pan, expiry, track2, ic55 };
		BLECommandController.class.notifyAll();
	}

	private static synchronized String[] waitCard(int seconds) {
		cancelled = false;
		long end = System.currentTimeMillis() + seconds * 1000L;
		try {
			for (long left; card == null && !cancelled && (left = end - System.currentTimeMillis()) > 0;) {
				BLECommandController.class.wait(left);
			}
		} catch (InterruptedException e) {
			cancelled = true;
		}
		return cancelled ? null : card;
	}

	private static synchronized void cancel() {
		cancelled = true;
		BLECommandController.class.notifyAll();
	}

	public CommunicationListener getlistener() {
		return listener;
	}

	public void searchDevices(final DeviceSearchListener l) {
		final DeviceInfo d = device;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (d != null) {
					l.discoverOneDevice(d);
				}
				l.discoverComplete();
			}
		});
	}

	public void stopSearchDevices() {
		main.removeCallbacksAndMessages(null);
	}

	public boolean isConnected() {
		return connected;
	}

	/** 0 = connected. */
	public int openDevice(String mac) {
		connected = device != null && device.identifier.equals(mac);
		return connected ? 0 : 1;
	}

	public CommandReturn getKsnI21() {
		CommandReturn r = new CommandReturn(connected ? 0 : 1);
		if (connected) {
			r.ksn = Util.HexToBin(KSN);
		}
		return r;
	}

	public CommandReturn Get_RenewKey(byte[] pinKey, byte[] macKey, byte[] trackKey) {
		return new CommandReturn(connected ? 0 : 1);
	}

	/** Blocks until a card is read (then the PIN is keyed in), the time runs out or the command is ended. */
	public CommandReturn statEmvSwiper(int a, int b, int c, int d, byte[] flags, byte[] extra, String amount, String other,
			int timeout, TransactionInfo info) {
		if (!connected) {
			return new CommandReturn(1);
		}
		listener.onWaitingOper();
		String[] k = waitCard(timeout);
		if (k == null) {
			if (!cancelled) {
				listener.onTimeout();
			}
			return new CommandReturn(cancelled ? 0x0A : 0x01);
		}
		boolean ic = k[3] != null;
		if (ic) {
			listener.onICWaitingOper();
		}
		listener.onWaitingPin();
		CommandReturn r = new CommandReturn(0);
		r.Return_PSAMNo = Util.HexToBin(KSN);
		r.Return_PSAMTrack = Util.HexToBin(k[2]);
		r.Return_ENCCardNo = k[0].getBytes();
		r.cardexpiryDate = Util.HexToBin(k[1]);
		String pin = "0" + PIN.length() + PIN + "FFFFFFFFFFFFFFFF";
		r.Return_PSAMPIN = Util.HexToBin(pin.substring(0, 16));
		if (ic) {
			r.CardType = 1;
			r.CardSerial = new byte[] { 1 };
			r.emvDataInfo = Util.HexToBin(k[3]);
		}
		return r;
	}

	public CommandReturn Get_CommExit() {
		cancel();
		return new CommandReturn(0);
	}

	public void release() {
		cancel();
	}

	public void closeDevice() {
		connected = false;
	}

	public void comm_reset() {
	}

	public void BLEunregisterReceiver() {
	}
}
