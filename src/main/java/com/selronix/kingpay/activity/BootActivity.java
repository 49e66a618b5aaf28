/*
 * Splash screen that decides where a launch goes. onCreate starts JPush, reads the isFirstRun flag
 * from the "share" preferences, notes the start time and routes. A first run opens
 * AuthenticatorActivity after 500 ms. Later runs open GuideActivity when the stored loginTime is
 * older than DAYTIMEMILLIS; otherwise, if an account of this app's type exists, they sign in with
 * the stored phone and password. A successful sign-in opens MainActivity no sooner than stayTime
 * after start, and with no account AuthenticatorActivity opens after two seconds.
 */
package com.selronix.kingpay.activity;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.Util;
import com.selronix.kingpay.R;
import com.selronix.kingpay.authenticator.AuthenticatorActivity;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.Constants;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.SharedPreferencesUtil;

public class BootActivity extends BaseActionBarActivity implements HttpEngine.DataListener {

	@InjectView(R.id.login_btn)
	Button loginBtn;

	private final long stayTime = 2000;//判断用户的登录状态时延长的时间
	/**
	 * 889032704 ms is about 10.3 days.
	 */
	private final long DAYTIMEMILLIS = 889032704; //约10天
	private final long DEFAULTDATA=0;
	/**
	 * Mirrors the "isFirstRun" preference; editor writes each change back.
	 */
	private boolean isFirstRun;
	private SharedPreferences.Editor editor;
	/**
	 * Marks the start of the splash, used to hold it for at least stayTime.
	 */
	private long mStartTime;
 
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boot_layout);
		ButterKnife.inject(this);
		
		// 设置开启日志,发布时请关闭日志
		JPushInterface.setDebugMode(true);
		// 初始化 JPush
		JPushInterface.init(this);
		SharedPreferences sharedPreferences = getSharedPreferences("share", Context.MODE_PRIVATE);
		isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
		editor = sharedPreferences.edit();
		mStartTime = System.currentTimeMillis();
		// Routing runs whether or not external storage is mounted.
		route();
	}

	/**
	 * Sends the user on from the splash screen.
	 */
	private void route() {
		// On first run the delayed task handles navigation, and the guide leads on by itself,
		// so account checking is skipped.
		if (!checkAppFirstLogin()) {
			checkBindingAccount();
		}
	}

	/**
	 * 检查app是否是第一次运行
	 */
	private boolean checkAppFirstLogin() {
		boolean isFirst = true;
		if (isFirstRun) {
			Log.d("debug", "第一次运行");
		} else {
			Log.d("debug", "不是第一次运行");
		}
		// On a first run, after 500 ms loginTime is stamped, the flag is cleared and login opens.
		// The method returns true, so route skips the account check.
		if (isFirstRun) {
			isFirst = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					SharedPreferencesUtil.getInstance(BootActivity.this).putValue("loginTime", System.currentTimeMillis());
					editor.putBoolean("isFirstRun", false);
					isFirstRun = false;
					editor.commit();
					Util.startActivity(BootActivity.this, AuthenticatorActivity.class);
					finish();
				}
			}, 500);
		} else {
			isFirst = false;
			// Only a non-zero loginTime counts as stamped.
			if (SharedPreferencesUtil.getInstance(this).getLongValue("loginTime")!=DEFAULTDATA&&!String.valueOf(SharedPreferencesUtil.getInstance(this).getLongValue("loginTime")).equals("")) {
				// Sending to the guide screen stamps loginTime anew; the splash starts nothing else.
				if ((System.currentTimeMillis() - SharedPreferencesUtil.getInstance(this).getLongValue("loginTime") > DAYTIMEMILLIS )){//如果用户的第一次登陆超过约十天
					SharedPreferencesUtil.getInstance(this).putValue("loginTime", System.currentTimeMillis());
					editor.putBoolean("isFirstRun", false);
					isFirstRun = false;
					editor.commit();
					Util.startActivity(BootActivity.this, GuideActivity.class);
					finish();
					// Returning true keeps route from also starting the sign-in.
					return true;
				}
			}
			// A zero loginTime sets the flag back to true, but this launch still returns false and
			// checks the account; the next launch takes the first-run path.
			if (SharedPreferencesUtil.getInstance(this).getLongValue("loginTime")==DEFAULTDATA||String.valueOf(SharedPreferencesUtil.getInstance(this).getLongValue("loginTime")).equals("")){//如果long值为0
				editor.putBoolean("isFirstRun", true);
				isFirstRun = true;
				editor.commit();
			}
		}
		return isFirst;
	}

	/**
	 * 判断用户是否登录
	 */
	private void checkBindingAccount() {
		AccountManager am = AccountManager.get(BootActivity.this);
		// An account of type com.selronix.kingpay means credentials are stored; the sign-in reply
		// arrives as apiId 3.
		if (am != null && am.getAccountsByType("com.selronix.kingpay").length > 0) {
			// 获取手机号码和密码
			String mPhoneNum = HandBrushUtil.getPhoneNum(BootActivity.this);
			String mPassword = HandBrushUtil.getPassword(BootActivity.this);
			HandBrushHttpEngine.getInstance().SignIn(BootActivity.this, mPhoneNum, mPassword, Constants.BRAND);
		} else {
			// Without an account, a background thread sleeps two seconds and then opens the login
			// screen; an interrupt skips the navigation.
			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					try {
						Thread.sleep(2000);
						Util.startActivity(BootActivity.this, AuthenticatorActivity.class);
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			thread.start();
		}
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		if (apiId == 3) {
			if (object != null) {
				UserData data = (UserData) object;
				if (data.getResultCode() == 0) {

					// 登录成功应该启动主界面
					long currnetTimme = System.currentTimeMillis();
					// For example, a reply 800 ms after start posts MainActivity 1200 ms later,
					// while a reply at 2500 ms opens it at once.
					long tempTime = currnetTimme - mStartTime;
					if (tempTime < stayTime) {
						new Handler().postDelayed(new Runnable() {   //启动界面至少停留stayTime后再跳转
							@Override
							public void run() {
								Intent intent = new Intent(BootActivity.this, MainActivity.class);
								startActivity(intent);
								finish();
							}
						}, stayTime - tempTime);
					} else {
						Intent intent = new Intent(this, MainActivity.class);
						startActivity(intent);
						finish();
					}

				} else {
					// A non-zero result code, like a null reply, signs the user out.
					HandBrushUtil.signOut(BootActivity.this);
				}
			} else {
				HandBrushUtil.signOut(BootActivity.this);
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {

	}

	@Override
	public void onRequestEnd(int apiId) {

	}

	/**
	 * Opens the login screen and closes the splash.
	 */
	private void logIn() {
		Util.startActivity(BootActivity.this, AuthenticatorActivity.class);
		finish();
	}
}
