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
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubdevice.ScanActivity;
import stubdevice.YfReader;

/** Issues 9 and 10: collecting with the AC (itron), TY (whty), YF and P27 card readers; binding a reader's serial number. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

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
		YfReader.presentCard(null, null, null, null);
	}

	/** Signed in as a verified user, a reader chosen in the collect button's long-press menu. */
	private static Activity menu(int item) {
		return menu(signIn(newUser(true, ""), "pass1234"), "", item);
	}

	/** The amount typed on the main screen's keypad, then an item of the collect button's long-press menu. */
	private static Activity menu(Activity main, String amount, int item) {
		QRCodePayTest.keys(main, amount);
		main.findViewById(R.id.make_coll_btn1).performLongClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		return next(main);
	}

	private static String saru() {
		return HandBrushHttpEngine.getInstance().getUserData().getSaruNum();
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

	/** The keypad amount reaches the reader through the reader type and consume type screens. */
	@Test
	public void acBluetooth() {
		Activity choice = menu(signIn(newUser(true, ""), "pass1234"), "66.80", 1);
		click(choice, R.id.bluetooth_card_reader_rb);
		Activity consume = next(choice);
		click(consume, R.id.retail_consume_btn);
		Activity bt = next(consume);
		pickReader();
		waitUntil(() -> bt.findViewById(R.id.swing_card_ll).isShown());
		BLECommandController.presentCard(PAN, "2512", TRACK2, null);
		signSlip(next(bt), "66.8", PAN);
		assertTrue(post("/PhonePospInterface/TransOrderServlet", "saru", saru()).contains("66.80"));
	}

	/** The keypad amount is shown and collected when the reader's own amount field is left empty. */
	@Test
	public void acAudio() {
		Activity audio = menu(signIn(newUser(true, ""), "pass1234"), "52.30", 0);
		CSwiper.plug(true);
		waitUntil(() -> audio.findViewById(R.id.audio_swing_card_ll).isShown());
		assertTrue(texts(audio).contains("￥52.3元"));
		CSwiper.presentCard(PAN, "2512", TRACK2, null);
		pin(audio, "123456");
		Activity slip = next(audio);
		assertTrue(texts(slip).contains("￥52.3"));
		assertTrue(post("/PhonePospInterface/TransOrderServlet", "saru", saru()).contains("52.30"));
	}

	/** Try also: the reader can't read the card, then no card comes in time. */
	@Test
	public void acAudioErrors() {
		Activity audio = menu(signIn(newUser(true, ""), "pass1234"), "1", 0);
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

	/** No reader type saved yet: a credit-card repayment from the mine tab, of the amount typed, by the TY reader. */
	@Test
	public void ty() {
		Activity main = AppRobot.mine(signIn(newUser(true, ""), "pass1234"));
		post("/PhonePospInterface/CreditPaymentAddServlet", "saruLruid", saru(), "cardNum", "6225880011223344", "creditName", "李四", "bankName", "中国银行");
		Activity cards = AppRobot.row(main, R.id.more_credit_tv);
		ListView saved = (ListView) cards.findViewById(R.id.banks_ptrl);
		waitUntil(() -> saved.getChildCount() == 1);
		saved.performItemClick(saved.getChildAt(0), 0, 0);
		Activity pay = next(cards);
		type(pay, R.id.amount_pay_edit, "456.7");
		click(pay, R.id.payment_btn);
		Activity ty = next(pay);
		inRange("TY-BT01", "00:11:22:33:44:88");
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(list).clickOnItem(0);
		list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		waitUntil(() -> ty.findViewById(R.id.swing_card_ll).isShown());
		DeviceApi.presentCard(PAN, "2512", TRACK2, null);
		pin(ty, "123456");
		signSlip(next(ty), "456.7", PAN);
		assertTrue(post("/PhonePospInterface/CreditPaymentWaterServlet", "saruLruid", saru()).contains("\"trade_money\":\"456.70\""));
	}

	/** Two keypad amounts collected by the YF reader, each with its card; the keypad is cleared on coming back. */
	@Test
	public void yf() {
		Activity main = signIn(newUser(true, ""), "pass1234");
		yf(main, "213.7", PAN);
		AppRobot.resume(main);
		yf(main, "12.34", "6222020200445566");
		String water = post("/PhonePospInterface/TransOrderServlet", "saru", saru());
		assertTrue(water, water.contains("213.70") && water.contains("12.34"));
	}

	private static void yf(Activity main, String amount, String pan) {
		Activity yf = menu(main, amount, 2);
		inRange("YF-BT01", "00:11:22:33:44:77");
		pickReader();
		waitUntil(() -> yf.findViewById(R.id.swing_card_ll).isShown());
		YfReader.presentCard(pan, "2512", pan + "D2512201123456780000", IC55);
		pin(yf, "123456");
		signSlip(next(yf), amount, pan);
		YfReader.presentCard(null, null, null, null);
	}

	/** A 一码付 code scanned from the collect button's long-press menu is bound to the user. */
	@Test
	public void bindYmf() {
		Activity main = signIn(newUser(true, ""), "pass1234");
		ScanActivity.present("http://ymf/bind?sn=YMF" + saru());
		AppRobot.result(main, menu(main, "", 5));
		waitUntil(() -> "绑定成功".equals(toast()));
		assertTrue(post("/PhonePospInterface/IsbindYmfServlet", "saru", saru()).contains("已绑定一码付"));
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
}
