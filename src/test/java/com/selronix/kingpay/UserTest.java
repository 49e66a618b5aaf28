/*
 * Runs the account flows from BootActivity under Robolectric: first run, registration, sign-in,
 * staying signed in, the guide, the remembered password and the password reset. Each test opens
 * screens with open, follows what they start with next, fills fields with type and taps with
 * click, reads toasts, and uses AppRobot's server to fetch the SMS codes it sends. Some tests
 * prepare state directly: users through newUser, the stored login time in SharedPreferencesUtil,
 * or the saved user file and the engine singleton. Every test starts with connect() and ends with
 * closeAll().
 */
package com.selronix.kingpay;

import static com.selronix.kingpay.AppRobot.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selronix.kingpay.activity.BootActivity;
import com.selronix.kingpay.activity.CreditCardPaymentsActivity;
import com.selronix.kingpay.activity.GuideActivity;
import com.selronix.kingpay.activity.MainActivity;
import com.selronix.kingpay.activity.MakeCollectionsBluetoothActivity;
import com.selronix.kingpay.activity.PhoneActiviy;
import com.selronix.kingpay.activity.RegisterActivity;
import com.selronix.kingpay.activity.WoyaoShengjiActivity;
import com.selronix.kingpay.authenticator.AuthenticatorActivity;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.Constants;
import com.selronix.kingpay.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Register, sign in, stay signed in and reset the password, from the launcher against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

	@Before
	public void setUp() {
		// Runs before every test, first thing.
		connect();
	}

	@Test
	public void firstRunOpensTheLoginScreen() {
		// With no saved account, the boot screen's next screen is the login form.
		Activity login = next(open(BootActivity.class));
		assertTrue(login instanceof AuthenticatorActivity);
		assertTrue(login.findViewById(R.id.account_edit).isShown());
		assertTrue(login.findViewById(R.id.password_edit).isShown());
		// External storage unmounted for the second start; the boot screen still leads to the
		// login form.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED); // no storage: the next start goes on all the same
		assertTrue(next(open(BootActivity.class)) instanceof AuthenticatorActivity);
	}

	/** A screen brought back in a new process after the user has signed out goes to the login screen, and a reply it asked for does no harm. */
	@Test
	public void screensWithoutAUserGoToTheLoginScreen() {
		// Removes the saved user file and clears the engine singleton, so neither disk nor memory
		// holds a user.
		new File(Constants.FILE_ROOT_DIR, "userinfo").delete();
		ReflectionHelpers.setStaticField(HandBrushHttpEngine.class, "instance", null);
		for (Class<? extends Activity> cls : Arrays.asList(CreditCardPaymentsActivity.class, MakeCollectionsBluetoothActivity.class, WoyaoShengjiActivity.class)) {
			// Opened directly with the extras a relaunched screen would carry, as in a new
			// process.
			Activity a = open(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("saru", "1").putExtra("lev", "1"));
			assertTrue(a.isFinishing());
			assertTrue(next(a) instanceof AuthenticatorActivity);
		}
	}

	@Test
	public void registerFillsInTheLoginForm() {
		Activity login = next(open(BootActivity.class));
		click(login, R.id.regist_tv);
		Activity register = next(login);
		assertTrue(register instanceof RegisterActivity);
		String phone = "13712345678";
		type(register, R.id.phone_num_edit1, phone);
		click(register, R.id.obtian_auth_code_btn);
		// The code is fetched from the server's record, after the app has requested it.
		waitUntil(() -> server.lastCode(phone) != null);
		type(register, R.id.auth_code_edit1, server.lastCode(phone));
		type(register, R.id.password_edit1, "secret1");
		type(register, R.id.password_edit2, "secret1");
		type(register, R.id.recomm_phone, "13000000000");
		click(register, R.id.regist_btn1);
		// Each rule is tried with the others met: first the unchecked agreement, then mismatched
		// passwords, then a five-character password.
		assertEquals("未同意用户协议的用户不可注册！", toast());
		((CheckBox) register.findViewById(R.id.user_protocol_cb)).setChecked(true);
		type(register, R.id.password_edit2, "secret2");
		click(register, R.id.regist_btn1);
		assertEquals("两次密码输入不一致！", toast());
		type(register, R.id.password_edit1, "short");
		click(register, R.id.regist_btn1);
		assertEquals("密码长度需要大于6位", toast());
		type(register, R.id.password_edit1, "secret1");
		type(register, R.id.password_edit2, "secret1");
		click(register, R.id.regist_btn1);
		// The server accepts the form and the register screen finishes.
		waitUntil(register::isFinishing);
		assertEquals("注册成功！", toast());
		// The register screen's result is what fills phone and password into the login form.
		result(login, register);
		assertEquals(phone, ((TextView) login.findViewById(R.id.account_edit)).getText().toString());
		assertEquals("secret1", ((TextView) login.findViewById(R.id.password_edit)).getText().toString());
	}

	@Test
	public void signInOpensTheMainScreenAndRefusesAWrongPassword() {
		String phone = newUser(false, "");
		Activity login = next(open(BootActivity.class));
		type(login, R.id.account_edit, phone);
		click(login, R.id.login_btn);
		assertEquals(login.getString(R.string.password_cannot_null), toast());
		type(login, R.id.password_edit, "wrong12");
		click(login, R.id.login_btn);
		waitUntil(() -> "手机号或密码错误".equals(toast()));
		type(login, R.id.password_edit, "pass1234");
		click(login, R.id.login_btn);
		Activity main = next(login);
		assertTrue(main instanceof MainActivity);
		assertTrue(main.findViewById(R.id.more_btn).isShown());
	}

	@Test
	public void aSavedAccountSignsInByItselfOnTheNextStart() {
		// A sign-in that saves the account; the next boot goes straight to the main screen.
		signIn(newUser(false, ""), "pass1234");
		assertTrue(next(open(BootActivity.class)) instanceof MainActivity);
	}

	/** A sign-in over ten days old shows the guide alone, and only once. */
	@Test
	public void anOldSignInShowsTheGuideOnce() throws InterruptedException {
		// A first start before the stored login time is changed.
		next(open(BootActivity.class));
		// 11 × 86 400 000 ms is eleven days, past the ten-day limit.
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putValue("loginTime", System.currentTimeMillis() - 11 * 86400000L);
		Activity boot = open(BootActivity.class);
		Activity guide = next(boot);
		assertTrue(guide instanceof GuideActivity);
		// Waits 2.5 s of real time and runs pending tasks, so that any delayed move from the boot
		// screen would have happened; none does.
		Thread.sleep(2500);
		idle();
		assertNull(shadowOf(boot).getNextStartedActivity());
		click(guide, R.id.guide_start_btn);
		// Past the guide comes the login form, not the main screen.
		assertTrue(next(guide) instanceof AuthenticatorActivity);
		// The next start skips the guide.
		assertTrue(next(open(BootActivity.class)) instanceof AuthenticatorActivity);
	}

	/** With "记住密码" checked, phone, password and the box are there again after signing out and at the next start. */
	@Test
	public void aRememberedPasswordStays() {
		String phone = newUser(false, "");
		Activity login = next(open(BootActivity.class));
		type(login, R.id.account_edit, phone);
		type(login, R.id.password_edit, "pass1234");
		((CheckBox) login.findViewById(R.id.user_protocol_cb1)).setChecked(true);
		click(login, R.id.login_btn);
		Activity setting = row(mine(next(login)), R.id.more_setting_tv);
		click(setting, R.id.sign_out_btn);
		Activity second = next(setting);
		// Signing out from settings shows the login form with all three values kept.
		assertEquals(Arrays.asList(phone, "pass1234", true), form(second));
		// The login form resumed, then a fresh start from the boot screen must show the same three
		// values.
		resume(second);
		assertEquals(Arrays.asList(phone, "pass1234", true), form(next(open(BootActivity.class))));
	}

	private static List<Object> form(Activity login) {
		// Field texts and the box state in one list, so a single assertEquals compares the whole
		// form.
		return Arrays.asList(((TextView) login.findViewById(R.id.account_edit)).getText().toString(),
				((TextView) login.findViewById(R.id.password_edit)).getText().toString(), ((CheckBox) login.findViewById(R.id.user_protocol_cb1)).isChecked());
	}

	@Test
	public void forgottenPasswordIsReset() {
		String phone = newUser(false, "");
		Activity login = next(open(BootActivity.class));
		click(login, R.id.forget_password_tv);
		Activity reset = next(login);
		assertTrue(reset instanceof PhoneActiviy);
		type(reset, R.id.phone_num_edit11, phone);
		// The code already recorded for this phone, taken before the reset request; waiting for a
		// different value makes sure the code typed is the reset's own. The test relies on this
		// value not being null.
		String registerCode = server.lastCode(phone);
		click(reset, R.id.obtian_auth_code_btn1);
		waitUntil(() -> !registerCode.equals(server.lastCode(phone)));
		type(reset, R.id.auth_code_edit11, server.lastCode(phone));
		type(reset, R.id.password_edit11, "newpass1");
		type(reset, R.id.password_edit21, "newpass1");
		click(reset, R.id.regist_btn11);
		// The reset screen closes itself on success and leaves the login form open.
		waitUntil(reset::isFinishing);
		type(login, R.id.account_edit, phone);
		type(login, R.id.password_edit, "pass1234");
		click(login, R.id.login_btn);
		// After the reset, the old password is refused by the server.
		waitUntil(() -> "手机号或密码错误".equals(toast()));
		type(login, R.id.password_edit, "newpass1");
		click(login, R.id.login_btn);
		assertTrue(next(login) instanceof MainActivity);
	}
}
