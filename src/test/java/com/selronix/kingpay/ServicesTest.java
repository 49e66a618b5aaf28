/*
 * Exercises the service pages that open from the main screen's mine tab. services signs in and
 * opens that tab. tap and item click a button or a list row and return the screen this starts. url
 * finds the first WebView in a screen's view tree and reads the address it last loaded. The tests
 * check the addresses the web pages load and the device shop's totals and city picker. They also
 * check that an investment is refused above the balance and lowers it when accepted, and that
 * phone top-up rejects malformed numbers.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The service pages: web pages, device shop, investment, top-up, bills and the other small pages. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

	/** The main screen's permissions granted, so that it asks for none (its request would be taken for the next screen). */
	@Before
	public void grant() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Written by services and read by each test as the screen that its taps start from.
	 */
	private Activity main;

	/** Signed in, on the "mine" tab with the services page. */
	private void services(String phone) {
		main = signIn(phone, "pass1234");
		// more_btn switches the main screen to the mine tab, where the service buttons are.
		click(main, R.id.more_btn);
	}

	private static Activity tap(Activity from, int id) {
		click(from, id);
		return next(from);
	}

	/** Taps item i of a menu screen's list and returns the screen it opens. */
	private static Activity item(Activity menu, int i) {
		ListView list = (ListView) menu.findViewById(R.id.fuwu_menu_lv);
		// Passes a null view and uses the position as the id. This relies on the list's click
		// listener reading only the position.
		list.performItemClick(null, i, i);
		return next(menu);
	}

	/** The address loaded by the web view of a screen. */
	private static String url(Activity page) {
		// The search starts at the decor view, so a WebView anywhere in the window is found.
		return shadowOf(web(page.getWindow().getDecorView())).getLastLoadedUrl();
	}

	/**
	 * Depth-first: a view's children are searched, in order, before the view itself. Null comes
	 * back when no WebView exists. Because WebView is a ViewGroup, its own children are searched
	 * first, and the WebView itself is returned if none of them is a WebView.
	 */
	private static WebView web(View v) {
		// The instanceof test in the loop condition skips the loop for plain views, so the casts
		// never fail.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = web(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return v instanceof WebView ? (WebView) v : null;
	}

	@Test
	public void webPagesOpenTheirSites() {
		services(newUser(false, ""));
		// The card button opens a second menu screen; its button opens the web page, hence the
		// nested tap.
		Activity guangfa = tap(tap(main, R.id.fuwu_banka), R.id.zuanshi_guangfa);
		assertEquals("广发信用卡", guangfa.getTitle().toString());
		assertEquals("https://card.cgbchina.com.cn/", url(guangfa));
		assertEquals("https://xyk.cebbank.com/", url(tap(tap(main, R.id.fuwu_banka), R.id.zuanshi_huaxia)));
		Activity loans = tap(main, R.id.fuwu_daikuan);
		assertEquals("https://www.weidai.com.cn/", url(tap(loans, R.id.liushuidai_tv)));
		assertEquals("http://m.mobp2p.com/", url(tap(loans, R.id.daikuan_shouji)));
		assertEquals("https://www.alipay.com/", url(tap(main, R.id.fuwu_huankuan)));
		assertEquals("https://www.51credit.com/", url(tap(main, R.id.fuwu_daihuan)));
		assertEquals("https://ipcrs.pbccrc.org.cn/", url(tap(main, R.id.fuwu_zhengxin)));
		assertEquals("https://creditcard.ecitic.com/h5/shenqing/shanghu/yika.html?sid=SJO760061", url(tap(main, R.id.zhongxin)));
		ViewGroup banners = (ViewGroup) main.findViewById(R.id.viewPager);
		int[] art = {R.drawable.banner11, R.drawable.banner22, R.drawable.banner33};
		String[] sites = {"https://creditcard.ecitic.com/h5/shenqing/shanghu/yika.html", "https://zhaocaibao.alipay.com/pf/productList.htm", "https://www.we.com/financeplan"};
		for (int b = 0; b < art.length; b++) {
			// Clicks every pager child whose drawable was created from art[b]. next(main) then
			// returns the one screen this started.
			for (int i = 0; i < banners.getChildCount(); i++) {
				if (shadowOf(((ImageView) banners.getChildAt(i)).getDrawable()).getCreatedFromResId() == art[b]) {
					banners.getChildAt(i).performClick();
				}
			}
			// Compared by prefix, because a banner's address may carry more after the site's path.
			assertTrue(url(next(main)).startsWith(sites[b]));
		}
		assertEquals("https://www.lu.com/", url(item(tap(main, R.id.fuwu_licai), 1)));
		assertEquals("http://m.yiyuandaka.com", url(tap(main, R.id.more_duobao_tv)));
		// This row opens a native screen, so its class is checked instead of an address.
		assertTrue(tap(main, R.id.userNoteBook) instanceof com.selronix.kingpay.activity.UserNoteBook2);
		assertTrue(texts(tap(main, R.id.more_question_tv)).contains("1.晚上22:00之后刷卡为什么没到账？"));
		assertEquals("缴纳电费", tap(main, R.id.more_electric_tv).getTitle().toString());
	}

	@Test
	public void deviceOrderReachesPaymentWithItsTotal() {
		services(newUser(true, ""));
		Activity shop = tap(main, R.id.fuwu_shebei);
		// Lowering both counts before submitting must give the quantity error.
		click(shop, R.id.shebei_jian1);
		click(shop, R.id.shebei_jian2);
		click(shop, R.id.shebei_submit);
		assertEquals("请选择正确的数量", toast());
		click(shop, R.id.shebei_jia1);
		click(shop, R.id.shebei_jia1);
		click(shop, R.id.shebei_jia2);
		assertTrue(texts(shop).containsAll(Arrays.asList("￥180.00", "￥150.00")));
		Activity info = tap(shop, R.id.shebei_submit);
		click(info, R.id.shebei_info_submit);
		assertEquals("请选择城市！", toast());
		// Waits, through reflection, until the province data has loaded, since the province picker
		// is built from it.
		waitUntil(() -> ReflectionHelpers.getField(info, "provinceDatas") != null);
		click(info, R.id.province_tv1);
		ListView provinces = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		provinces.performItemClick(null, 3, 0);
		click(info, R.id.city_tv1);
		// The city picker is a new dialog, so waiting until its list differs from the province
		// list ensures it is showing.
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list) != provinces);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
		click(info, R.id.province_tv1); // another province: the city picked goes, its label stays
		ListView again = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		again.performItemClick(null, 1, 0);
		assertTrue(texts(info).containsAll(Arrays.asList("上海市", "选择城市")) && !texts(info).contains("广州市"));
		click(info, R.id.city_tv1);
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list) != again);
		click(info, R.id.shebei_info_submit); // the cities shown, none picked
		assertEquals("请选择城市！", toast());
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
		type(info, R.id.shebei_name, "张三");
		type(info, R.id.shebei_phone, "13812345678");
		type(info, R.id.shebei_adress, "北京市西城区西单北大街1号");
		// Name, phone and address are filled, so the submit now opens the payment screen.
		Activity pay = tap(info, R.id.shebei_info_submit);
		assertEquals("330", pay.getIntent().getStringExtra("amount"));
		assertEquals("1", pay.getIntent().getStringExtra("type"));
	}

	@Test
	public void investmentLowersTheBalanceAndIsRecorded() {
		String phone = newUser(true, "");
		// Signs in over HTTP, without the UI, only to read the user's saru number for the server
		// calls.
		String saru = new Gson().fromJson(post("/PhonePospInterface/SignInServlet", "phone", phone, "password", "pass1234"),
				UserData.class).getSaruNum();
		// A micro-payment of transAmt 100000 is created and then settled through /stub/pay, after
		// which the balance must read ￥996.20.
		String no = new Gson().fromJson(post("/PhonePospInterface/WXMicroPaymentServlet", "transAmt", "100000", "saruLruid", saru, "type", "w"),
				FacePayData.class).getOrderNo();
		post("/stub/pay", "orderNo", no);
		assertTrue(post("/PhonePospInterface/SaruQueryMoney", "saru", saru).contains("￥996.20"));
		services(phone);
		Activity money = item(tap(main, R.id.fuwu_licai), 0);
		ListView products = (ListView) money.findViewById(R.id.list);
		waitUntil(() -> products.getAdapter() != null);
		// Clicks the progress view inside a row built by getView, which relies on getView
		// attaching the click listener.
		products.getAdapter().getView(0, null, products).findViewById(R.id.donut_progress).performClick();
		Activity detail = next(money);
		assertTrue(tap(detail, R.id.buy_protol_tv) instanceof com.selronix.kingpay.activity.BuyProtolActivity);
		// 2000 is above the ￥996.20 balance, so the purchase is refused even though the expected
		// yield, ￥9.86, is shown.
		type(detail, R.id.amount_will_buy_cet, "2000");
		waitUntil(() -> texts(detail).contains("预计收益 ￥9.86元"));
		click(detail, R.id.buy_btn);
		assertEquals("投资金额不可大于余额！", toast());
		type(detail, R.id.amount_will_buy_cet, "500");
		waitUntil(() -> texts(detail).contains("预计收益 ￥2.47元"));
		click(detail, R.id.buy_btn);
		waitUntil(() -> "购买成功！".equals(toast()));
		// 996.20 − 500 = 496.20, so the balance must drop by exactly the amount invested.
		assertTrue(post("/PhonePospInterface/SaruQueryMoney", "saru", saru).contains("￥496.20"));
		((ViewGroup) money.findViewById(R.id.title_bar_right_container)).getChildAt(0).performClick();
		Activity bought = next(money);
		waitUntil(() -> texts(bought).containsAll(Arrays.asList("稳盈30天", "投资500元", "收益2.47元", "未结算")));
	}

	@Test
	public void phoneTopUpNeedsAWellFormedPhone() {
		services(newUser(false, ""));
		Activity topUp = tap(main, R.id.more_recharge_tv);
		// The 50 tier stays selected for all three numbers. Only the first one is refused; the
		// second and third each open the next screen.
		type(topUp, R.id.phone_num_edit, "12345678901");
		click(topUp, R.id.cash_50_tv);
		click(topUp, R.id.next_step_btn);
		assertEquals("请输入正确的手机号！", toast());
		type(topUp, R.id.phone_num_edit, "19912345678");
		assertTrue(texts(tap(topUp, R.id.next_step_btn)).contains("19912345678"));
		type(topUp, R.id.phone_num_edit, "13812345678");
		Activity pay = tap(topUp, R.id.next_step_btn);
		// The pay screen must show the number and 49.9 for the 50 tier.
		assertTrue(texts(pay).containsAll(Arrays.asList("13812345678", "49.9")));
	}
}
