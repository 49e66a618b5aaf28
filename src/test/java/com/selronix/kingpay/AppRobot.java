package com.selronix.kingpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selronix.kingpay.net.HandBrushHttpEngine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.Server;

/** Drives the app under Robolectric as a user would, against the replacement server on loopback. */
public class AppRobot {

	public static Server server;

	/** Starts the replacement server once per JVM and points the app at it. */
	public static void connect() {
		if (server == null) {
			server = Server.start(0);
		}
		HandBrushHttpEngine.URL_API_SERVER = "http://127.0.0.1:" + server.port();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** POSTs form fields (k1, v1, k2, v2 ...) to a path of the replacement server and returns its reply. */
	public static String post(String path, String... kv) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(body.toString().getBytes("UTF-8"));
			Scanner in = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8").useDelimiter("\\A");
			return in.hasNext() ? in.next() : "";
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static int phones = 0;

	/**
	 * Registers a new user with password "pass1234" through the server's own API (as the register screen does),
	 * verified (real name approved by the stand-in bank review) when asked; returns the phone.
	 */
	public static String newUser(boolean verified, String referrer) {
		connect();
		String phone = String.format("139%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
		post("/PhoneInterface/phoneVerify.do", "phone", phone, "vcode", "0");
		String reply = post("/PhonePospInterface/RegisterServlet", "phone", phone, "password", "pass1234",
				"recomm", referrer, "verifyCode", server.lastCode(phone));
		if (verified) {
			String saru = new com.google.gson.Gson().fromJson(reply, com.selronix.kingpay.data.UserData.class).getSaruNum();
			post("/PhonePospInterface/NewAttestationServlet", "saruName", saru, "idcard", "11010519491231002X",
					"bankId", "102", "accountName", "张三", "card", "6222020200112233445", "zhihang", "中国工商银行股份有限公司北京西单支行",
					"lianhanghao", "102100000016", "shenfenz", "a", "shenfenf", "b", "shenfenq", "c", "yinhangka", "d");
			post("/stub/review", "phone", phone, "approve", "1");
		}
		return phone;
	}

	/** From the launcher on a fresh install: the login screen, phone and password typed, then the screen after it. */
	public static Activity signIn(String phone, String password) {
		connect();
		Activity login = next(open(com.selronix.kingpay.activity.BootActivity.class));
		type(login, R.id.account_edit, phone);
		type(login, R.id.password_edit, password);
		click(login, R.id.login_btn);
		return next(login);
	}

	/** Shows the "mine" tab of the main screen. */
	public static Activity mine(Activity main) {
		click(main, R.id.more_btn);
		return main;
	}

	/** Taps a row of the "mine" tab (or of the services page on it) and returns the screen it opens. */
	public static Activity row(Activity main, int id) {
		click(main, id);
		return next(main);
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.put(controller.get(), controller);
		settle(); // a user acts on a screen once what it asked for has come
		return controller.get();
	}

	/** The screens opened in this test and not yet destroyed, in the order they were opened. */
	private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.LinkedHashMap<>();

	/** At the end of a test, the screens still open go through onPause, onStop and onDestroy, the top one first. */
	public static void closeAll() {
		List<ActivityController<?>> open = new ArrayList<ActivityController<?>>(controllers.values());
		controllers.clear();
		for (int i = open.size() - 1; i >= 0; i--) {
			open.get(i).close();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen comes to the front again (a screen it opened has closed): onRestart, onStart, onResume. */
	public static void resume(Activity a) {
		controllers.get(a).pause().stop().restart().start().resume();
		idle();
	}

	/** Waits until the requests started so far have ended (AsyncTasks run one after another) and their replies ran. */
	public static void settle() {
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		try {
			done.await(10, java.util.concurrent.TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		idle();
	}

	/** Runs the main looper and waits for background work until the condition holds (20 s at most). */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper; a screen that has finished then goes through onPause, onStop and onDestroy, as on a device. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		for (Activity a : new ArrayList<Activity>(controllers.keySet())) {
			if (a.isFinishing()) {
				controllers.remove(a).close();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	/** Waits for the activity that the given one starts, and opens it with that intent. */
	@SuppressWarnings("unchecked")
	public static Activity next(Activity from) {
		final Intent[] started = new Intent[1];
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			started[0] = shadowOf(from).getNextStartedActivity();
			return started[0] != null && started[0].getComponent() != null; // skips implicit ones (permission requests)
		});
		try {
			Class<Activity> cls = (Class<Activity>) Class.forName(started[0].getComponent().getClassName());
			return open(cls, started[0]);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	public static void result(Activity from, Activity finished) {
		shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** A finger touching the view at (x, y): down, moved through the given points, up at the last; then the looper runs. */
	public static void touch(View v, float... xy) {
		long t = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == xy.length - 2 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, action, xy[i], xy[i + 1], 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The visible texts of a screen, in layout order. */
	public static List<String> texts(Activity a) {
		List<String> out = new ArrayList<String>();
		collect(a.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof TextView && ((TextView) v).getHint() != null) {
			out.add("(" + ((TextView) v).getHint() + ")");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
