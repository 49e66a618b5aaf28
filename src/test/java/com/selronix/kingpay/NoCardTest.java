/*
 * Tests quick payment with a saved credit card and an SMS code, and credit-card repayment by QR
 * code or by the JHL Bluetooth reader. Most tests reach the quick-payment screen through noCard,
 * which signs in a new verified user and keys an amount, then add the card through addCard and
 * pick it with chooseCard; the card number and phone are fixed so the server's code and duplicate
 * checks can be aimed at them. Results are checked both on screen and by posting to the server,
 * and the reader's presented card and amount are reset after every test.
 */
package com.selronix.kingpay;

import static com.selronix.kingpay.AppRobot.click;
import static com.selronix.kingpay.AppRobot.mine;
import static com.selronix.kingpay.AppRobot.row;
import static com.selronix.kingpay.AppRobot.newUser;
import static com.selronix.kingpay.AppRobot.next;
import static com.selronix.kingpay.AppRobot.open;
import static com.selronix.kingpay.AppRobot.post;
import static com.selronix.kingpay.AppRobot.result;
import static com.selronix.kingpay.AppRobot.server;
import static com.selronix.kingpay.AppRobot.signIn;
import static com.selronix.kingpay.AppRobot.texts;
import static com.selronix.kingpay.AppRobot.toast;
import static com.selronix.kingpay.AppRobot.type;
import static com.selronix.kingpay.AppRobot.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidos.robert.comm.api.CommunicationManagerBase;
import com.selronix.kingpay.activity.CreditPayWaterActivity;
import com.selronix.kingpay.utils.SharedPreferencesUtil;

import com.selronix.kingpay.activity.NoCardPayWaterActivity;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

/** Quick payment with a saved credit card and an SMS code; credit-card repayment. */
@RunWith(RobolectricTestRunner.class)
public class NoCardTest {

	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

	/**
	 * The same card is added on both add screens; the quick-payment screen shows it masked down to
	 * its last four digits, and PHONE is the number the server's SMS codes are looked up by.
	 */
	static final String CARD = "6225880011223344", PHONE = "13812345678";

	@After
	public void takeCardAway() {
		// Reuses the reader test's cleanup, which clears the card presented to the reader and sets
		// its amount back to 1.00.
		new JHLReaderTest().takeCardAway();
	}

	/** Signed in as a verified user: the amount on the keypad, the card way → the quick-payment screen. */
	private static Activity noCard(String amount) {
		Activity main = signIn(newUser(true, ""), "pass1234");
		QRCodePayTest.keypad(main, amount);
		Activity choose = next(main);
		// Choosing the card way and confirming leads from the keypad's payment choice to the
		// quick-payment screen.
		click(choose, R.id.shuakaPay);
		click(choose, R.id.okPay);
		return next(choose);
	}

	/** The add-card screen of the quick-payment screen, filled in with the card number and CVV2, then submitted. */
	private static Activity addCard(Activity noCard, String cvv2) {
		click(noCard, R.id.nocard_add_btn);
		Activity add = next(noCard);
		type(add, R.id.credit_num_edit11, CARD);
		type(add, R.id.nocard_cvv1, cvv2);
		type(add, R.id.nocard_phoneNum1, PHONE);
		click(add, R.id.nocard_insert);
		// The add screen is returned without waiting, so each caller decides whether to expect a
		// toast or for the screen to finish.
		return add;
	}

	/** A card added on the quick-payment screen and chosen there. */
	private static void chooseCard(Activity noCard) {
		Activity add = addCard(noCard, "123");
		waitUntil(add::isFinishing);
		// The add screen's result is handed back to the quick-payment screen, which then reloads
		// its card list.
		result(noCard, add);
		ListView list = (ListView) noCard.findViewById(R.id.nocard_list);
		waitUntil(() -> list.getChildCount() == 1);
		// Ticking the row's check box is what selects the card for payment; idling lets the screen
		// act on it.
		list.getChildAt(0).findViewById(R.id.nocard_cek).performClick();
		AppRobot.idle();
	}

