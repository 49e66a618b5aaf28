/*
 * Drives the app under Robolectric to collect a payment by QR code, from the main keypad through
 * the choice screen to the QR screen. qr signs in a new verified user, types the amount, picks a
 * way and presses okPay, then returns the QR screen. scan decodes the shown bitmap with ZXing and
 * keeps the URL's path, which post then pays the way a payer's wallet would. The shared fields
 * main and choose are written by qr and read afterwards in collect, so qr must run before those
 * checks. The tests cover the success screen, which screens finish on leaving it, rounding to fen,
 * order closing and the amount limits.
 */
package com.selronix.kingpay;

import static com.selronix.kingpay.AppRobot.click;
import static com.selronix.kingpay.AppRobot.newUser;
import static com.selronix.kingpay.AppRobot.next;
import static com.selronix.kingpay.AppRobot.post;
import static com.selronix.kingpay.AppRobot.resume;
import static com.selronix.kingpay.AppRobot.signIn;
import static com.selronix.kingpay.AppRobot.texts;
import static com.selronix.kingpay.AppRobot.toast;
import static com.selronix.kingpay.AppRobot.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Collecting by WeChat, Alipay or QQ QR code from the main screen's keypad. */
@RunWith(RobolectricTestRunner.class)
public class QRCodePayTest {

	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

	/**
	 * Indexed by digit value in keys (KEYS[c - '0']), so the order must stay 0 to 9: '7' gives
	 * index 7, which is num_7_btn1.
	 */
	private static final int[] KEYS = {R.id.num_0_btn1, R.id.num_1_btn1, R.id.num_2_btn1, R.id.num_3_btn1, R.id.num_4_btn1,
			R.id.num_5_btn1, R.id.num_6_btn1, R.id.num_7_btn1, R.id.num_8_btn1, R.id.num_9_btn1};

	/**
	 * Types the amount, then presses the collect button. ReaderTest calls keys alone because it
	 * long-presses that button instead.
	 */
	static void keypad(Activity main, String amount) {
		keys(main, amount);
		click(main, R.id.make_coll_btn1);
	}

	/**
	 * Only digits and '.' are handled. Any other character gives an index outside KEYS and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static void keys(Activity main, String amount) {
		for (char c : amount.toCharArray()) {
			click(main, c == '.' ? R.id.point_btn1 : KEYS[c - '0']);
		}
	}

	/**
	 * Set by qr so that collect can check, after the flow, which screens finished and which
	 * stayed.
	 */
	private Activity main, choose;

	/** Signed in as a verified user: the amount on the keypad, a way chosen → the QR screen. */
	private Activity qr(String amount, int way) {
		main = signIn(newUser(true, ""), "pass1234");
		return qr(main, amount, way);
	}

	/**
	 * Overwrites choose on every call. next(main) is the screen that the keypad's collect button
	 * started.
	 */
	private Activity qr(Activity main, String amount, int way) {
		keypad(main, amount);
		choose = next(main);
		click(choose, way);
		click(choose, R.id.okPay);
		return next(choose);
	}

	/** What a payer's wallet reads from the QR code shown: the payment URL's path. */
	static String scan(Activity qr) throws Exception {
		// Assumes the image view already holds a BitmapDrawable; a null drawable would throw here.
		// That is why callers first wait for the fee text or for the drawable.
		Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// The PURE_BARCODE hint tells ZXing the image holds only an unrotated code, so it reads
		// the code straight from the pixels.
		String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
				java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();
		// Keeps everything from "/stub/" onward so that post reaches the test server whatever host
		// the code names. If "/stub/" is absent, indexOf gives -1 and substring throws.
		return url.substring(url.indexOf("/stub/"));
	}

