package com.selronix.kingpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selronix.kingpay.activity.BootActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the replacement server, opens the launcher
 * activity and prints each screen it reaches until no screen starts another.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@After
	public void closeScreens() {
		AppRobot.closeAll();
	}

	@Test
	public void start() throws Exception {
		AppRobot.connect();
		System.out.println("server: 127.0.0.1:" + AppRobot.server.port());
		Activity screen = AppRobot.open(BootActivity.class);
		while (true) {
			System.out.println("screen: " + screen.getClass().getName() + " " + AppRobot.texts(screen));
			Intent started = null;
			for (int i = 0; i < 50 && started == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
				started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			}
			if (started == null) {
				break;
			}
			screen = AppRobot.next(screen);
		}
		System.out.println("settled at " + screen.getClass().getName());
	}
}
