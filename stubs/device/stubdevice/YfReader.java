// Stand-in for the YF card reader (the device at the far end of the Bluetooth link that YF_PayActivity opens through
// com.dalledor.zxbbluetooth): a Robolectric shadow of BluetoothSocket, named in robolectric.properties, so every run
// under the host has it. It answers the zxbbluetooth protocol (request packets 55AA..51.., replies of type 41),
// reading the card a run presents with presentCard.
package stubdevice;

import android.bluetooth.BluetoothSocket;

import com.dalledor.zxbbluetooth.sdk.utils.PacketsUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

@Implements(BluetoothSocket.class)
public class YfReader {
	/** The card the reader holds: pan, expiry (YYMM), track 2 (hex), IC 55 data (hex, null for a stripe card). */
	private static String[] card;
	private static YfReader waiting;
	private final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();
	private volatile boolean closed;

	/** Presents a card (pan null: takes it away); a reader waiting for one reports it. */
	public static synchronized void presentCard(String pan, String expiry, String track2, String ic55) {
		card = pan == null ? null : new String[] { pan, expiry, track2, ic55 };
		if (waiting != null && card != null) {
			waiting.cardStatus();
			waiting = null;
		}
	}

	@Implementation
	protected void connect() {
	}

	@Implementation
	protected void close() {
		closed = true;
		replies.add(new byte[0]);
	}

	@Implementation
	protected InputStream getInputStream() {
		return new InputStream() {
			private byte[] chunk = new byte[0];
			private int pos;

			@Override
			public int read() throws IOException {
				byte[] b = new byte[1];
				return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				try {
					while (pos == chunk.length) {
						chunk = replies.take();
						pos = 0;
						if (closed) {
							throw new IOException("closed");
						}
					}
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
				int n = Math.min(len, chunk.length - pos);
				System.arraycopy(chunk, pos, b, off, n);
				pos += n;
				return n;
			}
		};
	}

	@Implementation
	protected OutputStream getOutputStream() {
		return new OutputStream() {
			@Override
			public void write(int b) {
			}

			@Override
			public void write(byte[] b, int off, int len) {
				// a request; the app's acknowledgements are ignored
				if (len > 13 && b[off] == 0x55 && b[off + 5] == PacketsUtils.PACKETS_TYPE_REQ) {
					request(Arrays.copyOfRange(b, off + 9, off + 11), Arrays.copyOfRange(b, off + 11, off + len - 3));
				}
			}
		};
	}

	private void request(byte[] cmd, byte[] data) {
		switch (cmd[0] << 8 | cmd[1]) {
		case 0x0101: // device info: version, firmware, serial number, battery
			reply(cmd, lv("YF01"), lv("1.0.0"), lv("YF0000000001"), new byte[] { 0, 100 });
			break;
		case 0x0202: // working keys
			reply(cmd);
			break;
		case 0x0304: // open the card reader: the card's status once one is presented
			synchronized (YfReader.class) {
				if (card == null) {
					waiting = this;
				} else {
					cardStatus();
				}
			}
			break;
		case 0x0306: // track data: account (19), random (8), track 2, track 3
			byte[] account = Arrays.copyOf((card[0] + "                   ").getBytes(), 19);
			reply(cmd, account, new byte[8], lv(hex(card[2])), new byte[2]);
			break;
		case 0x0503: // PBOC data: result, time, random, then tagged account, serial, expiry, track 2, 55 data
			byte[] ic = hex(card[3]);
			reply(cmd, new byte[1], Arrays.copyOfRange(data, 6, 13), new byte[8], new byte[] { 0x5A }, lv(hex(card[0])),
					new byte[] { 0x5F, 0x34 }, lv(new byte[] { 1 }), new byte[] { 0x5F, 0x24 }, lv(hex(card[1] + "31")),
					new byte[] { 0x57 }, lv(hex(card[2])), new byte[] { (byte) (ic.length >> 8), (byte) ic.length }, ic);
			break;
		case 0x5501: // PIN: the reader hands on the block it got, as its cipher text
			reply(cmd, new byte[8], Arrays.copyOfRange(data, 0, data.length));
			break;
		}
	}

	/** "00": a stripe card was read, "05": an IC card is in. */
	private void cardStatus() {
		reply(new byte[] { 3, 4 }, new byte[] { (byte) (card[3] == null ? 0 : 5) });
	}

	private void reply(byte[] cmd, byte[]... parts) {
		int n = 0;
		for (byte[] p : parts) {
			n += p.length;
		}
		byte[] r = new byte[n + 14];
		r[0] = 0x55;
		r[1] = (byte) 0xAA;
		r[3] = (byte) ((n + 6) >> 8);
		r[4] = (byte) (n + 6);
		r[5] = PacketsUtils.PACKETS_TYPE_RESP_SUCCESS;
		r[7] = (byte) ((n + 2) >> 8);
		r[8] = (byte) (n + 2);
		r[9] = cmd[0];
		r[10] = cmd[1];
		int i = 11;
		for (byte[] p : parts) {
			System.arraycopy(p, 0, r, i, p.length);
			i += p.length;
		}
		r[i] = PacketsUtils.calculateXor(r, 2, n + 9);
		r[i + 1] = (byte) 0xCC;
		r[i + 2] = 0x33;
		replies.add(r);
	}

	private static byte[] lv(String s) {
		return lv(s.getBytes());
	}

	private static byte[] lv(byte[] b) {
		byte[] r = new byte[b.length + 1];
		r[0] = (byte) b.length;
		System.arraycopy(b, 0, r, 1, b.length);
		return r;
	}

	private static byte[] hex(String s) {
		return cn.com.fmsh.util.FM_Bytes.hexStringToBytes(s.length() % 2 == 0 ? s : s + "F");
	}
}
