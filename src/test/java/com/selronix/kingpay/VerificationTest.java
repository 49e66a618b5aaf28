/*
 * Drives real-name verification under Robolectric. The main screen's collect button offers it to
 * an unverified user, and the form then collects the province, city, bank and branch through list
 * dialogs and screens, along with the ID and account. It then asks for four photos, which the
 * camera answer in shoot supplies by writing a JPEG to the file the app prepared. A stub endpoint
 * approves or refuses the submitted request, and the tests check what the app shows after each.
 * The camera permission is granted before every test, and the screens are closed after each.
 */
package com.selronix.kingpay;

import static com.selronix.kingpay.AppRobot.click;
import static com.selronix.kingpay.AppRobot.newUser;
import static com.selronix.kingpay.AppRobot.next;
import static com.selronix.kingpay.AppRobot.open;
import static com.selronix.kingpay.AppRobot.post;
import static com.selronix.kingpay.AppRobot.result;
import static com.selronix.kingpay.AppRobot.resume;
import static com.selronix.kingpay.AppRobot.settle;
import static com.selronix.kingpay.AppRobot.signIn;
import static com.selronix.kingpay.AppRobot.texts;
import static com.selronix.kingpay.AppRobot.toast;
import static com.selronix.kingpay.AppRobot.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selronix.kingpay.activity.AccountAuthActivity;
import com.selronix.kingpay.activity.BootActivity;
import com.selronix.kingpay.activity.ChosePayWayActivity;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.utils.UtilGetHeadImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Arrays;

/** Real-name verification with the settlement card, from the main screen's collect button. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

	@Before
	public void camera() {
		// Granted before every test, so tapping a photo button goes on to the capture intent that
		// shoot expects.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
	}

	/** Signed in as a user without verification: the collect button asks for it, and the form opens. */
	private static Activity form(Activity main) {
		click(main, R.id.make_coll_btn1);
		// Confirms the dialog the collect button shows to an unverified user.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity form = next(main);
		settle();
		return form;
	}

	/** Taps a row of the list dialog the screen shows. */
	private static void pick(int row) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		list.performItemClick(null, row, row);
		settle();
	}

	/** The camera answers the screen's photo request: a picture in the file prepared for it (UtilGetHeadImage.photoPath). */
	private static void shoot(Activity a) throws Exception {
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		try (FileOutputStream out = new FileOutputStream(UtilGetHeadImage.photoPath)) {
			// A 64×40 JPEG written to the prepared path; the result carries no data, so the screen
			// has to read the picture from that file.
			Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	@Test
	public void verify() throws Exception {
		String phone = newUser(false, "");
		Activity main = signIn(phone, "pass1234"), form = form(main);
		click(form, R.id.province_tv);
		pick(3);
		click(form, R.id.city_tv);
		// The city dialog opens only after the main looper runs.
		settle();
		pick(1);
		assertTrue(texts(form).containsAll(Arrays.asList("广东省", "深圳市")));
		click(form, R.id.choice_bank_ll);
		Activity banks = next(form);
		settle();
		// The search narrows the bank list, so row 0 is the 建设 bank.
		type(banks, R.id.et_search, "建设");
		settle();
		((ListView) banks.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		// The bank screen finishes itself on a pick, and the form picks up the choice when
		// resumed.
		assertTrue(banks.isFinishing());
		resume(form);
		click(form, R.id.bankName);
		Activity branches = next(form);
		settle();
		((ListView) branches.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		resume(form);
		assertTrue(texts(form).containsAll(Arrays.asList("中国建设银行", "中国建设银行深圳南山支行")));
		type(form, R.id.id_num_edit, "11010519491231002X");
		type(form, R.id.balance_account_name_edit, "张三");
		type(form, R.id.balance_account_num_edit, "6217000000001234");
		click(form, R.id.submit_bt_next);
		Activity photos = next(form);
		// Three photos are taken straight from their buttons.
		for (int id : new int[]{R.id.shenfengz, R.id.shenfenf, R.id.yinhangka}) {
			click(photos, id);
			shoot(photos);
		}
		// The fourth photo goes through a sample screen first, whose result triggers the capture.
		click(photos, R.id.shenfenq);
		Activity sample = next(photos);
		click(sample, R.id.confirm_take_photo_btn);
		result(photos, sample);
		shoot(photos);
		click(photos, R.id.submit_bt);
		settle();
		assertEquals("认证已提交！", toast());
		// The results pass back in order, photos to form and form to main, before the review toast
		// appears.
		result(form, photos);
		result(main, form);
		settle();
		assertEquals("正在审核中，请稍后...", toast());

		// The stub approves the request.
		post("/stub/review", "phone", phone, "approve", "1");
		Activity again = next(open(BootActivity.class));
		// An amount is keyed in, so the collect button now opens the payment-way screen instead of
		// the verification dialog.
		click(again, R.id.num_5_btn1);
		click(again, R.id.make_coll_btn1);
		assertEquals(ChosePayWayActivity.class, next(again).getClass());
	}

	@Test
	public void refused() {
		String phone = newUser(false, "");
		// Signs in over HTTP only to get the saru number the attestation post needs.
		String saru = new Gson().fromJson(post("/PhonePospInterface/SignInServlet", "phone", phone, "password", "pass1234"), UserData.class).getSaruNum();
		post("/PhonePospInterface/NewAttestationServlet", "saruName", saru, "idcard", "11010519491231002X", "bankId", "105",
				"accountName", "张三", "card", "6217000000001234", "zhihang", "中国建设银行深圳南山支行", "lianhanghao", "105584000108",
				"shenfenz", "a", "shenfenf", "b", "shenfenq", "c", "yinhangka", "d");
		// Refusal with a reason, which the form shows when it is next opened.
		post("/stub/review", "phone", phone, "approve", "0", "reason", "手持身份证照片不清晰");
		Activity form = form(signIn(phone, "pass1234"));
		assertTrue(texts(form).contains("否决原因：手持身份证照片不清晰"));
	}

	/** The form's rules: a bank needs a city first, the ID number can't be empty, and all four photos are needed. */
	@Test
	public void formRules() throws Exception {
		Activity form = form(signIn(newUser(false, ""), "pass1234"));
		// A bank needs a chosen province or city first.
		click(form, R.id.choice_bank_ll);
		assertEquals("请选择省份或城市", toast());
		// A branch is typed in, so the next refusal is the empty ID.
		type(form, R.id.bankName, "中国建设银行深圳南山支行");
		click(form, R.id.submit_bt_next);
		assertEquals("身份证信息不可为空！", toast());
		// The photo screen is opened on its own, and with three of the four photos the missing
		// handheld one is refused.
		Activity photos = open(AccountAuthActivity.class);
		for (int id : new int[]{R.id.shenfengz, R.id.shenfenf, R.id.yinhangka}) {
			click(photos, id);
			shoot(photos);
		}
		click(photos, R.id.submit_bt);
		assertEquals("审核照片3不可为空！", toast());
	}
}