	private static String saru() {
		return HandBrushHttpEngine.getInstance().getUserData().getSaruNum();
	}

	@Test
	public void quickPayment() {
		Activity noCard = noCard("200");
		chooseCard(noCard);
		assertTrue(texts(noCard).containsAll(Arrays.asList("￥ 200", "**** **** **** 3344")));
		click(noCard, R.id.nocard_next_btn);
		Activity code = next(noCard);
		// The code typed is picked to differ from the last one sent: if that was 000000 the test
		// types 000001, otherwise 000000, so the first submit always fails.
		type(code, R.id.nocard_versionCode_et, server.lastCode(PHONE).equals("000000") ? "000001" : "000000");
		click(code, R.id.nocard_submitPay);
		waitUntil(() -> "验证码错误".equals(toast()));
		type(code, R.id.nocard_versionCode_et, server.lastCode(PHONE));
		click(code, R.id.nocard_submitPay);
		next(code);
		// A successful payment closes the quick-payment screen as well as the code screen.
		assertTrue(noCard.isFinishing());
		assertTrue(post("/PhonePospInterface/TransOrderServlet", "saru", saru()).contains("200.00"));
		Activity water = open(NoCardPayWaterActivity.class);
		// The records screen formats the amount as 200.0 while the server's orders hold 200.00, so
		// each side is checked in its own form.
		waitUntil(() -> texts(water).contains("200.0"));
	}

	/** Try also: an empty CVV2, then one the server refuses; the same card twice (refused on the phone, and by the server). */
	@Test
	public void cardChecks() {
		Activity noCard = noCard("200");
		addCard(noCard, "");
		// An empty CVV2 is refused on the phone at once, so the toast can be read without waiting.
		assertEquals("cvv2 不可为空！", toast());
		Activity refused = addCard(noCard, "12"); // refused by the server: the button is there for a retry
		waitUntil(() -> "信用卡信息不完整".equals(toast()));
		// After the server refuses a card, the insert button must still be enabled so the user can
		// retry.
		assertTrue(refused.findViewById(R.id.nocard_insert).isEnabled());
		chooseCard(noCard);
		addCard(noCard, "123");
		assertEquals("不可多次添加同一张卡！", toast());
		// Posting the same card straight to the server checks that it refuses duplicates on its
		// own, not only through the phone's check.
		assertTrue(post("/PhonePospInterface/InsertCreditCardServlet", "saruLruid", saru(), "type", "1", "cardNum", CARD, "cvv2", "123",
				"phone", PHONE, "expDate", "2612").contains("该卡已添加"));
	}

	/** A saved card repaid by QR code from the quick-payment screen: in the repayment records, not among the collections. */
	@Test
	public void repayByQrCode() throws Exception {
		Activity noCard = noCard("10");
		chooseCard(noCard);
		click(noCard, R.id.nocard_repay_btn);
		Activity repay = next(noCard);
		type(repay, R.id.credit_money, ".");
		click(repay, R.id.credit_submit);
		// A lone point is not a valid amount, so the repayment screen stops before reaching the QR
		// step.
		assertEquals("还款金额格式不正确！", toast());
		type(repay, R.id.credit_money, "300");
		click(repay, R.id.credit_submit);
		Activity qr = next(repay);
		assertTrue(post(QRCodePayTest.scan(qr)).contains("支付成功"));
		next(qr);
		Activity water = open(CreditPayWaterActivity.class);
		waitUntil(() -> texts(water).containsAll(Arrays.asList("张三", "金　额：300.00", CARD)));
		// The repayment is listed among repayment records but not among the server's collection
		// orders.
		assertFalse(post("/PhonePospInterface/TransOrderServlet", "saru", saru()).contains("300.00"));
	}

