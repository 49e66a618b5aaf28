/*
 * Drives the signed-in app through its money screens under Robolectric, against the server that
 * AppRobot talks to. Most tests create a user, place orders for it through AccountTabTest.order
 * (amounts in cents: "100" shows as 1.00), sign in and open rows of the main screen's mine page.
 * The transfer test fills the form, chooses the bank and branch through list screens (pick) and
 * enters an SMS code (confirm), then checks that the transferable amount, the transfer record and
 * the balance row agree. The other tests cover the balance sums, the bank card rows and the paging
 * of channel records.
 */
package com.selronix.kingpay;

import static com.selronix.kingpay.AppRobot.click;
import static com.selronix.kingpay.AppRobot.mine;
import static com.selronix.kingpay.AppRobot.row;
import static com.selronix.kingpay.AppRobot.newUser;
import static com.selronix.kingpay.AppRobot.next;
import static com.selronix.kingpay.AppRobot.post;
import static com.selronix.kingpay.AppRobot.result;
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
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** A transfer to a bank account, the balances, the user's bank card, the WeChat and Alipay records. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

	/**
	 * Runs after every test, passed or failed, and hands the screens it opened to
	 * AppRobot.closeAll.
	 */
	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

	/**
	 * Read from the HTTP engine's user data, so it is called only after signIn; the direct posts
	 * send it as saruLruid.
	 */
	private static String saru() {
		return HandBrushHttpEngine.getInstance().getUserData().getSaruNum();
	}

	/** Picks the first row of a list screen opened from the given screen, and hands the choice back. */
	private static void pick(Activity from, int row, int list) {
		click(from, row);
		Activity lists = next(from);
		ListView lv = (ListView) lists.findViewById(list);
		// An empty list is filled by its search button; a list that loaded by itself is used as it
		// is.
		if (lv.getCount() == 0) {
			click(lists, R.id.search_btn);
		}
		waitUntil(() -> lv.getCount() > 0);
		lv.performItemClick(null, 0, 0);
		result(from, lists);
	}

	@Test
	public void transfer() {
		String phone = newUser(true, "");
		// One paid WeChat order of 100.00.
		AccountTabTest.order(phone, "WXMicroPaymentServlet", "10000", true);
		Activity main = mine(signIn(phone, "pass1234"));
		Activity check = row(main, R.id.more_transfer_tv);
		// 100.00 less a 0.38 fee leaves 99.62 to transfer.
		waitUntil(() -> texts(check).contains("可转账金额为99.62元"));
		click(check, R.id.next_step_btn);
		// The empty name is refused on the spot, so the toast is read at once with no wait.
		assertEquals("收款人姓名不可为空！", toast());
		type(check, R.id.trans_account_name_edit, "李四");
		type(check, R.id.bank_card_num_edit, "6217000010002000300");
		pick(check, R.id.bank_name_ll, R.id.banks_list);
		pick(check, R.id.branch_name_ll, R.id.bank_list);
		type(check, R.id.transfer_amount_edit, "."); // a lone point, before the amount
		type(check, R.id.transfer_amount_edit, "99.62");
		assertTrue(texts(check).containsAll(Arrays.asList("中国工商银行", "中国工商银行股份有限公司北京西单支行")));
		confirm(check);
		waitUntil(() -> "可转账余额不足".equals(toast())); // the whole balance leaves nothing for the fee
		type(check, R.id.transfer_amount_edit, "50");
		// 50 leaves 49.62, enough for the fee, so this time the code screen opens and finishes by
		// itself.
		Activity code = confirm(check);
		waitUntil(code::isFinishing);
		// The code screen's result closes the transfer form as well.
		result(check, code);
		assertTrue(check.isFinishing());
		Activity again = row(main, R.id.more_transfer_tv);
		// 99.62 − 50.00 − 0.15 fee = 49.47.
		waitUntil(() -> texts(again).contains("可转账金额为49.47元"));
		Activity water = row(main, R.id.more_transfer_water_tv);
		waitUntil(() -> texts(water).containsAll(Arrays.asList("李四", "6217000010002000300", "金　额：50.00", "手续费：0.15")));
		Activity balance = row(main, R.id.more_balance_tv);
		waitUntil(() -> texts(balance).contains("￥49.47"));
	}

	/** The transfer screen's next step, then the code screen: the code asked for and the transfer confirmed. */
	private static Activity confirm(Activity check) {
		click(check, R.id.next_step_btn);
		Activity code = next(check);
		click(code, R.id.obtian_auth_code_btn);
		// The six-character check waits for the code field to be filled after the request before
		// confirming.
		waitUntil(() -> ((TextView) code.findViewById(R.id.msg_auth_code_edit)).length() == 6);
		click(code, R.id.confirm_trans_account_btn);
		return code;
	}

	/** The day's money is the paid orders less their fees, less withdrawals, as the 账户余额 row shows; a transfer above it is refused. */
	@Test
	public void balances() {
		String phone = newUser(true, "");
		// Paid orders of 100.00 by WeChat and 50.00 by Alipay; the 7.77 QQ order is unpaid and
		// counts for nothing.
		AccountTabTest.order(phone, "WXMicroPaymentServlet", "10000", true);
		AccountTabTest.order(phone, "ZFBServlet", "5000", true);
		AccountTabTest.order(phone, "QQCodePayServlet", "777", false);
		Activity main = mine(signIn(phone, "pass1234"));
		// A 20.00 withdrawal: (100.00 − 0.38) + (50.00 − 0.19) − 20.00 = 129.43.
		assertTrue(post("/PhonePospInterface/GetSracT0ThingServlet", "saruLruid", saru(), "getMoney", "20").contains("取现成功"));
		Activity check = row(main, R.id.more_transfer_tv);
		waitUntil(() -> texts(check).contains("可转账金额为129.43元"));
		Activity balance = row(main, R.id.more_balance_tv);
		waitUntil(() -> texts(balance).contains("￥129.43"));
		// 129.44 is one cent over the 129.43 worked out above, and the server refuses it.
		assertTrue(post("/PhonePospInterface/GetSracTransferServlet", "saruLruid", saru(), "getMoney", "129.44", "bank", "中国银行",
				"bankfz", "中国银行北京分行", "bankCardNo", "6217000010002000300", "zzname", "李四", "verifyCode", "1").contains("可转账余额不足"));
	}

	@Test
	public void myBankCard() {
		Activity main = mine(signIn(newUser(true, ""), "pass1234"));
		Activity card = row(main, R.id.more_mycard_tv);
		waitUntil(() -> texts(card).contains("6222    ****    ****    3445"));
		Activity bank = row(main, R.id.more_mybank_tv);
		waitUntil(() -> texts(bank).containsAll(Arrays.asList("张三", "中国工商银行", "6222020200112233445")));
	}

	/** 101 paid WeChat orders and a closed one come 100 a page; the Alipay records hold only the Alipay order. */
	@Test
	public void channelRecords() {
		String phone = newUser(true, "");
		// 101 paid orders of 1.00 each, one more than the first page of 100 holds.
		for (int i = 0; i < 101; i++) {
			AccountTabTest.order(phone, "WXMicroPaymentServlet", "100", true);
		}
		// A 2.00 order left unpaid and then closed, listed as a closed trade.
		post("/PhonePospInterface/CloseOrderServlet", "orderNo", AccountTabTest.order(phone, "WXMicroPaymentServlet", "200", false));
		AccountTabTest.order(phone, "ZFBServlet", "5000", true);
		Activity main = mine(signIn(phone, "pass1234"));
		Activity weChat = row(main, R.id.more_wechat_water_tv);
		PullToRefreshListView ptr = (PullToRefreshListView) weChat.findViewById(R.id.wechat_stream_ptrl);
		ListView lv = ptr.getRefreshableView();
		// The adapter also counts the list's header and footer views, so they are added to the 100
		// rows.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 100 + lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		assertTrue(texts(weChat).containsAll(Arrays.asList("金额：2.00", "交易已关闭", "金额：1.00", "手续费：0.00", "交易成功")));
		// Scrolls to the end of the first page and lets the main looper run for 100 ms so the
		// layout settles before the drag.
		lv.setSelection(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// A drag that starts 10 px above the bottom and moves up in 30 steps of 20 px, 600 px in
		// all; it pulls from the list's end to load the next page.
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() - 10;
		float[] drag = new float[62];
		for (int i = 0; i < 62; i += 2) {
			drag[i] = x;
			drag[i + 1] = y - Math.min(i, 60) * 10;
		}
		AppRobot.touch(ptr, drag);
		// 101 paid plus 1 closed makes 102 rows once the second page is in.
		waitUntil(() -> lv.getAdapter().getCount() == 102 + lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		Activity ali = row(main, R.id.more_alipay_water_tv);
		waitUntil(() -> texts(ali).containsAll(Arrays.asList("金额：50.0", "手续费：0.19", "交易成功")));
		// None of the 1.00 WeChat orders show up among the Alipay records.
		assertFalse(texts(ali).contains("金额：1.0"));
	}
}
