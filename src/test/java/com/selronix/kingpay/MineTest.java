/*
 * Drives the app's "mine" tab end to end: each test creates users, signs in and walks from screen
 * to screen through AppRobot, which also posts straight to the test server to seed orders,
 * messages and releases or to check its records. Each test starts with the camera, storage and
 * phone-state permissions granted and ends with every screen closed, so tests share only the
 * server's data. Several tests relaunch the boot screen mid-test to check what a later start
 * shows, such as the level, the unread badge or the login screen.
 */
package com.selronix.kingpay;

import static com.selronix.kingpay.AppRobot.click;
import static com.selronix.kingpay.AppRobot.connect;
import static com.selronix.kingpay.AppRobot.mine;
import static com.selronix.kingpay.AppRobot.row;
import static com.selronix.kingpay.AppRobot.newUser;
import static com.selronix.kingpay.AppRobot.next;
import static com.selronix.kingpay.AppRobot.open;
import static com.selronix.kingpay.AppRobot.post;
import static com.selronix.kingpay.AppRobot.signIn;
import static com.selronix.kingpay.AppRobot.texts;
import static com.selronix.kingpay.AppRobot.toast;
import static com.selronix.kingpay.AppRobot.type;
import static com.selronix.kingpay.AppRobot.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selronix.kingpay.activity.BigTouXiangActivity;
import com.selronix.kingpay.activity.BootActivity;
import com.selronix.kingpay.activity.MainActivity;
import com.selronix.kingpay.activity.MsgContentActivity;
import com.selronix.kingpay.authenticator.AuthenticatorActivity;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The "mine" tab: my info and avatar, password, rates, customers, profit, upgrade, messages, sign out, updates. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

	/** The main screen's permissions granted, so that it asks for none (its request would be taken for the next screen). */
	@Before
	public void grant() {
		// Granting on the application before any screen starts keeps the main screen from raising
		// its own permission request during the test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
	}

	/** The main screen after the launcher (signing in with the saved account), on the "mine" tab. */
	@Test
	public void avatarIsUploadedAndShownLarge() {
		String phone = newUser(true, "");
		Activity main = mine(signIn(phone, "pass1234"));
		click(main, R.id.more_avatar_iv);
		// Item 1 of the avatar dialog is the one that starts an ACTION_PICK; the test feeds back a
		// content URI as if a gallery had answered.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		String picture = "content://media/external/images/media/7";
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(picture)));
		waitUntil(() -> "头像上传成功".equals(toast()));
		Activity info = row(row(main, R.id.more_setting_tv), R.id.setting_myinfo_ll);
		// The avatar is reflected out of the info screen's headPortrait field because it loads
		// after the text does; waiting on both keeps the large-avatar step from racing the load.
		waitUntil(() -> texts(info).contains("张三") && ReflectionHelpers.getField(info, "headPortrait") != null);
		assertTrue(texts(info).containsAll(Arrays.asList("已完善", "11010519491231002X", "6222020200112233445")));
		Activity big = row(info, R.id.info_lev);
		assertTrue(big instanceof BigTouXiangActivity);
		// The large-avatar screen gets the same URI that was picked, passed as its txURL extra,
		// which shows the upload kept the picked address.
		assertEquals(picture, big.getIntent().getStringExtra("txURL"));
	}

	@Test
	public void changedPasswordIsNeededToSignIn() {
		String phone = newUser(false, "");
		Activity modify = row(row(mine(signIn(phone, "pass1234")), R.id.more_setting_tv), R.id.modify_password_ll);
		type(modify, R.id.old_pass_edit, "pass1234");
		type(modify, R.id.new_pass_edit, "newpass9");
		// The confirmation differs on purpose, so the first submit must stop on the phone with the
		// mismatch toast and leave the screen open.
		type(modify, R.id.confirm_pass_edit, "newpass8");
		click(modify, R.id.submit_btn);
		assertEquals("两次密码输入不一致！！！", toast());
		type(modify, R.id.confirm_pass_edit, "newpass9");
		click(modify, R.id.submit_btn);
		waitUntil(modify::isFinishing);
		assertEquals("修改密码成功！", toast());
		// Asking the server directly proves the old password is refused there too, not only on the
		// phone.
		assertTrue(post("/PhonePospInterface/SignInServlet", "phone", phone, "password", "pass1234").contains("手机号或密码错误"));
		// the next start cannot sign in with the saved (old) password: the login screen, where the new one works
		Activity login = next(open(BootActivity.class));
		assertTrue(login instanceof AuthenticatorActivity);
		type(login, R.id.account_edit, phone);
		type(login, R.id.password_edit, "newpass9");
		click(login, R.id.login_btn);
		assertTrue(next(login) instanceof MainActivity);
	}

	@Test
	public void ratesCustomersAndProfit() {
		// The customer is created with the agent as its referrer, so the agent's customer, rate
		// and profit screens have someone to show.
		String agent = newUser(true, ""), customer = newUser(true, agent);
		String saru = new Gson().fromJson(post("/PhonePospInterface/SignInServlet", "phone", customer, "password", "pass1234"),
				UserData.class).getSaruNum();
		// Two orders are paid through the test server: an ordinary one for 10000 and one of type
		// upOrder for 9800; the profit screen's totals and its rebate tab are checked against
		// these two.
		String no = new Gson().fromJson(post("/PhonePospInterface/WXMicroPaymentServlet", "transAmt", "10000", "saruLruid", saru, "type", "w"),
				FacePayData.class).getOrderNo();
		post("/stub/pay", "orderNo", no);
		post("/stub/pay", "orderNo", new Gson().fromJson(post("/PhonePospInterface/WXMicroPaymentServlet", "transAmt", "9800", "saruLruid", saru,
				"type", "upOrder"), FacePayData.class).getOrderNo());
		post("/stub/agent", "phone", agent);
		Activity main = mine(signIn(agent, "pass1234"));
		Activity rate = row(main, R.id.more_rate_tv);
		waitUntil(() -> texts(rate).containsAll(Arrays.asList("0.38%", "0.45%")));
		Activity kehu = row(main, R.id.more_kehu_tv);
		waitUntil(() -> texts(kehu).contains(customer));
		assertEquals("1", ((TextView) kehu.findViewById(R.id.yiji_shuliang)).getText().toString());
		ListView list = (ListView) kehu.findViewById(R.id.kehu_list);
		// Clicking the first row opens a dialog whose phone field must hold the customer, tying
		// the list row to the right account.
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(customer, ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.phone)).getText().toString());
		Activity lirun = row(main, R.id.more_lirun_tv);
		waitUntil(() -> texts(lirun).contains("0.02"));
		click(lirun, R.id.rebate);
		waitUntil(() -> texts(lirun).containsAll(Arrays.asList("升级返利", "19.60")));
	}

	/** A customer (no agent) who referred two users sees them on its tier 1. */
	@Test
	public void customerSeesItsTiers() {
		String customer = newUser(true, ""), a = newUser(false, customer), b = newUser(false, customer);
		Activity main = mine(signIn(customer, "pass1234"));
		// Settling before the customer screen opens lets the main screen's own requests finish
		// first.
		AppRobot.settle();
		Activity kehu = row(main, R.id.more_kehu_tv);
		// The tier-1 row is only waited on once it is shown and its count reads 2, the two users
		// referred above.
		waitUntil(() -> kehu.findViewById(R.id.yijikehu_ll).isShown() && "2".equals(((TextView) kehu.findViewById(R.id.yiji_shuliang)).getText().toString()));
		Activity tier = row(kehu, R.id.yijikehu_ll);
		waitUntil(() -> texts(tier).containsAll(Arrays.asList(a, b)));
	}

	@Test
	public void upgradePaidByQrRaisesTheLevel() {
		String phone = newUser(true, "");
		Activity main = mine(signIn(phone, "pass1234"));
		waitUntil(() -> texts(main).contains("普通会员"));
		// Pointing the engine at port 1 makes the upgrade info request fail, so submit finds
		// nothing to pay and the screen stays open.
		HandBrushHttpEngine.URL_API_SERVER = "http://127.0.0.1:1"; // no upgrade info comes: submit does nothing
		Activity early = row(main, R.id.more_shengji_tv);
		click(early, R.id.shengji_submit);
		assertFalse(early.isFinishing());
		connect();
		// The early screen is finished and a fresh one opened after connect(), so the upgrade info
		// now loads, including the price and the three rates.
		early.finish();
		Activity up = row(main, R.id.more_shengji_tv);
		waitUntil(() -> texts(up).contains("98"));
		assertTrue(texts(up).containsAll(Arrays.asList("0.6%", "0.55%", "0.5%")));
		click(up, R.id.choice_weixin);
		click(up, R.id.shengji_submit);
		Activity qr = next(up);
		FacePayData order = qr.getIntent().getParcelableExtra(FacePayData.class.getSimpleName());
		// Paying the order's number through the test server stands in for the user scanning the QR
		// code; a fresh start must then show the raised level.
		assertTrue(post("/stub/pay", "orderNo", order.getOrderNo()).contains("支付成功"));
		next(qr);
		Activity again = mine(next(open(BootActivity.class)));
		waitUntil(() -> texts(again).contains("黄金会员"));
	}

	/** The message list of a messages screen once loaded. */
	private static ListView messages(Activity list) {
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.msg_stream_ptrl)).getRefreshableView();
		// The adapter counts header and footer rows too, so this waits until at least one real
		// message row is present.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		return lv;
	}

	@Test
	public void messagesAndTheUnreadBadge() {
		Activity main = mine(signIn(newUser(false, ""), "pass1234"));
		// Opening the list once first marks the existing messages as seen, so the badge checked
		// later comes only from the message posted next.
		messages(row(main, R.id.fuwu_msg));
		post("/stub/message", "title", "新功能上线", "content", "理财频道已开放");
		Activity again = mine(next(open(BootActivity.class)));
		Button badge = (Button) again.findViewById(R.id.fuwu_msg);
		// Index 2 of getCompoundDrawables is the right-hand drawable, which carries the unread
		// dot.
		waitUntil(() -> badge.getCompoundDrawables()[2] != null);
		Activity list = row(again, R.id.fuwu_msg);
		ListView lv = messages(list);
		int n = lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
		// The position skips headers while the id does not: with 1 header, no footers and 4 rows,
		// n is 3, the position 3 and the id 2, which is the last message, the one just posted.
		lv.performItemClick(null, lv.getHeaderViewsCount() + n - 1, n - 1);
		Activity content = next(list);
		assertTrue(content instanceof MsgContentActivity);
		assertTrue(texts(content).containsAll(Arrays.asList("新功能上线", "理财频道已开放")));
		// after the user's own requests (sent after the message check), the badge is gone on the next start
		Activity last = mine(next(open(BootActivity.class)));
		waitUntil(() -> texts(last).contains("普通会员"));
		assertEquals(null, ((Button) last.findViewById(R.id.fuwu_msg)).getCompoundDrawables()[2]);
	}

	@Test
	public void signOutLeadsToTheLoginScreenForGood() {
		Activity setting = row(mine(signIn(newUser(false, ""), "pass1234")), R.id.more_setting_tv);
		click(setting, R.id.sign_out_btn);
		assertTrue(next(setting) instanceof AuthenticatorActivity);
		// A fresh launch also lands on the login screen, so signing out cleared the saved account
		// and not just the current screen.
		assertTrue(next(open(BootActivity.class)) instanceof AuthenticatorActivity);
	}

	@Test
	public void checkForUpdatesOffersANewerBuild() {
		// Build 1 with no URL is taken as the installed version, so the first check only reports
		// that the app is current.
		post("/stub/release", "build", "1", "url", "");
		Activity setting = row(mine(signIn(newUser(false, ""), "pass1234")), R.id.more_setting_tv);
		click(setting, R.id.check_updata_ll);
		waitUntil(() -> "当前版本已为最新版本！".equals(toast()));
		// Build 2 with a download URL on the test server makes the same check offer an update
		// dialog.
		post("/stub/release", "build", "2", "url", "http://127.0.0.1:" + AppRobot.server.port() + "/kingpay.apk");
		click(setting, R.id.check_updata_ll);
		// the latest dialog is first the "checking" one, then the update dialog
		waitUntil(() -> "版本更新".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The release is put back to build 1, the value the test began with.
		post("/stub/release", "build", "1", "url", "");
	}
}