	/** A repayment card added with its bank through the repayment screen's 添加 is listed. */
	@Test
	public void addRepaymentCardWithItsBank() {
		Activity cards = row(mine(signIn(newUser(true, ""), "pass1234")), R.id.more_credit_tv);
		((ViewGroup) cards.findViewById(R.id.title_bar_right_container)).getChildAt(0).performClick();
		Activity add = next(cards);
		click(add, R.id.huankuan_next);
		assertEquals("信用卡号格式错误！", toast());
		type(add, R.id.credit_num, CARD);
		type(add, R.id.credit_name, "李四");
		// The bank spinner's adapter is filled once the bank list arrives; the bank dialog is only
		// opened after that.
		waitUntil(() -> ((Spinner) add.findViewById(R.id.banks_sp)).getAdapter() != null);
		click(add, R.id.bank_tv);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The bank name is read back from the label, so the list check does not depend on which
		// bank sits first.
		String bank = ((TextView) add.findViewById(R.id.credit_bankname)).getText().toString();
		click(add, R.id.huankuan_next);
		waitUntil(add::isFinishing);
		result(cards, add);
		ListView list = (ListView) cards.findViewById(R.id.banks_ptrl);
		waitUntil(() -> list.getChildCount() == 1 && list.isShown());
		assertTrue(texts(cards).containsAll(Arrays.asList(bank, "李四:" + CARD)));
	}

	/** A repayment card added on the repayment screen, paid by the JHL reader and signed; its record, not among the collections; the card deleted by sliding it open. */
	@Test
	public void repayByReader() {
		Activity main = mine(signIn(newUser(true, ""), "pass1234"));
		// Setting the device type to bluetooth makes the repayment screen open the Bluetooth
		// reader, whose paired device is named as a JHL reader.
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putValue("device_type", "bluetooth");
		BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CommunicationManagerBase.ADDRESS);
		shadowOf(d).setName("JHL-M60");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(d)));
		Activity cards = row(main, R.id.more_credit_tv);
		type(cards, R.id.bank_card_num_edit, CARD);
		type(cards, R.id.card_holder_name_edit, "李四");
		click(cards, R.id.bank_choice_ll);
		Activity banks = next(cards);
		ListView bankList = (ListView) banks.findViewById(R.id.list);
		// Item 8 of the bank list is the bank whose name is then expected in the card row.
		bankList.performItemClick(null, 8, 8);
		result(cards, banks);
		click(cards, R.id.confirm_btn);
		ListView list = (ListView) cards.findViewById(R.id.banks_ptrl);
		waitUntil(() -> list.getChildCount() == 1 && list.isShown());
		assertTrue(texts(cards).containsAll(Arrays.asList("中国银行", "李四:" + CARD)));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity pay = next(cards);
		click(pay, R.id.payment_btn);
		Activity reader = next(pay);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ListView readers = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		readers.performItemClick(readers.getAdapter().getView(0, null, readers), 0, 0);
		waitUntil(() -> "连接MPOS成功".equals(toast()));
		CommunicationManagerBase.AMOUNT = "88.00";
		CommunicationManagerBase.presentCard(JHLReaderTest.PAN, "2412", JHLReaderTest.TRACK2, null);
		click(reader, R.id.prepare_swing_card_btn);
		Activity slip = next(reader);
		click(slip, R.id.sign_ll);
		Activity signature = next(slip);
		click(signature, R.id.submit_btn);
		next(signature);
		Activity water = row(main, R.id.more_credit_water_tv);
		waitUntil(() -> texts(water).containsAll(Arrays.asList("李四", "金　额：88.00", CARD)));
		// The reader repayment, too, must stay out of the collection orders.
		assertFalse(post("/PhonePospInterface/TransOrderServlet", "saru", saru()).contains("88.00"));
		View row = list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
		// The drag runs along the row's middle from near the right edge to x=10; with a list 400
		// wide, x is 390 and the points are 390, 292.5, 195, 97.5 and 10, which slides the row
		// open.
		AppRobot.touch(list, x, y, x * 3 / 4, y, x / 2, y, x / 4, y, 10, y);
		assertTrue(row.getScrollX() > 0);
		// A tap at the right edge then hits the opened row's delete area; the list empties and the
		// server's query returns an empty array.
		AppRobot.touch(list, x, y, x, y);
		waitUntil(() -> list.getChildCount() == 0);
		assertEquals("[]", post("/PhonePospInterface/CreditPaymentQueryServlet", "saruLruid", saru()));
	}
}