	/** The success screen left by its 返回 button, or by the Back key. */
	private void collect(int way, String title, boolean backKey) throws Exception {
		Activity qr = qr("100.50", way);
		assertEquals(title, qr.getTitle());
		waitUntil(() -> texts(qr).contains("手续费0.38元"));
		assertTrue(texts(qr).contains("￥ 100.50"));
		// Posting the scanned path stands for the payer paying, and the server's reply must report
		// success.
		assertTrue(post(scan(qr)).contains("支付成功"));
		Activity done = next(qr);
		assertTrue(texts(done).contains("￥100.50"));
		if (backKey) {
			// The Back key goes straight to onKeyDown; idle then runs the queued looper work so
			// that isFinishing reflects it.
			done.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			AppRobot.idle();
		} else {
			click(done, R.id.returnBack);
		}
		// Leaving the success screen must finish it and the choice screen while the main screen
		// stays.
		assertTrue(done.isFinishing() && choose.isFinishing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void weChat() throws Exception {
		collect(R.id.wechatPay, "微信扫支付", false);
	}

	@Test
	public void alipay() throws Exception {
		collect(R.id.aliPay, "支付宝支付", false);
	}

	@Test
	public void qq() throws Exception {
		collect(R.id.qqPay, "QQ钱包支付", true);
	}

	/** Amounts typed in yuan reach the server in whole fen, rounded, by every way. */
	@Test
	public void fenAreRounded() throws Exception {
		main = signIn(newUser(true, ""), "pass1234");
		int[] ways = {R.id.wechatPay, R.id.aliPay, R.id.qqPay};
		for (int i = 0; i < 6; i++) {
			// Runs six times: i 0–2 use 4.35 and i 3–5 use 66.6, and ways[i % 3] gives each way
			// one payment of each amount.
			Activity qr = qr(main, i < 3 ? "4.35" : "66.6", ways[i % 3]);
			waitUntil(() -> ((ImageView) qr.findViewById(R.id.qr_code_iv)).getDrawable() != null);
			post(scan(qr));
			// resume(main) brings the main screen back to the foreground before its keypad is used
			// again.
			click(next(qr), R.id.returnBack);
			resume(main);
		}
		click(main, R.id.account_btn);
		// Waiting for "66.60" ensures the account list has loaded before the total is checked.
		waitUntil(() -> texts(main).contains("66.60"));
		assertTrue(texts(main).contains("212.85")); // 3 × 4.35 + 3 × 66.60
	}

	@Test
	public void leavingClosesTheOrder() throws Exception {
		Activity qr = qr("10", R.id.wechatPay);
		// The order number is taken as everything after the first '=' in the scanned path.
		String pay = scan(qr), no = pay.substring(pay.indexOf('=') + 1);
		String saru = HandBrushHttpEngine.getInstance().getUserData().getSaruNum();
		qr.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(qr.isFinishing());
		// Polls the status servlet until the order reads closed, because Back only starts the
		// closing.
		waitUntil(() -> post("/PhonePospInterface/QueryTransStatusServlet", "orderNo", no, "saruLruid", saru).contains("订单已关闭"));
		assertTrue(post(pay).contains("订单已关闭"));
	}

	@Test
	public void amountLimits() {
		Activity main = signIn(newUser(true, ""), "pass1234");
		// Typing 5 and then deleting it leaves the amount empty before collect is pressed.
		keypad(main, "5");
		click(main, R.id.num_back_btn1);
		click(main, R.id.make_coll_btn1);
		assertEquals("收款金额不可为空！", toast());
		keypad(main, "2");
		assertEquals("收款金额不可小于3元！", toast());
		// Deletes the "2" so that "60000" is not appended to it.
		click(main, R.id.num_back_btn1);
		// 60000 passes the keypad checks and opens the choice screen; the 50000 upper limit is
		// only refused once okPay is pressed.
		keypad(main, "60000");
		Activity choose = next(main);
		click(choose, R.id.wechatPay);
		click(choose, R.id.okPay);
		assertEquals("收款金额不可大于50000元！", toast());
	}
}
