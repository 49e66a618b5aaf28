package com.selronix.kingpay;

import static com.selronix.kingpay.AppRobot.click;
import static com.selronix.kingpay.AppRobot.newUser;
import static com.selronix.kingpay.AppRobot.next;
import static com.selronix.kingpay.AppRobot.open;
import static com.selronix.kingpay.AppRobot.post;
import static com.selronix.kingpay.AppRobot.texts;
import static com.selronix.kingpay.AppRobot.toast;
import static com.selronix.kingpay.AppRobot.type;
import static com.selronix.kingpay.AppRobot.signIn;
import static com.selronix.kingpay.AppRobot.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.androidos.robert.comm.api.CommunicationManagerBase;
import com.selronix.kingpay.activity.t0.TakeNowActivity;
import com.selronix.kingpay.cardreader.view.NewAudioMakeCollActivity;
import com.selronix.kingpay.cardreader.view.NewBluetoothMakeCollActivity;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;

/** Collecting with the JHL card readers: the reader type, the reader, the slip and its signature. */
@RunWith(RobolectricTestRunner.class)
public class JHLReaderTest {

	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

	static final String PAN = "6222020200112233445", TRACK2 = PAN + "D24122010000000000";

	@After
	public void takeCardAway() {
		CommunicationManagerBase.presentCard(null, null, null, null);
		CommunicationManagerBase.AMOUNT = "1.00";
	}

	/** Signed in as a verified user: an item of the collect button's long-press menu, the reader type; returns the screen after it. */
	private static Activity chooseType(int item, int type) {
		Activity main = signIn(newUser(true, ""), "pass1234");
		main.findViewById(R.id.make_coll_btn1).performLongClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		Activity choice = next(main);
		((RadioButton) choice.findViewById(type)).setChecked(true);
		return next(choice);
	}

	private static void rightButton(Activity a) {
		((ViewGroup) a.findViewById(R.id.title_bar_right_container)).getChildAt(0).performClick();
	}

	/** Swiping before the reader is plugged does nothing; the amount entered on the audio reader's screen is collected: the slip shows it and the reader's serial number. */
	@Test
	public void audioReader() {
		Activity consume = chooseType(1, R.id.audio_card_reader_rb);
		click(consume, R.id.retail_consume_btn);
		Activity audio = next(consume);
		assertTrue(audio instanceof NewAudioMakeCollActivity);
		type(audio, R.id.money_edit, "19.99");
		click(audio, R.id.prepare_swing_card_btn); // no reader plugged yet: nothing happens
		assertFalse(audio.isFinishing());
		CommunicationManagerBase.plug(audio, true);
		rightButton(audio);
		waitUntil(() -> ShadowLog.getLogsForTag("JHL").stream().anyMatch(l -> l.msg.equals(CommunicationManagerBase.SN)));
		CommunicationManagerBase.presentCard(PAN, "2412", TRACK2, null);
		click(audio, R.id.prepare_swing_card_btn);
		assertTrue(texts(next(audio)).containsAll(Arrays.asList("￥19.99", PAN, CommunicationManagerBase.SN)));
	}

	/** The JHL Bluetooth reader screen as a credit-card repayment opens it (nothing on the main screen leads there), with a paired reader. */
	private static Activity bluetooth() {
		signIn(newUser(true, ""), "pass1234");
		BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CommunicationManagerBase.ADDRESS);
		shadowOf(d).setName("JHL-M60");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(d)));
		return open(NewBluetoothMakeCollActivity.class);
	}

	private static void pickReader() {
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView() instanceof ListView);
		ListView list = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitUntil(() -> "连接MPOS成功".equals(toast()));
	}

	@Test
	public void bluetoothReader() {
		Activity reader = bluetooth();
		pickReader();
		CommunicationManagerBase.AMOUNT = "88.00";
		CommunicationManagerBase.presentCard(PAN, "2412", TRACK2, "9F2608AABBCCDDEEFF0011");
		click(reader, R.id.prepare_swing_card_btn);
		Activity slip = next(reader);
		String ref = slip.getIntent().getStringExtra("refer_num");
		assertTrue(texts(slip).toString(), texts(slip).containsAll(Arrays.asList("￥88.0", PAN, ref, CommunicationManagerBase.SN)));
		click(slip, R.id.sign_ll);
		Activity signature = next(slip);
		click(signature, R.id.submit_btn);
		assertTrue(next(signature) instanceof TakeNowActivity);
		String saru = HandBrushHttpEngine.getInstance().getUserData().getSaruNum();
		assertTrue(post("/PhonePospInterface/TransOrderServlet", "saru", saru).contains(ref));
	}

	/** Try also: swiping before the reader is connected; an amount of 0 keyed in on the reader. */
	@Test
	public void swipeUnconnectedAndZeroAmount() {
		Activity reader = bluetooth();
		click(reader, R.id.prepare_swing_card_btn);
		assertEquals("尚未连接刷卡器,请先连接刷卡器...", toast());
		pickReader();
		CommunicationManagerBase.AMOUNT = "0.00";
		CommunicationManagerBase.presentCard(PAN, "2412", TRACK2, null);
		click(reader, R.id.prepare_swing_card_btn);
		waitUntil(() -> "交易金额有误".equals(toast()));
		assertFalse(reader.isFinishing());
	}

	/** Try also: the amount screen (menu item P27) refuses an empty amount, 0 and a fraction of a cent, and hands a large amount on to the cent. */
	@Test
	public void zeroAmountOnTheKeypad() {
		Activity amount = chooseType(4, R.id.bluetooth_card_reader_rb);
		click(amount, R.id.make_coll_btn);
		assertEquals("收款金额不可为空！", toast());
		click(amount, R.id.num_0_btn);
		click(amount, R.id.make_coll_btn);
		assertEquals("收款金额不可小于一分！", toast());
		keys(amount, "1.005");
		click(amount, R.id.make_coll_btn);
		assertEquals("收款金额最多两位小数！", toast());
		keys(amount, "654321.99");
		click(amount, R.id.make_coll_btn);
		assertTrue(texts(next(amount)).contains("654321.99元"));
	}

	/** Clears the keypad and keys in the amount. */
	private static void keys(Activity amount, String keyed) {
		click(amount, R.id.clear_btn);
		for (char c : keyed.toCharArray()) {
			click(amount, c == '.' ? R.id.point_btn : amount.getResources().getIdentifier("num_" + c + "_btn", "id", amount.getPackageName()));
		}
	}
}
