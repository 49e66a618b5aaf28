// Stand-in for the itron audio-jack reader SDK: a run plugs the reader in with plug(true) and presents a card with presentCard; a swipe reads that card
// (or fails with decodeError, or times out at once with expire).
package com.itron.cswiper4;

import android.content.Context;

import com.itron.android.ftf.Util;
import com.itron.protol.android.CommandReturn;
import com.itron.protol.android.ProtocolType;
import com.itron.protol.android.TransactionInfo;

public class CSwiper {
	/** The reader's KSN (hex, at least 16 chars). */
	public static String KSN = "1234567890ABCDEF0001";
	private static boolean present;
	private static String[] card;
	private static boolean cancelled, expired;
	private static DecodeResult error;
	private static CSwiper instance;
	private final CSwiperStateChangedListener listener;
	private boolean registered;

	private CSwiper(CSwiperStateChangedListener listener) {
		this.listener = listener;
	}

	public static CSwiper GetInstance(Context context, CSwiperStateChangedListener listener) {
		return instance = new CSwiper(listener);
	}

	/** Plugs the reader in or pulls it out; a registered reader reports it. */
	public static void plug(boolean in) {
		present = in;
		CSwiper c = instance;
		if (c != null && c.registered) {
			if (in) {
				c.listener.onDevicePlugged();
			} else {
				c.listener.onDeviceUnplugged();
			}
		}
	}

	/** The card the next swipe reads (pan null = none). track2: hex text, sent as is; ic55: hex, null for a stripe card. */
	public static synchronized void presentCard(String pan, String expiry, String track2, String ic55) {
		card = pan == null ? null : new String[] { pan, expiry, track2, ic55 };
		CSwiper.class.notifyAll();
	}

	/** The swipe in progress (or the next one) can't be decoded: it reports this result. */
	public static synchronized void decodeError(DecodeResult result) {
		error = result;
		CSwiper.class.notifyAll();
	}

	/** The swipe in progress (or the next one) times out now. */
	public static synchronized void expire() {
		expired = true;
		CSwiper.class.notifyAll();
	}

	private static synchronized String[] waitCard(int seconds) {
		cancelled = false;
		long end = System.currentTimeMillis() + seconds * 1000L;
		try {
			for (long left; card == null && error == null && !cancelled && !expired && (left = end - System.currentTimeMillis()) > 0;) {
				CSwiper.class.wait(left);
			}
		} catch (InterruptedException e) {
			cancelled = true;
		}
		expired = false;
		return cancelled ? null : card;
	}

	public void registerServiceReceiver() {
		registered = true;
		if (present) {
			listener.onDevicePlugged();
		}
	}

	public void unregisterServiceReceiver() {
		registered = false;
	}

	public boolean isDevicePresent() {
		return present;
	}

	public boolean loadWorkingKey(byte[] pinKey, byte[] macKey, byte[] trackKey) {
		return present;
	}

	public String getKSN() {
		return KSN;
	}

	/** Blocks until a card is read, the time runs out or the reader is stopped. */
	public void statEmvSwiper(byte mode, byte[] flags, byte[] extra, String amount, String other, int timeout,
			TransactionInfo info, ProtocolType type) {
		if (!present) {
			listener.onNoDeviceDetected();
			return;
		}
		listener.onWaitingForCardSwipe();
		String[] c = waitCard(timeout);
		DecodeResult e;
		synchronized (CSwiper.class) {
			e = error;
			error = null;
		}
		if (e != null) {
			listener.onDecodeError(e);
			return;
		}
		if (c == null) {
			if (!cancelled) {
				listener.onTimeout();
			}
			return;
		}
		boolean ic = c[3] != null;
		if (ic) {
			listener.EmvOperationWaitiing();
		}
		String pan = c[0];
		String masked = pan.length() > 10 ? pan.substring(0, 6) + new String(new char[pan.length() - 10]).replace('\0', '*')
				+ pan.substring(pan.length() - 4) : pan;
		// the PIN-block PAN field: 12 digits before the check digit, after "0000"
		String digits = "000000000000" + pan.substring(0, pan.length() - 1);
		listener.onDecodeCompleted("36", KSN, c[2], 0, c[2].length(), 0, "", masked,
				"0000" + digits.substring(digits.length() - 12), c[1], "", "", ic ? 1 : 0,
				ic ? new byte[] { 1 } : null, ic ? Util.HexToBin(c[3]) : null);
	}

	public void pinFormat(byte[] random, byte[] pinEnc) {
	}

	/** The PIN block the app encrypted, as the reader hands it on. */
	public CommandReturn transPin(byte[] random, byte[] pinEnc) {
		CommandReturn r = new CommandReturn(present ? 0 : 1);
		r.transPin = pinEnc;
		return r;
	}

	private static synchronized void stopSwipe() {
		cancelled = true;
		CSwiper.class.notifyAll();
	}

	public void stopCSwiper() {
		stopSwipe();
	}

	public void deleteCSwiper() {
		stopSwipe();
		if (instance == this) {
			instance = null;
		}
	}
}
