/*
 * Creates card orders directly on the test server, then drives the app to check T+0 withdrawals.
 * cardOrder posts a card payment and returns its reference number. submit posts a withdrawal
 * request for an order with a fixed signature and location and the given photo. user signs in over
 * HTTP on every call to read the saru and terminal numbers. The tests cover withdrawing one order,
 * which needs a signature, a photo and a location fix. They also cover the lump-sum withdrawal
 * with its fee and remaining balance, and which orders appear in the pending, paid and settled
 * lists.
 */
package com.selronix.kingpay;

import static com.selronix.kingpay.AppRobot.click;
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
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selronix.kingpay.data.NetResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.utils.UtilGetHeadImage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** T+0 withdrawal of one of today's card orders, the lump-sum withdrawal, the pending and paid lists. */
@RunWith(RobolectricTestRunner.class)
public class T0Test {

	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

	/**
	 * Used in each order's track data, and expected back on the order and record screens.
	 */
	static final String PAN = "6222020200112233";

	static UserData user(String phone) {
		return new Gson().fromJson(post("/PhonePospInterface/SignInServlet", "phone", phone, "password", "pass1234"), UserData.class);
	}

	/** A card payment of the user for yuan, paid now; its order number. */
	static String cardOrder(String phone, String yuan) {
		UserData u = user(phone);
		// The track data is the PAN followed by a fixed tail; the result's reference number serves
		// as the order number.
		return new Gson().fromJson(post("/PhonePospInterface/BBPosBankCardComsumerServlet", "saru", u.getSaruNum(), "term", u.getTermNum(),
				"money", yuan, "trackData", PAN + "D2512201123456780000"), NetResult.class).getCankaohao();
	}

	static String submit(String phone, String order, String photo) {
		return post("/PhonePospInterface/GetT0SubmitServlet", "saruLruid", user(phone).getSaruNum(), "orderNo", order, "photofile", photo,
				"signFile", "c2lnbg==", "lng_lat", "39.9116.4", "place_name", "北京市西城区");
	}

	/** Signed in: the mine tab. */
	static Activity mine(String phone) {
		Activity main = signIn(phone, "pass1234");
		click(main, R.id.more_btn);
		return main;
	}

	static Activity open(Activity main, int row) {
		click(main, row);
		return next(main);
	}

	@Test
	public void withdrawOrder() throws IOException {
		String phone = newUser(true, "");
		String order = cardOrder(phone, "100.00");
		AMapLocation here = new AMapLocation("gps");
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		here.setAddress("北京市西城区西单北大街");
		AMapLocationClient.setLocation(null); // no fix yet when the order screen opens
		Activity main = signIn(phone, "pass1234");
		click(main, R.id.account_btn);
		ExpandableListView ev = (ExpandableListView) main.findViewById(R.id.expandableListView1);
		waitUntil(() -> texts(main).contains("未取现"));
		// Converts child 0 of group 0 into the flat list position that performItemClick expects.
		ev.performItemClick(null, ev.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Activity take = next(main);
		assertTrue(texts(take).containsAll(Arrays.asList(order, PAN, "￥100.00", "未取现")));
		click(take, R.id.quxian_submit);
		assertEquals("请先拍照！", toast());

		click(take, R.id.sign_iv);
		Activity sign = next(take);
		assertTrue(texts(sign).contains("￥100.00"));
		// Down, move and up draw one stroke on the signature view, so submit has something to
		// upload.
		sign.findViewById(R.id.sign_ll).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		sign.findViewById(R.id.sign_ll).dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 80, 60, 0));
		sign.findViewById(R.id.sign_ll).dispatchTouchEvent(MotionEvent.obtain(0, 19, MotionEvent.ACTION_UP, 140, 30, 0));
		click(sign, R.id.submit_btn);
		waitUntil(sign::isFinishing);
		// Delivers the signature screen's result back to the order screen.
		result(take, sign);
		click(take, R.id.quxian_submit);
		// Even with a signature, the photo is still asked for.
		assertEquals("请先拍照！", toast());

		click(take, R.id.take_photo_iv);
		// The camera is not run, so the test writes a 400×250 JPEG itself to the path the app
		// reads the photo from.
		try (FileOutputStream out = new FileOutputStream(UtilGetHeadImage.photoPath)) {
			Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Answers the camera intent that take_photo_iv started with RESULT_OK, as if the photo had
		// been taken.
		shadowOf(take).receiveResult(shadowOf(take).getNextStartedActivity(), Activity.RESULT_OK, null);
		click(take, R.id.quxian_submit);
		// Photo and signature are present, but with no location fix the submit is held back.
		assertEquals("正在定位，请稍候！", toast());
		AMapLocationClient.setLocation(here);
		waitUntil(() -> texts(take).contains("北京市西城区西单北大街"));
		click(take, R.id.quxian_submit);
		waitUntil(take::isFinishing);
		assertEquals("取现请求提交成功！", toast());
		// The main screen's list must move the order from 未取现 to 初审中.
		waitUntil(() -> texts(main).contains("初审中"));
		assertFalse(texts(main).contains("未取现"));
	}

