// Stand-in for the JHL reader SDK: a manager per channel (audio jack or Bluetooth) sends the reader its commands and
// reports on the main thread. The Bluetooth reader in range has the address ADDRESS; a run plugs the audio reader in
// with plug and presents a card with presentCard. A trade reads that card, then the PIN (and, when the trade names no
// amount, the amount) keyed in on the reader. Nothing is encrypted for real.
package com.androidos.robert.comm.api;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CommunicationManagerBase {
	public enum DeviceCommunicationChannel {
		AUDIOJACK, BLUETOOTH
	}

	/** The address of the Bluetooth reader in range (null = none). */
	public static String ADDRESS = "00:0D:18:A0:4E:01";
	/** The reader's serial number (16 characters). */
	public static String SN = "JHL0M60000012345";
	/** The PIN and the amount (yuan) the card holder keys in on the reader. */
	public static String PIN = "123456", AMOUNT = "1.00";
	private static boolean plugged;
	private static String[] card;
	private static CommunicationManagerBase audio;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final DeviceCommunicationChannel channel;
	private CommunicationCallBack callback;
	private boolean open;
	private Thread trade;

	private CommunicationManagerBase(DeviceCommunicationChannel channel) {
		this.channel = channel;
	}

	public static CommunicationManagerBase getInstance(DeviceCommunicationChannel channel) {
		CommunicationManagerBase m = new CommunicationManagerBase(channel);
		if (channel == DeviceCommunicationChannel.AUDIOJACK) {
			audio = m;
		}
		return m;
	}

	/** Plugs the audio reader into the jack (the phone then sees a wired headset) or pulls it out. */
	public static void plug(Context context, boolean in) {
		plugged = in;
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(in);
		final CommunicationManagerBase m = audio;
		if (m != null && m.callback != null) {
			m.open &= in;
			m.main.post(() -> {
				if (in) {
					m.callback.onDevicePlugged();
				} else {
					m.callback.onDeviceUnplugged();
				}
			});
		}
	}

	/** The card the next trade reads (pan null = none). track2: hex; ic55: hex, null for a stripe card. */
	public static synchronized void presentCard(String pan, String expiry, String track2, String ic55) {
		card = pan == null ? null : new String[] { pan, expiry, track2, ic55 };
		CommunicationManagerBase.class.notifyAll();
	}

	private static synchronized String[] waitCard(int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		for (long left; card == null && (left = end - System.currentTimeMillis()) > 0;) {
			CommunicationManagerBase.class.wait(left);
		}
		return card;
	}

	/** 0 = open. The state also goes to onDeviceState. */
	public int openDevice(DeviceInfo info, CommunicationCallBack cb) {
		callback = cb;
		boolean bt = channel == DeviceCommunicationChannel.BLUETOOTH;
		open = bt ? ADDRESS != null && ADDRESS.equals(info.getIdentifier()) : plugged;
		int state = open ? 1 : bt ? -1 : 0;
		main.post(() -> cb.onDeviceState(state));
		return open ? 0 : -1;
	}

	public void closeDevice() {
		open = false;
		if (trade != null) {
			trade.interrupt();
		}
	}

	/**
	 * Sends a command (byte 0): 0x40 serial number; 0x38 work keys (three of 20 bytes follow); 0x12 trade, then the
	 * amount in fen as ASCII digits (none or 0: keyed in on the reader).
	 */
	public void exchangeData(byte[] cmd) {
		if (!open) {
			main.post(() -> callback.onError(1, "刷卡器未连接"));
		} else if (cmd[0] == 0x40) {
			byte[] sn = SN.getBytes(), r = new byte[sn.length + 3];
			r[0] = 0x40;
			r[2] = (byte) sn.length;
			System.arraycopy(sn, 0, r, 3, sn.length);
			main.post(() -> callback.onReceive(r));
		} else if (cmd[0] == 0x38) {
			main.post(() -> callback.onResult(0x38, cmd.length == 61 ? 0 : 1));
		} else if (cmd[0] == 0x12) {
			String fen = cmd.length > 1 ? new String(cmd, 1, cmd.length - 1) : "0";
			trade = new Thread(() -> trade(new BigDecimal(fen)));
			trade.start();
		} else {
			main.post(() -> callback.onError(2, "不支持的指令"));
		}
	}

	private void trade(BigDecimal fen) {
		main.post(() -> callback.onSendOK(0x12));
		String[] k;
		try {
			k = waitCard(60);
		} catch (InterruptedException e) {
			return;
		}
		if (k == null) {
			main.post(() -> callback.onTimeout());
			return;
		}
		byte[] pan = k[0].getBytes(), r = new byte[pan.length + 3];
		r[0] = 0x12;
		r[2] = (byte) pan.length;
		System.arraycopy(pan, 0, r, 3, pan.length);
		Map<String, String> m = new HashMap<>();
		m.put("PAN", k[0]);
		m.put("ExpiryDate", k[1]);
		m.put("Track2", k[2]);
		if (k[3] != null) {
			m.put("IC55", k[3]);
			m.put("CardSerial", "01");
		}
		m.put("PinBlock", ("0" + PIN.length() + PIN + "FFFFFFFFFFFFFFFF").substring(0, 16));
		m.put("Amount", fen.signum() == 0 ? AMOUNT : fen.movePointLeft(2).toPlainString());
		main.post(() -> {
			callback.onReceive(r);
			callback.onReadCardData(m);
		});
	}
}
