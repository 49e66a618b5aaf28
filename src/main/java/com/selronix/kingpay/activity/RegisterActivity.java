/*
 * Collects a phone number, SMS verification code, password with confirmation and an optional
 * referrer number, validates them and sends a registration request through HandBrushHttpEngine,
 * with this activity as the listener that receives replies in onReceivedData. Requesting a code
 * disables the code button; a successful code reply starts a 60-second Timer whose ticks go
 * through the handler so the button text is changed on the main thread. The activity also holds
 * card-reader handling: Bluetooth discovery fills a device list, a tapped device is opened on a
 * worker thread, and the serial number read from it is posted back through the same handler. After
 * a successful registration the phone number and password are returned to the caller as result
 * extras.
 */
package com.selronix.kingpay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.itron.android.bluetooth.DeviceInfo;
import com.itron.android.bluetooth.DeviceSearchListener;
import com.itron.cswiper4.CSwiper;
import com.itron.protol.android.BLECommandController;
import com.itron.protol.android.CommandReturn;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.BlueToothAdapter;
import com.selronix.kingpay.aichuang.CSwiperListener;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.views.BlueToothDialogCreater;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActionBarActivity implements
		HttpEngine.DataListener,DeviceSearchListener,AdapterView.OnItemClickListener{

	private String authCode;// 验证码
	private String password;// 密码
	/**
	 * Remaining countdown seconds; decremented on the Timer thread and read by the handler on the
	 * main thread.
	 */
	private int seconds;

	ImageView password1,password2;

	private LinearLayout next_ll,commit_ll;
	private Dialog dialog;
	private ArrayList<DeviceInfo> mDeviceInfos;
	private BlueToothAdapter mAdapter;
	private BLECommandController mBLECommandController;
	private BlueToothDialogCreater dialogCreater;
	private CSwiper cSwiperController;
	private CSwiperListener cSwiperListener;
	/**
	 * Message codes for the handler; they must stay distinct from TIME_TICK (1) and the -1 and -2
	 * codes the handler also switches on.
	 */
	private final int SUCCESSED_CONNECTED_BLUETOOTH_DEVICE = 11;
	private final int FAIL_CONNECTED_BLUETOOTH_DEVICE = 12;
	private final int FILL_BLUETOOTH_KSN = 13;
	/**
	 * Created together in getCodeAgainLoadingOver and cancelled either by the TIME_TICK branch at
	 * zero or in onDestroy.
	 */
	private TimerTask timerTask;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		initViews();
	}

	
	private void getBanks(){
		HandBrushHttpEngine.getInstance().getBanks(this);
	}

	private void initViews() {
		getSupportActionBar().show();
		setTitle(R.string.register);
		mET_PhoneNum = (EditText) findViewById(R.id.phone_num_edit1);
		mET_Password = (EditText) findViewById(R.id.password_edit1);
		mET_ConfirmPassword = (EditText) findViewById(R.id.password_edit2);
		mBtn_Register = (Button) findViewById(R.id.regist_btn1);
		mCB_UserProtocol = (CheckBox) findViewById(R.id.user_protocol_cb);
		mTV_UserProtocol = (TextView) findViewById(R.id.user_protocol_tv);
		recomm_phone = (EditText) findViewById(R.id.recomm_phone);
		mTV_UserProtocol.setOnClickListener(this);
		mBtn_Register.setOnClickListener(this);

		mBtn_ObtainAuthCode = (Button) findViewById(R.id.obtian_auth_code_btn);
		mBtn_ObtainAuthCode.setOnClickListener(this);
		mET_AuthCode = (EditText) findViewById(R.id.auth_code_edit1);

		mET_PhoneNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (s.equals(" ")) {

				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mET_Password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (s.equals(" ")) {

				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Returns false for null or empty input; otherwise the whole string must be 11 digits starting
	 * with 1 and a second digit of 3, 4, 5, 7 or 8, so 13812345678 passes while 12812345678 and
	 * 1381234567 fail.
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。

		if (TextUtils.isEmpty(mobiles))
			return false;

		else if (telRegex.length() == 11) {
			return false;
		} else
			return mobiles.matches(telRegex);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.obtian_auth_code_btn:
			// Spaces are stripped before validation so a number typed with spacing still matches
			// the 11-digit pattern.
			String phoneNum = mET_PhoneNum.getText().toString()
					.replace(" ", "");
			if (isMobileNO(phoneNum)) {
				// Replies come back through onReceivedData because this activity is passed as the
				// listener.
				HandBrushHttpEngine.getInstance().obtainAuthCode(this,
						phoneNum, "0");
			} else {
				UtilDialog.showNormalToast("请输入正确的手机号码");
			}

			break;
		case R.id.user_protocol_tv:
			startActivity(new Intent(this, UserProtocolActivity.class));

			break;
		case R.id.regist_btn1:
			Util.hideSoftKeyBoard(this);

			// Checks run in order and return at the first failure, each with its own toast, so
			// only one problem is reported per tap.
			if (!mCB_UserProtocol.isChecked()) {
				UtilDialog.showNormalToast("未同意用户协议的用户不可注册！");
				return;
			}

			// phoneNum and password are kept in fields because onReceivedData later hands them
			// back to the caller.
			this.phoneNum = mET_PhoneNum.getText().toString().replace(" ", "");

			if (!isMobileNO(this.phoneNum)) {
				UtilDialog.showNormalToast("手机号码格式不正确");
				return;
			}

			authCode = mET_AuthCode.getText().toString().replace(" ", "");
			if (TextUtils.isEmpty(authCode)) {
				UtilDialog.showNormalToast("验证码不可为空！");
				return;
			}

			password = mET_Password.getText().toString().replace(" ", "");
			if (TextUtils.isEmpty(password)) {
				UtilDialog.showNormalToast("密码不可为空！");
				return;
			}
			// Six characters or more are accepted: a 5-character password is rejected, a
			// 6-character one passes.
			if(password.length() < 6){
				UtilDialog.showNormalToast("密码长度需要大于6位");
				return;
			}

			String confirmPassword = mET_ConfirmPassword.getText().toString()
					.replace(" ", "");
			if (TextUtils.isEmpty(confirmPassword)) {
				UtilDialog.showNormalToast("确认密码不可为空！");
				return;
			}
			if (!password.equals(confirmPassword)) {
				UtilDialog.showNormalToast("两次密码输入不一致！");
				return;
			}

			// An empty referrer field is replaced by a fixed default number so the request always
			// carries a referrer value.
			recomm = recomm_phone.getText().toString().replace(" ", "");
			if(recomm == null || recomm.equals("")){
				recomm = "13000000000";
			}
			// The password is masked in this trace line; the other submitted values are logged as
			// entered.
			DebugFlag.logBugTracer(this.phoneNum + "====" + "******" + "====" + authCode + "======" + recomm);
			HandBrushHttpEngine.getInstance().regist(this, this.phoneNum, password, recomm,
					authCode);
			break;
		}
	}

	private String phoneNum;
	private String recomm;

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// errorId 1 short-circuits everything, so no apiId-specific handling runs for a failed
		// connection.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else if (apiId == 4) {

			if (object != null) {

				UserData userData = (UserData) object;

				// A result code of 0 is success; any other code shows the server's message and
				// leaves the form open for another try.
				if (userData.getResultCode() == 0) {
					Log.e("wadexi", "注册成功！");
					UtilDialog.dismissLoadingDialog(this);
					UtilDialog.showNormalToast("注册成功！");
					
					// The extras are added to this activity's own launching intent, which is then
					// passed back as the result.
					setResult(RESULT_OK,getIntent().putExtra("phone_num", phoneNum).putExtra("password", password));
					finish();
				} else {
					UtilDialog.showNormalToast(userData.getMessage());
				}
			} else {
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
		} else if (apiId == 15) {

			if (object != null) {

				ResponseResult responseResult = (ResponseResult) object;

				// On success the countdown starts; on failure or a null reply the button is
				// re-enabled with its original label so the user can request again.
				if (responseResult.getResultCode() == 0) {
					getCodeAgainLoadingOver();
				} else {
					UtilDialog.showNormalToast(responseResult.getMessage());
					mBtn_ObtainAuthCode.setEnabled(true);
					mBtn_ObtainAuthCode.setText("获取验证码");
				}
			} else {
				mBtn_ObtainAuthCode.setEnabled(true);
				mBtn_ObtainAuthCode.setText("获取验证码");
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
		}
		else if (apiId == 16) {

			if (object != null) {

				ResponseResult responseResult = (ResponseResult) object;

				// Success hides next_ll and shows commit_ll; failures leave the layout unchanged.
				if (responseResult.getResultCode() == 0) {
					next_ll.setVisibility(View.GONE);
					commit_ll.setVisibility(View.VISIBLE);
				} else {
					UtilDialog.showTopToast(this,responseResult.getMessage());
				}
			} else {
				UtilDialog.showTopToast(this,R.string.tip_connect_server_failed);
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		// For apiId 15 the button is disabled as the request starts, blocking repeated taps while
		// a code request is in flight.
		if (apiId == 4) {
			UtilDialog.showDialogLoading(this, "正在注册...", null, true);
		} else if (apiId == 15) {
			getCodeAgainLoading();
		}

	}

	@Override
	public void onRequestEnd(int apiId) {
		// Only apiId 4 closes the loading dialog here; the apiId 15 button state is restored in
		// onReceivedData instead.
		if (apiId == 4) {
			UtilDialog.dismissLoadingDialog(this);
		}
	}

	private EditText mET_SnNum;
	private EditText mET_PhoneNum;
	private EditText mET_Password;
	private EditText mET_ConfirmPassword;
	private Button mBtn_Register;
	private Button next_btn;
	private CheckBox mCB_UserProtocol;
	private TextView mTV_UserProtocol;
	private Button mBtn_ObtainAuthCode;
	private EditText mET_AuthCode;
	private EditText recomm_phone;

	/**
	 * Runs on the thread that created the activity, so worker threads and the Timer post here
	 * instead of touching views directly.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case -2:
					UtilDialog.showDialogLoading(RegisterActivity.this, "检测到音频刷卡器，正在获取sn号码...", null, true);
					break;
				// Once a device opens, the device list dialog is closed and the serial number read
				// is started.
				case SUCCESSED_CONNECTED_BLUETOOTH_DEVICE:
					dissmissDialog();
					UtilDialog.showDialogLoading(RegisterActivity.this, "连接到蓝牙刷卡器，正在获取sn号码", null, true);
					getBluteToothKsn();
					break;
				case FAIL_CONNECTED_BLUETOOTH_DEVICE:
					UtilDialog.showNormalToast("连接刷卡器失败");
					break;
				// FILL_BLUETOOTH_KSN and -1 both put the string from msg.obj into mET_SnNum and
				// close the loading dialog.
				case FILL_BLUETOOTH_KSN:
					String sn = (String) msg.obj;
					mET_SnNum.setText(sn);
					UtilDialog.dismissLoadingDialog(RegisterActivity.this);
					break;
				case -1:
					String ksn = (String) msg.obj;
					mET_SnNum.setText(ksn);
					UtilDialog.dismissLoadingDialog(RegisterActivity.this);
					break;
				// seconds is decremented before each tick is posted: the first tick after 1 s
				// shows 59, and the tick that sees 0 cancels both timer objects and turns the
				// button back into an enabled resend button.
				case TIME_TICK:
					if (seconds <= 0){
						timerTask.cancel();
						timer.cancel();
						mBtn_ObtainAuthCode.setEnabled(true);
						mBtn_ObtainAuthCode.setBackgroundResource(R.color.color_f);
						mBtn_ObtainAuthCode.setText("重发验证码");
					}else if (seconds >=0){
						mBtn_ObtainAuthCode.setText("重发验证码("+seconds+")");
					}
					break;
			}
		}

	};
	private final int TIME_TICK = 1;

	@Override
	public void discoverOneDevice(DeviceInfo deviceInfo) {
		Log.e("hand_brush","发现蓝牙设备");
		// Devices are de-duplicated by name, so a second device with the same name is ignored even
		// if its identifier differs.
		for (DeviceInfo info : mDeviceInfos) {
			if (deviceInfo.name.equals(info.name)) {
				return;
			}
		}

		mDeviceInfos.add(deviceInfo);// 将蓝牙设备添加至设备列表中
		mAdapter.notifyDataSetChanged();
		// The list dialog is shown only when it exists and is not already visible.
		if (null != dialog && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void discoverComplete() {
		Log.e("hand_brush","搜索蓝牙结束");
	}

	@Override
	public void disConnected() {
		Log.e("hand_brush","蓝牙断开");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The identifier is read on the main thread before the worker starts; openDevice runs off
		// the main thread and a result of 0 counts as connected, any other value as failure.
		final String mac = mDeviceInfos.get(position).identifier;
		new Thread(new Runnable() {

			@Override
			public void run() {
				int result = mBLECommandController.openDevice(mac);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				if (result == 0) {
					msg.what = SUCCESSED_CONNECTED_BLUETOOTH_DEVICE;
					bundle.putString("content", "蓝牙刷卡器设备连接成功");
				} else {
					msg.what = FAIL_CONNECTED_BLUETOOTH_DEVICE;
					bundle.putString("content", "蓝牙刷卡器设备连接失败"+result);
				}
				msg.setData(bundle);
				handler.sendMessage(msg);
			};
		}).start();
	}

	public void getBluteToothKsn(){
		if (null != mBLECommandController) {
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					// getKsnI21 runs on a worker thread; a Return_Result of 0 with a non-empty ksn
					// array is hex-encoded and posted as FILL_BLUETOOTH_KSN, while a null return
					// or any other Return_Result posts nothing.
					CommandReturn cmret = mBLECommandController.getKsnI21();
					if (cmret != null && cmret.Return_Result == 0) {
						if(cmret.ksn != null && cmret.ksn.length > 0){
							String ksn = com.itron.android.ftf.Util.BinToHex(cmret.ksn, 0, cmret.ksn.length);
							handler.sendMessage(handler.obtainMessage(FILL_BLUETOOTH_KSN,ksn));
							Log.e("wadexi", "ksn:" + ksn);
						}else {
							UtilDialog.dismissLoadingDialog(RegisterActivity.this);
							UtilDialog.showNormalToast("获取蓝牙刷卡器sn号失败！！");
							Log.e("wadexi", "ksn为null");
						}
					}
				}

			});
			thread.start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The receiver is registered only when a swiper controller has been created.
		if (null != cSwiperController) {
			cSwiperController.registerServiceReceiver();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Each resource is released only if it exists; cancelling the timer stops further ticks
		// from being posted after destruction.
		if (null != cSwiperController) {
			cSwiperController.deleteCSwiper();
			cSwiperController = null;
		}
		if (mBLECommandController != null) {
			mBLECommandController.release();
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void dissmissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void getCodeAgainLoading() {
		mBtn_ObtainAuthCode.setEnabled(false);
		mBtn_ObtainAuthCode.setText("正在获取验证码...");

	}

	/**
	 * Sets seconds to 60 and schedules the task with a 1 s delay and 1 s period, so the button
	 * reads 60 at once and reaches 0 after about 60 ticks.
	 */
	private void getCodeAgainLoadingOver() {
		mBtn_ObtainAuthCode.setEnabled(false);
		mBtn_ObtainAuthCode.setText("重发验证码(60)");
		mBtn_ObtainAuthCode.setBackgroundResource(R.color.color_f);

		seconds = 60;
		timerTask = new TimerTask() {

			@Override
			public void run() {

				seconds--;
				handler.sendEmptyMessage(TIME_TICK);
			}
		};

		timer = new Timer();
		timer.schedule(timerTask, 1000, 1000);

	}

}
