package com.selronix.kingpay;

import static com.selronix.kingpay.AppRobot.click;
import static com.selronix.kingpay.AppRobot.idle;
import static com.selronix.kingpay.AppRobot.newUser;
import static com.selronix.kingpay.AppRobot.next;
import static com.selronix.kingpay.AppRobot.post;
import static com.selronix.kingpay.AppRobot.signIn;
import static com.selronix.kingpay.AppRobot.texts;
import static com.selronix.kingpay.AppRobot.toast;
import static com.selronix.kingpay.AppRobot.type;
import static com.selronix.kingpay.AppRobot.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalledor.zxbbluetooth.sdk.utils.PacketsUtils;
import com.google.gson.Gson;
import com.selronix.kingpay.activity.ConsumeTypeChoiceActivity;
import com.selronix.kingpay.data.UserData;
import com.dynamicode.p27.lib.inter.CDCSwiperController;
import com.itron.cswiper4.CSwiper;
import com.itron.cswiper4.DecodeResult;
import com.itron.protol.android.BLECommandController;
import com.jungly.gridpasswordview.GridPasswordView;
import com.whty.tymposapi.DeviceApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/** Issues 9 and 10: collecting with the AC (itron), TY (whty), YF and P27 card readers; binding a reader's serial number. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderTest.YfReader.class)
public class ReaderTest {

	static final String PAN = "6222020200112233", TRACK2 = "6222020200112233D2512201123456780000", IC55 = "9F2608A1B2C3D4E5F60708";

	@Before
	public void bluetoothOn() {
		BluetoothAdapter.getDefaultAdapter().enable();
	}

	@After
	public void takeCardsAway() {
		CSwiper.plug(false);
		CSwiper.presentCard(null, null, null, null);
		CSwiper.decodeError(null);
		BLECommandController.presentCard(null, null, null, null);
		DeviceApi.presentCard(null, null, null, null);
		CDCSwiperController.presentCard(null, null, null, null);
		YfReader.card = null;
	}

	/** Signed in as a verified user, a reader chosen in the collect button's long-press menu. */
	private static Activity menu(int item) {
		Activity main = signIn(newUser(true, ""), "pass1234");
		main.findViewById(R.id.make_coll_btn1).performLongClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		return next(main);
	}

	/** A Bluetooth reader in range answers the phone's scan. */
	static void inRange(String name, String mac) {
		BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
		shadowOf(d).setName(name);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
		idle();
	}

	/** Taps the first reader of the list dialog showing. */
	static void pickReader() {
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView() instanceof ListView);
		ListView list = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle();
	}

	static void pin(Activity reader, String pin) {
		waitUntil(() -> reader.findViewById(R.id.input_pass_layout).isShown());
		((GridPasswordView) reader.findViewById(R.id.pass_gpv)).setPassword(pin);
		idle();
	}

	/** The slip shows the payment; the customer signs it and the signature is uploaded (the next screen opens). */
	static void signSlip(Activity slip, String amount, String card) {
		assertTrue(texts(slip).toString(), texts(slip).containsAll(Arrays.asList("￥" + amount, card)));
		click(slip, R.id.sign_ll);
		Activity signature = next(slip);
		click(signature, R.id.submit_btn);
		next(signature);
	}

	@Test
	public void acBluetooth() {
		Activity choice = menu(1);
		click(choice, R.id.bluetooth_card_reader_rb);
		Activity consume = next(choice);
		click(consume, R.id.retail_consume_btn);
		Activity bt = next(consume);
		pickReader();
		waitUntil(() -> bt.findViewById(R.id.swing_card_ll).isShown());
		BLECommandController.presentCard(PAN, "2512", TRACK2, null);
		signSlip(next(bt), "0.1", PAN);
	}

	@Test
	public void acAudio() {
		Activity audio = menu(0);
		type(audio, R.id.money_edit, "66.5");
		CSwiper.plug(true);
		waitUntil(() -> audio.findViewById(R.id.audio_swing_card_ll).isShown());
		CSwiper.presentCard(PAN, "2512", TRACK2, null);
		pin(audio, "123456");
		Activity slip = next(audio);
		assertTrue(texts(slip).contains("￥66.5"));
	}

	/** Try also: the reader can't read the card, then no card comes in time. */
	@Test
	public void acAudioErrors() {
		Activity audio = menu(0);
		CSwiper.plug(true);
		waitUntil(() -> audio.findViewById(R.id.audio_swing_card_ll).isShown());
		CSwiper.decodeError(DecodeResult.DECODE_CRC_ERROR);
		waitUntil(() -> String.valueOf(toast()).startsWith("解析卡号、磁道信息等数据出错:设备型号:"));
		assertTrue(toast().endsWith("校验和错误"));
		click(audio, R.id.prepare_swing_card_btn);
		CSwiper.expire();
		waitUntil(() -> "操作超时:操作超时".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(audio.isFinishing());
	}

	/** No reader type saved yet: the consume type screen (opened directly) leads to the TY reader. */
	@Test
	public void ty() {
		signIn(newUser(true, ""), "pass1234");
		Activity consume = AppRobot.open(ConsumeTypeChoiceActivity.class);
		click(consume, R.id.retail_consume_btn);
		Activity ty = next(consume);
		inRange("TY-BT01", "00:11:22:33:44:88");
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(list).clickOnItem(0);
		list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		waitUntil(() -> ty.findViewById(R.id.swing_card_ll).isShown());
		DeviceApi.presentCard(PAN, "2512", TRACK2, null);
		pin(ty, "123456");
		signSlip(next(ty), "0.1", PAN);
	}

	@Test
	public void yf() {
		Activity yf = menu(2);
		inRange("YF-BT01", "00:11:22:33:44:77");
		pickReader();
		waitUntil(() -> yf.findViewById(R.id.swing_card_ll).isShown());
		YfReader.presentCard(PAN, "2512", TRACK2, IC55);
		pin(yf, "123456");
		signSlip(next(yf), "0.1", PAN);
	}

	@Test
	public void p27() {
		Activity choice = menu(4);
		click(choice, R.id.audio_card_reader_rb);
		Activity amount = next(choice);
		click(amount, R.id.num_2_btn);
		click(amount, R.id.num_5_btn);
		click(amount, R.id.make_coll_btn);
		Activity p27 = next(amount);
		pickReader();
		waitUntil(() -> p27.findViewById(R.id.swing_card_ll).isShown());
		CDCSwiperController.presentCard(PAN, "2512", TRACK2, null);
		assertTrue(texts(next(p27)).containsAll(Arrays.asList("￥25.0", PAN)));
	}

	/** Try also: an empty serial number; one bound to another user. */
	@Test
	public void bindReader() {
		Activity bind = menu(3);
		click(bind, R.id.bander_device_btn);
		assertEquals("sn号不可为空！", toast());
		ListView list = (ListView) bind.findViewById(R.id.bluebooth_sn);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("2712345", ((TextView) bind.findViewById(R.id.input_sn)).getText().toString());
		click(bind, R.id.bander_device_btn);
		waitUntil(() -> bind.isFinishing());
		assertEquals("绑定成功！", toast());
		String other = post("/PhonePospInterface/SignInServlet", "phone", newUser(true, ""), "password", "pass1234");
		other = new Gson().fromJson(other, UserData.class).getSaruNum();
		assertTrue(post("/PhonePospInterface/productSNServlet", "sn", "2712345", "saru", other).contains("该刷卡器已被其他用户绑定"));
	}

	/**
	 * Stand-in for the YF reader under Robolectric: the far end of the Bluetooth socket answers the zxbbluetooth
	 * protocol (request packets 55AA..51.., replies of type 41), reading the card a run presents.
	 */
	@Implements(BluetoothSocket.class)
	public static class YfReader {
		/** The card the reader holds: pan, expiry (YYMM), track 2 (hex), IC 55 data (hex, null for a stripe card). */
		static String[] card;
		static YfReader waiting;
		private final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();
		private volatile boolean closed;

		/** Presents a card; a reader waiting for one reports it. */
		static synchronized void presentCard(String pan, String expiry, String track2, String ic55) {
			card = new String[] { pan, expiry, track2, ic55 };
			if (waiting != null) {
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
}
