/*
 * Robolectric tests that create users and QR orders through the replacement server, then sign in
 * and check the account screens by their visible texts. order signs in over HTTP to get the
 * merchant number, creates an order and optionally marks it paid. bill opens the account tab and
 * taps this month's order with the given amount. The After hook closes every screen still open, so
 * each test starts from the launcher.
 */
package com.selronix.kingpay;

import static com.selronix.kingpay.AppRobot.click;
import static com.selronix.kingpay.AppRobot.newUser;
import static com.selronix.kingpay.AppRobot.next;
import static com.selronix.kingpay.AppRobot.post;
import static com.selronix.kingpay.AppRobot.signIn;
import static com.selronix.kingpay.AppRobot.texts;
import static com.selronix.kingpay.AppRobot.toast;
import static com.selronix.kingpay.AppRobot.type;
import static com.selronix.kingpay.AppRobot.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.LirunItem;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The account tab: records, an order's details, feedback on it, and an agent's profit. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

	/**
	 * JUnit runs this after a failed test as well, so screens left open never carry over.
	 */
	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

	/** A QR order of the user for fen, at the given path; paid by the payer unless it is left open. */
	static String order(String phone, String path, String fen, boolean paid) {
		// Amounts are in fen; "10050" later shows as "100.50".
		String saru = new Gson().fromJson(post("/PhonePospInterface/SignInServlet", "phone", phone, "password", "pass1234"), UserData.class).getSaruNum();
		String no = new Gson().fromJson(post("/PhonePospInterface/" + path, "transAmt", fen, "saruLruid", saru, "type", "w"), FacePayData.class).getOrderNo();
		if (paid) {
			// Skipped for an open order, which the records test expects to stay off the list.
			post("/stub/pay", "orderNo", no);
		}
		return no;
	}

	private Activity main;

	/** Signed in: the account tab, then the details of this month's order for that amount. */
	private Activity bill(String phone, String amount) {
		main = signIn(phone, "pass1234");
		click(main, R.id.account_btn);
		ExpandableListView ev = (ExpandableListView) main.findViewById(R.id.expandableListView1);
		// The adapter is set only after the records request returns.
		waitUntil(() -> ev.getExpandableListAdapter() != null);
		ExpandableListAdapter a = ev.getExpandableListAdapter();
		int c = 0;
		// Group 1 holds this month's orders; the loop has no bound, so the amount must be present
		// there.
		while (!amount.equals(((common) a.getChild(1, c)).getAmt())) {
			c++;
		}
		// The child's packed position is turned into a flat position, which also counts group
		// headers.
		ev.performItemClick(null, ev.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, c)), 0);
		Activity bill = next(main);
		// The card number showing means the detail request has returned.
		waitUntil(() -> texts(bill).contains("6222020200112233445"));
		return bill;
	}

	@Test
	public void records() {
		String phone = newUser(true, "");
		order(phone, "WXMicroPaymentServlet", "10050", true);
		String ali = order(phone, "ZFBServlet", "30000", true);
		order(phone, "QQCodePayServlet", "777", false);
		Activity bill = bill(phone, "300.00");
		// 400.5 is the paid total, 100.50 + 300.00; the unpaid 7.77 order must not be listed.
		assertTrue(texts(main).containsAll(Arrays.asList("400.5", "100.50", "300.00")));
		assertFalse(texts(main).contains("7.77") || main.findViewById(R.id.account_fail).isShown());
		// The expected net is 300.00 minus the 1.14 fee, which is 298.86.
		assertTrue(texts(bill).containsAll(Arrays.asList("支付宝支付", "￥300.00", "￥1.14", ali, "￥298.86", "交易成功", "中国工商银行北京西单支行")));
	}

	@Test
	public void feedback() {
		String phone = newUser(true, "");
		order(phone, "WXMicroPaymentServlet", "10050", true);
		Activity bill = bill(phone, "100.50");
		click(bill, R.id.user_feedback);
		Activity form = next(bill);
		// An empty submit must stop at the type message, then 121 characters of content at the
		// length message; only the valid form reaches the server and its result dialog.
		click(form, R.id.but_up);
		assertEquals(form.getString(R.string.type_not_none), toast());
		type(form, R.id.type, "到账");
		type(form, R.id.content, new String(new char[121]).replace('\0', '慢'));
		click(form, R.id.but_up);
		assertEquals(form.getString(R.string.content_too_long), toast());
		type(form, R.id.content, "款项还没到账");
		click(form, R.id.but_up);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		click(form, R.id.usercontent_history);
		Activity history = next(form);
		waitUntil(() -> texts(history).containsAll(Arrays.asList("到账", "款项还没到账", "未处理")));
		PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.listView);
		// The position equals the header count, so the first data row is tapped.
		list.getRefreshableView().performItemClick(null, list.getRefreshableView().getHeaderViewsCount(), 0);
		assertTrue(texts(next(history)).containsAll(Arrays.asList("到账", "款项还没到账", "未处理")));
	}

	@Test
	public void profit() {
		// The customer is referred by the agent and the third user by the customer; /stub/agent
		// then acts on the first user.
		String agent = newUser(true, ""), customer = newUser(true, agent);
		post("/stub/agent", "phone", agent);
		// Each order is 35000000 fen, that is 350000.00 yuan.
		order(customer, "WXMicroPaymentServlet", "35000000", true);
		order(newUser(true, customer), "ZFBServlet", "35000000", true);
		order(agent, "WXMicroPaymentServlet", "35000000", true);
		main = signIn(agent, "pass1234");
		click(main, R.id.account_btn);
		// The test waits for account_fail to show, then taps it to reach the profit summary.
		waitUntil(() -> main.findViewById(R.id.account_fail).isShown());
		click(main, R.id.account_fail);
		waitUntil(() -> texts(main).contains("微信收款"));
		// 105.0 is the sum of the 70.00 WeChat and 35.00 Alipay amounts.
		assertTrue(texts(main).containsAll(Arrays.asList("105.0", "70.00", "支付宝收款", "35.00", "利润明细")));
		ExpandableListView profits = (ExpandableListView) main.findViewById(R.id.expandableListView);
		int c = 0;
		// As in bill, the WeChat row must exist in group 0, since the loop has no bound.
		while (!"微信收款".equals(((LirunItem) profits.getExpandableListAdapter().getChild(0, c)).getBiz_type())) {
			c++;
		}
		profits.performItemClick(null, profits.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, c)), 0);
		assertTrue(texts(next(main)).contains("微信支付"));
		click(main, R.id.lirun_submit);
		Activity take = next(main);
		// Waits for the account name that newUser registered, which shows the withdraw data has
		// arrived.
		waitUntil(() -> texts(take).contains("张三"));
		assertTrue(texts(take).containsAll(Arrays.asList("￥105.0", "11010519491231002X", "6222020200112233445", "中国工商银行", "1")));
	}
}