	@Test
	public void lumpSum() {
		String phone = newUser(true, "");
		cardOrder(phone, "100.00");
		cardOrder(phone, "50.00");
		Activity main = mine(phone), t0 = open(main, R.id.more_t0take_tv);
		// The two orders of 100.00 and 50.00 give the 149.1 that the withdrawal screen shows as
		// available.
		waitUntil(() -> texts(t0).contains("149.1"));
		// A lone "." must give a fee of 0.00 instead of failing.
		type(t0, R.id.take_now_amount_edit, ".");
		assertTrue(texts(t0).contains("参考手续费 ￥0.00 元"));
		type(t0, R.id.take_now_amount_edit, "1");
		// Typing and then clearing leaves the field empty, so the submit gets the empty-amount
		// error.
		type(t0, R.id.take_now_amount_edit, "");
		click(t0, R.id.take_now_btn);
		assertEquals("取现金额不可为空！", toast());
		type(t0, R.id.take_now_amount_edit, "500");
		// 500 is above the 149.1 available, yet the screen still shows 149.1 and a fee of 0.75.
		assertTrue(texts(t0).containsAll(Arrays.asList("149.1", "参考手续费 ￥0.75 元")));
		type(t0, R.id.take_now_amount_edit, "100");
		assertTrue(texts(t0).contains("参考手续费 ￥0.50 元"));
		click(t0, R.id.take_now_btn);
		// Hiding the withdrawal input layout marks the withdrawal as done.
		waitUntil(() -> !t0.findViewById(R.id.t0_take_now_ll).isShown());

		Activity again = open(main, R.id.more_t0take_tv);
		// 149.1 − 100 = 49.1 left to withdraw.
		waitUntil(() -> texts(again).contains("49.1"));
		// 49.11 is one fen above the 49.1 left, so the server refuses it as insufficient.
		assertEquals("{\"resultCode\":1,\"message\":\"可取现余额不足\",\"errorMsg\":\"可取现余额不足\"}",
				post("/PhonePospInterface/GetSracT0ThingServlet", "saruLruid", user(phone).getSaruNum(), "getMoney", "49.11"));
		((ViewGroup) again.findViewById(R.id.title_bar_right_container)).getChildAt(0).performClick();
		Activity water = next(again);
		waitUntil(() -> texts(water).containsAll(Arrays.asList("金额：100.00", "手续费：0.50", "已出款")));
	}

	@Test
	public void pendingAndPaid() {
		String phone = newUser(true, "");
		// Three orders end in three states: paid is withdrawn and paid out, review is submitted
		// only, and open is never submitted.
		String paid = cardOrder(phone, "100.00"), review = cardOrder(phone, "30.00"), open = cardOrder(phone, "50.00");
		assertTrue(submit(phone, paid, "").contains("请上传银行卡照片和签名"));
		assertTrue(submit(phone, paid, "cGhvdG8=").contains("\"resultCode\":0"));
		// A second submit of the same order is refused.
		assertTrue(submit(phone, paid, "cGhvdG8=").contains("该订单不能取现"));
		submit(phone, review, "cGhvdG8=");
		// /stub/t0pay pays out the withdrawal of the paid order.
		assertTrue(post("/stub/t0pay", "orderNo", paid).contains("\"resultCode\":0"));

		Activity main = mine(phone), wait = open(main, R.id.more_waittake_tv);
		// Pending holds the unsubmitted 50.00 and the 30.00 under review, but not the paid 100.00.
		waitUntil(() -> texts(wait).containsAll(Arrays.asList("50.00", "未取现", "30.00", "初审中")));
		assertFalse(texts(wait).contains("100.00"));
		ListView list = ((PullToRefreshListView) wait.findViewById(R.id.wait_take_now_plv)).getRefreshableView();
		// getHeaderViewsCount is the position of the first data row, past the pull-to-refresh
		// header.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Activity take = next(wait);
		assertTrue(texts(take).containsAll(Arrays.asList(open, PAN, "￥50.00", "未取现")));
		((ViewGroup) take.findViewById(R.id.title_bar_right_container)).getChildAt(0).performClick();
		Activity done = next(take);
		// The done list holds only the paid-out order, not the one still under review.
		waitUntil(() -> texts(done).containsAll(Arrays.asList(PAN, "金额：100.00", "手续费：0.50", "已出款")));
		assertFalse(texts(done).contains("金额：30.00"));
		Activity settled = open(main, R.id.more_jiesuan_tv);
		// Settled lists the paid 100.00 but not the unsubmitted 50.00.
		waitUntil(() -> texts(settled).contains("100.00"));
		assertFalse(texts(settled).contains("50.00"));
	}
}
