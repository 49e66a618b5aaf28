/*
 * Hosts the app's three-tab home screen: three fragments share one container and are switched by
 * taps on three icons, with count linking the highlighted icon to the visible fragment. On
 * creation it requests any missing runtime permissions, starts the share SDK and registers a
 * broadcast receiver, and it undoes the SDK and receiver in onDestroy. It also handles HTTP
 * callbacks: a version reply whose build number is above the installed versionCode opens a
 * non-cancelable update dialog that starts an APK download.
 */
package com.selronix.kingpay.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.CustomAlertDialogCreater;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.FinishActivity;
import com.selronix.kingpay.MyUtils.MyApplication;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.AndroidVersion;
import com.selronix.kingpay.data.LoginState;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActionBarActivity implements
		HttpEngine.DataListener {

	private ImageView mIV_Main;
	private ImageView mIV_Account;
	private ImageView mIV_More;
	private FragmentTransaction mFragmentTransaction;
	FragmentManager mFragmentManger;
	private UserData userData;
	private TextView rightFunc;

	private Fragment[] mFragments = new Fragment[4];

	/**
	 * Starts empty; init replaces it with three fragments whose indices match m_iv, m_Imagenormal
	 * and m_Imageselect.
	 */
	Fragment[] fragments = {};
	int[] m_Imagenormal = { R.mipmap.shoukuan_normal,
			R.mipmap.zhangdan_normal, R.mipmap.wode_normal };
	int[] m_Imageselect = { R.mipmap.shoukuan_select,
			R.mipmap.zhangdan_select, R.mipmap.wode_select };
	/**
	 * Index of the selected tab, 0 at start; huanMenu moves it to the tapped icon's tag.
	 */
	int count = 0;
	ImageView[] m_iv = new ImageView[3];
	/**
	 * These run during construction, before onCreate. The first transaction is used once by init,
	 * and huanMenu begins a new one on each tap because a committed transaction cannot be
	 * committed again.
	 */
	FragmentManager fragmentManager = getSupportFragmentManager();
	FragmentTransaction transaction = fragmentManager.beginTransaction();

	private boolean bPermission = false;
	/** Back on the payment-success screen sends "action.Lirun": the screens of the payment close, as its 返回 button closes them. */
	private final BroadcastReceiver lirunReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			for (Activity ac : FinishActivity.finishUserActivity) {
				ac.finish();
			}
		}
	};
	private final int WRITE_PERMISSION_REQ_CODE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Holds true only below API 23 or when all three permissions were already granted; the
		// request answer arrives later, so this reflects the state at creation.
		bPermission = checkPublishPermission();
		ShareSDK.initSDK(this);
		init();
		// Registered for the activity's whole life and unregistered in onDestroy, so the pair must
		// stay matched.
		registerReceiver(lirunReceiver, new IntentFilter("action.Lirun"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		unregisterReceiver(lirunReceiver);
	}

	/**
	 * Collects each of the three permissions not yet granted and asks for them in one request,
	 * returning false if any was missing; below API 23 they are granted at install, so it returns
	 * true.
	 */
	private boolean checkPublishPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissions = new ArrayList<String>();
			if (ActivityCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (ActivityCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}
			if (ActivityCompat.checkSelfPermission(this,
					Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_PHONE_STATE);
			}
			if (permissions.size() != 0) {
				ActivityCompat.requestPermissions(this,
						permissions.toArray(new String[0]), WRITE_PERMISSION_REQ_CODE);
				return false;
			}
		}
		return true;
	}
	
	private void init() {
		MyApplication.getInstance().pushActivity(MainActivity.this);

		fragments = new Fragment[3];
		fragments[0] = new FragmentMain();
		fragments[1] = new FragmentAccount();
		fragments[2] = new FragmentMore();

		m_iv[0] = (ImageView) findViewById(R.id.main_pager_btn);
		m_iv[1] = (ImageView) findViewById(R.id.account_btn);
		m_iv[2] = (ImageView) findViewById(R.id.more_btn);

		// Only the first fragment is added here; hide then show in the same transaction leaves it
		// visible, and the other two are added lazily by huanMenu on their first tap.
		transaction.add(R.id.framelayout, fragments[0]).hide(fragments[0]);
		transaction.show(fragments[0]);
		transaction.commit();
		m_iv[count].setImageResource(m_Imageselect[count]);
	}

	/**
	 * The tag must parse to 0, 1 or 2. The old icon is reset and the old fragment hidden before
	 * count is reassigned. For example, with count 0 and a tap on tag "2": icon 0 turns normal,
	 * fragment 0 hides, fragment 2 is added once, and icon 2 is highlighted.
	 */
	public void huanMenu(View v) {

		transaction = fragmentManager.beginTransaction();
		m_iv[count].setImageResource(m_Imagenormal[count]);
		transaction.hide(fragments[count]);
		count = Integer.parseInt(v.getTag().toString());
		// Adding a fragment that is already added would throw, so the add happens only on its
		// first selection.
		if (false == fragments[count].isAdded()) {
			transaction.add(R.id.framelayout, fragments[count]);
		}
		m_iv[count].setImageResource(m_Imageselect[count]);
		transaction.show(fragments[count]).commit();
	}

	@Override
	public void onRequestStart(int apiId) {

	}

	@Override
	public void onRequestEnd(int apiId) {

	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// errorId 1 is treated as a lost connection; any other value goes on to the apiId checks.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else {
			if (apiId == 12) {
				if (object != null) {
					LoginState result = (LoginState) object;
					if (result.getResultCode() == "0") {

					}
				} else {
					UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
				}
			} else if (apiId == 10) {
				if (object != null) { // 更新版本处理
					DebugFlag.logBugTracer("版本更新");
					AndroidVersion androidVersion = (AndroidVersion) object;
					if (androidVersion.getResultCode() == 0) {
						Log.e("hand_brush", androidVersion.toString());
						manager = this.getPackageManager();
						try {
							info = manager.getPackageInfo(this.getPackageName(),
									0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						// Example: server build 25 against installed versionCode 24 opens the
						// update dialog, while an equal or lower build does nothing.
						if (androidVersion.getBuild() > info.versionCode) {
							Log.d("Build", androidVersion.getBuild() + "");
							// Static flag, cleared while an update is in progress and set back to
							// true only by Back on the download loading dialog.
							toShowMessage = false;
							showUpVerDialog(androidVersion);
						}
					} else {
						UtilDialog.showNormalToast(androidVersion.getMessage());
					}
				} else {
					UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
				}
			}
		}
	}

	// 弹出系统版本更新类
	CustomAlertDialogCreater alertDialogCreater;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also closes an update dialog if one was built, and default handling still runs
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (alertDialogCreater != null) {
				alertDialogCreater.dismissDialog();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	static public boolean toShowMessage = true;
	PackageManager manager;
	PackageInfo info = null;

	/**
	 * The positive button shows a "downloading" loading dialog and starts the APK download. Back
	 * on that loading dialog closes it and the activity and resets toShowMessage.
	 */
	private void showUpVerDialog(final AndroidVersion data) {
		TextView textView = new TextView(this);
		ImageView imageView = new ImageView(this);
		textView.setTextSize(16);
		textView.setText("发现新版本,请立即更新使用.");
		alertDialogCreater = CustomAlertDialogCreater.build(this);
		alertDialogCreater.setView(imageView);
		alertDialogCreater.setTitle("版本更新").setView(textView);
		alertDialogCreater.setOnPositiveListener(new CustomAlertDialogCreater.DialogBtnListner() {
			@Override
			public void onClick(Dialog dialog) {

				UtilDialog.showDialogLoading(MainActivity.this, "正在下载",
						new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								boolean bHandle = false;
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									UtilDialog
											.dismissLoadingDialog(MainActivity.this);
									MainActivity.this.finish();
									toShowMessage = true;
									bHandle = true;
								}
								return bHandle;
							}
						}, false);
				HandBrushUtil.downloadApk(MainActivity.this, data);
			}
		});
		Dialog upVerDialog = alertDialogCreater.create();
		// With cancel disabled, this key listener is the only reaction to Back: it closes the
		// activity rather than skipping the update.
		upVerDialog.setCancelable(false);
		upVerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean bHandle = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					UtilDialog.dismissLoadingDialog(MainActivity.this);
					MainActivity.this.finish();
					bHandle = true;
				}
				return bHandle;
			}
		});
		upVerDialog.show();
	}
}
