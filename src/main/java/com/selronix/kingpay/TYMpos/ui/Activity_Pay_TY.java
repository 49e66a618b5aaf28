/*
 * Takes a card payment through a Bluetooth card reader and sends it to the payment backend.
 * onCreate scans for readers, and once a device is chosen the screen connects to it, reads its
 * serial number and loads working keys split from the user's key62. About a second after the keys
 * load, it starts a card read. IC or magnetic card data becomes a BluetoothCardReaderData. If the
 * reader supplied no PIN, a six-digit PIN is taken on screen and encrypted by the reader.
 * HandBrushHttpEngine.merchatCollection then submits the payment, and a "00" result opens
 * SignActivity. The reader delegate, Bluetooth receiver and device dialog each get mHandler, and
 * MyHandler's switch on message codes drives every step, sharing deviceConnected, mDeviceAddress,
 * mSn and cardReaderData.
 */
package com.selronix.kingpay.TYMpos.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.imageutils.AsyncTask;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.TYMpos.utilClass.DeviceDelegate;
import com.selronix.kingpay.TYMpos.utils.BlueToothDeviceReceiver;
import com.selronix.kingpay.TYMpos.utils.DeviceDialogUtil;
import com.selronix.kingpay.activity.ConsumeTypeChoiceActivity;
import com.selronix.kingpay.activity.SignActivity;
import com.selronix.kingpay.data.BluetoothCardReaderData;
import com.selronix.kingpay.data.NetResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.Constants;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.views.CustomAlterDialogBuilder;
import com.jungly.gridpasswordview.GridPasswordView;
import com.whty.bluetooth.manage.util.BlueToothUtil;
import com.whty.tymposapi.DeviceApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passes itself to merchatCollection as the HttpEngine.DataListener, so each collection request
 * reports back through onRequestStart, onReceivedData and onRequestEnd.
 */
public class Activity_Pay_TY extends BaseActionBarActivity implements HttpEngine.DataListener {
	ImageView deviceStateIv;
	TextView deviceStateTxtTv;
	LinearLayout deviceStateLl;
	TextView amountTv;
	LinearLayout swingCardLl;
	TextView audioMakeCollAmount;
	ImageView audioSwingCardIv;
	LinearLayout audioSwingCardLl;
	Button toastTxtBtn;
	TextView cardNumTv;
	TextView tradeAmountTv;
	GridPasswordView passGpv;
	LinearLayout inputPassLayout;
	ImageView mIV_DeviceState;

	/**
	 * Replaced in onCreate by the extra keyed with ConsumeTypeChoiceActivity's class name, and
	 * reset to "03" when that extra is empty; every collection request sends it unchanged.
	 */
	private String consumeType = "03";// 消费类型
	private String cardNumber;
	private BluetoothCardReaderData cardReaderData;

	private UserData userData;

	/**
	 * Amount in yuan from the "amount" extra, 0.10 when the extra is missing; it is shown on
	 * screen, sent as String.valueOf(money) and converted to cents for the reader.
	 */
	private float money;

	private Handler mHandler;

	private String magneticTrack3Data;

	/**
	 * Reader serial number, filled when a connection succeeds; each card read copies it into
	 * cardReaderData as PSAMNo, which is later passed to SignActivity as "sn".
	 */
	private String mSn;

	private DeviceApi deviceApi;

	private DeviceDelegate delegate;

	private BroadcastReceiver receiver = null;
	private Timer timer;
	private DeviceDialogUtil devicedialog = null;

	private BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

	/**
	 * Lets deviceApi.initDevice succeed only once per screen; a failed init leaves this false so
	 * the next initDevice call tries again.
	 */
	private boolean isInited = false;
	/**
	 * Set true by handler cases 27 and 31 and false by case 100; it gates scanning, getSn and
	 * breakOffDevice.
	 */
	private boolean deviceConnected = false;

	private String mDeviceName;
	private String mDeviceAddress;
	private BluetoothDevice currentDevice;

	private String tag = Activity_Pay_TY.class.getSimpleName();

	/**
	 * Set to 1 by dealIcCardData and 2 by dealMagneticCardData.
	 */
	private int flag = 1; // 标记 1：IC卡，2：磁条卡

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_collection_layout);
		setTitle("收款");
		getSupportActionBar().show();
		// Back in the action bar dismisses the device dialog, then either disconnects a connected
		// reader in the background (finishing afterwards) or finishes at once.
		getHomeBackBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (devicedialog != null) {
					devicedialog.dismissDialog(devicedialog.mDialog, false);
				}
				if (deviceApi != null && deviceApi.isConnected()) {
					cancleDisConnect();
				} else {
					finish();
				}
			}
		});

		Button btnView = (Button) LayoutInflater.from(this).inflate(R.layout.function_layout_func_btn,
				null);
		btnView.setText("搜索");
		setRightFunctionView(btnView, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A scan is only restarted when nothing is connected. Clearing mDeviceAddress lets
				// case 97 list devices again, and cancelling first restarts a scan already
				// running. Clearing the shared items list drops devices found by an earlier scan.
				if (!deviceConnected) {
					mDeviceAddress = null;
					btAdapter.cancelDiscovery();
					btAdapter.startDiscovery();
					toastTxtBtn.setText("正在搜索蓝牙");
					if (BlueToothUtil.mDialog != null) {
						BlueToothUtil.mDialog = null;
					}
					BlueToothDeviceReceiver.items.clear();
				} else {
					toastTxtBtn.setText("当前有设备连接，请先断开连接再扫描");
					Toast.makeText(Activity_Pay_TY.this, "当前有设备连接，请先断开连接再扫描", 0).show();
				}

			}
		});

		deviceStateIv = (ImageView) findViewById(R.id.device_state_iv);
		deviceStateTxtTv = (TextView) findViewById(R.id.device_state_txt_tv);
		deviceStateLl = (LinearLayout) findViewById(R.id.device_state_ll);
		amountTv = (TextView) findViewById(R.id.amount_tv);
		swingCardLl = (LinearLayout) findViewById(R.id.swing_card_ll);
		audioMakeCollAmount = (TextView) findViewById(R.id.audio_make_coll_amount);
		audioSwingCardIv = (ImageView) findViewById(R.id.audio_swing_card_iv);
		audioSwingCardLl = (LinearLayout) findViewById(R.id.audio_swing_card_ll);
		toastTxtBtn = (Button) findViewById(R.id.toast_txt_btn);
		cardNumTv = (TextView) findViewById(R.id.card_num_tv);
		tradeAmountTv = (TextView) findViewById(R.id.trade_amount_tv);
		passGpv = (GridPasswordView) findViewById(R.id.pass_gpv);
		inputPassLayout = (LinearLayout) findViewById(R.id.input_pass_layout);
		mIV_DeviceState = (ImageView) findViewById(R.id.device_state_iv);

		// Six digits start encryption on the reader; the result comes back as message 26, which
		// closes the loading dialog on failure or submits the payment.
		passGpv.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onChanged(String psw) {
				if (psw.length() == 6) {
					UtilDialog.showDialogLoading(Activity_Pay_TY.this, "正在加密密码", null, false);
					encryPin(psw);
				}
			}

			@Override
			public void onMaxLength(String psw) {

			}
		});
		consumeType = getIntent().getStringExtra(ConsumeTypeChoiceActivity.class.getName());
		money = getIntent().getFloatExtra("amount", 0.10f);
		amountTv.setText(String.format("%s元", money));
		if (TextUtils.isEmpty(consumeType)) {
			consumeType = "03";
		}
		userData = HandBrushHttpEngine.getInstance().getUserData();
		// When the account check fails the screen closes before mHandler, deviceApi and receiver
		// are created; the back handlers and onDestroy test these for null.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
		} else {

			// The handler is created first because the delegate, the device dialog and the
			// receiver are all built around it.
			mHandler = new MyHandler();
			delegate = new DeviceDelegate(mHandler);
			deviceApi = new DeviceApi(this);
			deviceApi.setDelegate(delegate);

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			devicedialog = new DeviceDialogUtil(mHandler);
			receiver = new BlueToothDeviceReceiver(mHandler);

			IntentFilter intent = new IntentFilter();
			intent.addAction(BluetoothDevice.ACTION_FOUND);// 用BroadcastReceiver来取得搜索结果
			intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
			intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
			intent.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
			// Registered on the application context, so onDestroy must unregister it on that same
			// context.
			getApplicationContext().registerReceiver(receiver, intent);

			initDevice();

			// The device state image must be an AnimationDrawable, or this cast throws.
			AnimationDrawable animationDrawable = (AnimationDrawable) mIV_DeviceState.getDrawable();
			animationDrawable.start();
		}

	}

	private void initDevice() {
		if (!isInited) {
			if (deviceApi.initDevice("BlueToothDevice")) {
				isInited = true;
				Constants.testBoolean = true;
			}
		}
		// Same scan start as the Search button, run once as soon as the screen opens.
		if (!deviceConnected) {
			mDeviceAddress = null;
			btAdapter.cancelDiscovery();
			btAdapter.startDiscovery();

			if (BlueToothUtil.mDialog != null) {
				BlueToothUtil.mDialog = null;

			}
			BlueToothDeviceReceiver.items.clear();
		} else {
			Toast.makeText(this, "当前有设备连接，请先断开连接再扫描", 0).show();
		}
	}

	/**
	 * Refuses a second attempt while the status button still shows the connecting text. The
	 * blocking connect runs on its own thread. Only a failed connect is posted here, as message 27
	 * with false.
	 */
	private void connectDevice() {
		if (toastTxtBtn.getText().toString().equals("正在连接中...请等候！")) {
			toastTxtBtn.setText("正在连接中，无需重复连接!");
			Toast.makeText(this, "正在连接中，无需重复连接!", 0).show();
			return;
		}
		if (deviceConnected) {
			toastTxtBtn.setText("当前已有设备连接");
			Toast.makeText(this, "当前已有设备连接:" + mDeviceName, 0).show();
		} else {
			toastTxtBtn.setText("正在连接中...请等候！");

		}
		deviceStateTxtTv.setText("正在连接刷卡器");
		deviceStateTxtTv.setTextColor(getResources().getColor(R.color.orange_color));

		// Discovery is stopped before connecting.
		btAdapter.cancelDiscovery();
		if (mDeviceAddress != null && mDeviceAddress.length() > 0) {
			new Thread() {
				public void run() {
					// Prepares a Looper for this worker thread before calling into the reader
					// library.
					Looper.prepare();
					boolean result = deviceApi.connectDevice(mDeviceAddress);
					if (!result) {
						Message msg = new Message();
						msg.what = 27;
						msg.obj = false;
						mHandler.sendMessage(msg);
					}
				};
			}.start();

		} else {
			toastTxtBtn.setText("请先扫描选择设备后再连接");
		}
	}

	/**
	 * Cancels any running reader operation, then disconnects, off the UI thread; with no
	 * connection it only shows a toast.
	 */
	private void breakOffDevice() {
		if (deviceConnected) {
			new Thread() {
				public void run() {
					if (deviceApi != null) {
						deviceApi.cancel();
						deviceApi.disconnectDevice();
					}
				}
			}.start();
		} else {
			Toast.makeText(this, "当前无连接，无需断开", 0).show();
		}
	}

	/**
	 * key62 is cut into three lowercase working keys: characters 0–40 for PIN, 40–80 for MAC and
	 * the rest for track data. A 120-character key gives three 40-character keys, and a key
	 * shorter than 80 characters makes substring throw. The update runs on a worker thread, and
	 * MyHandler's case 30 handles a Boolean update result.
	 */
	private void updateWorkey() {
		String key62 = userData.getKey62();
		Log.e("hand_brush", "key62 length:" + key62.length());
		final String pinWorkey = key62.substring(0, 40).toLowerCase();
		final String macWorkey = key62.substring(40, 80).toLowerCase();
		final String trackWorkey = key62.substring(80, key62.length()).toLowerCase();
		Log.e("hand_brush", "desKey length:" + trackWorkey.length());
		new Thread() {
			public void run() {
				deviceApi.updateWorkingKey(trackWorkey, pinWorkey, macWorkey);
			}
		}.start();
	}

	/**
	 * Runs on the handler's thread from case 27; without a connection it shows a prompt and
	 * returns null, which case 27 treats as a failed connection.
	 */
	private String getSn() {
		if (deviceConnected) {
			mSn = deviceApi.getDeviceSN();
			DebugFlag.logBugTracer("设备SN号:" + mSn);
			return mSn;
		} else {
			toastTxtBtn.setText("请先连接设备！");
			Toast.makeText(this, "请先连接设备！", 0).show();
			return null;
		}
	}

	/**
	 * 调用读卡函数
	 */
	private void readCard() {
		// The reader call blocks, so it runs on a fresh thread, whether it comes from the timer in
		// case 30 or the retry in case 25.
		new Thread() {
			@SuppressLint("SimpleDateFormat")
			public void run() {
				SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
				String terminalTime = format.format(new Date());
				Log.e(tag, "terminalTime:" + terminalTime);

				// The amount goes to the reader in whole cents, rounded, so 12.5 becomes "1250".
				// The time is yyMMddHHmmss, e.g. 250101093000.
				deviceApi.readCard(String.valueOf(Math.round(money * 100)), terminalTime, (byte) 0, (byte) 100);
			}
		}.start();
	}

	/**
	 * 加密pin
	 * 
	 * @param pin
	 */
	private void encryPin(final String pin) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String encryptedPin = deviceApi.getEncPinblock(pin);
				mHandler.obtainMessage(26, encryptedPin).sendToTarget();
			}
		}).start();
	}

	/**
	 * 处理加密后的密码数据
	 * 
	 * @param msg
	 */
	private void dealPassData(Message msg) {
		// Needs cardReaderData from an earlier card read. A null or empty result counts as
		// failure, and the entered PIN is then not retried automatically.
		String encryptedPass = (String) msg.obj;
		if (TextUtils.isEmpty(encryptedPass)) { // 如果加密密码串为空，则密码加密失败
			UtilDialog.showTopToast(Activity_Pay_TY.this, "加密密码失败！");
			UtilDialog.dismissLoadingDialog(Activity_Pay_TY.this);
		} else {
			cardReaderData.setPSAMPIN(encryptedPass.toUpperCase());
			// Sends the stored card fields with the upper-cased encrypted PIN; the "1" and null
			// arguments are passed as they stand.
			HandBrushHttpEngine.getInstance()
					.merchatCollection(this, userData.getSaruNum(), userData.getTermNum(), "1", userData.getIinvnum(),
					userData.getLordnum(), String.valueOf(money), cardReaderData.getPSAMTrack(),
					cardReaderData.getPSAMNo(), cardReaderData.getEmvDataInfo(), consumeType,
					cardReaderData.getCardSerial(), cardReaderData.getCardexpiryDate(), cardReaderData.getPSAMPIN(),
					null);
		}
	}

	/**
	 * 数据后台返回数据处理
	 */
	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// Only apiId 1 responses are handled. The reader is sent "交易已上送" before the result is
		// examined, and a null result sends it a second, failure text.
		if (apiId == 1) {
			deviceApi.confirmTransaction("交易已上送");
			if (object != null) {
				NetResult result = (NetResult) object;

				if (result.getResultCode().equals("00")) {
					UtilDialog.dismissLoadingDialog(Activity_Pay_TY.this);
					Intent intent = new Intent(Activity_Pay_TY.this, SignActivity.class);
					intent.putExtra("sn", cardReaderData.getPSAMNo());
					intent.putExtra("money", cardReaderData.getCash());
					intent.putExtra("refer_num", result.getCankaohao());
					intent.putExtra("cardNum", cardReaderData.getCardNo());
					startActivity(intent);

					// After SignActivity is launched, the reader is disconnected and this screen
					// finishes.
					cancleDisConnect();
				} else {
					// Any other result code shows the server message; pressing OK runs listener,
					// which disconnects and closes.
					CustomAlterDialogBuilder.show(Activity_Pay_TY.this, result.getMessage(), listener);
				}
			} else {
				deviceApi.confirmTransaction("交易上送失败！");
				CustomAlterDialogBuilder.show(Activity_Pay_TY.this,
						getResources().getString(R.string.tip_connect_server_failed), listener);
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		// Loading dialog shown while a collection request is in flight, closed in onRequestEnd.
		UtilDialog.showDialogLoading(Activity_Pay_TY.this, "正在收款", null, false);
	}

	@Override
	public void onRequestEnd(int apiId) {
		UtilDialog.dismissLoadingDialog(Activity_Pay_TY.this);
	}

	/**
	 * 处理磁条卡数据
	 * 
	 * @param msg
	 *            参数（磁条卡）： <item>[encTrack2Ex] <item>[encTrack3Ex] <item>[cardNumber]
	 *            <item>[expiryDate] 有效期 <item>[pin]
	 */
	private void dealMagneticCardData(Message msg) {
		// Each magnetic read builds a new BluetoothCardReaderData, so nothing from an earlier card
		// carries over. A null map only shows a toast and sends nothing.
		flag = 2;
		@SuppressWarnings("unchecked")
		HashMap<String, String> cardData = (HashMap<String, String>) msg.obj;
		cardReaderData = new BluetoothCardReaderData();
		if (cardData == null) {
			UtilDialog.showTopToast(Activity_Pay_TY.this, "获取卡数据失败");
		} else {
			String magneticTrack2Data = cardData.get("encTrack2Ex");
			magneticTrack2Data = magneticTrack2Data.substring(0, magneticTrack2Data.length());
			cardReaderData.setPSAMTrack(magneticTrack2Data.toUpperCase());

			String magneticExpiryDate = cardData.get("expiryDate");
			cardReaderData.setCardexpiryDate(magneticExpiryDate);

			cardNumber = cardData.get("cardNumber");
			cardReaderData.setCardNo(cardNumber);

			magneticTrack3Data = cardData.get("encTrack3Ex").toUpperCase();
			cardReaderData.setPSAMNo(mSn);
			cardReaderData.setCash(String.valueOf(money));

			// A PIN supplied by the reader is sent at once. Otherwise the PIN screen opens, and
			// six digits there lead to encryPin and dealPassData. EMV data and card serial are
			// left as a new BluetoothCardReaderData holds them.
			if (cardData.containsKey("pin")) {// 磁条卡的密码已经加密过，因此不需要在加密了。
				String magneticPin = cardData.get("pin").toUpperCase();
				cardReaderData.setPSAMPIN(magneticPin);
				HandBrushHttpEngine.getInstance()
						.merchatCollection(this, userData.getSaruNum(), userData.getTermNum(), "1",
						userData.getIinvnum(), userData.getLordnum(), String.valueOf(money),
						cardReaderData.getPSAMTrack(), cardReaderData.getPSAMNo(), cardReaderData.getEmvDataInfo(),
						consumeType, cardReaderData.getCardSerial(), cardReaderData.getCardexpiryDate(),
						cardReaderData.getPSAMPIN(), null);
			} else {
				swingCardLl.setVisibility(View.GONE);
				inputPassLayout.setVisibility(View.VISIBLE);
				if (cardReaderData != null) {
					cardNumTv.setText(cardReaderData.getCardNo());
				}
				tradeAmountTv.setText(String.valueOf(money));
				Util.showSoftKeyBoard(Activity_Pay_TY.this, passGpv);
			}
		}
	}

	/**
	 * 提示信息的确定事件
	 */
	private android.content.DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			cancleDisConnect();
		}
	};

	/**
	 * 处理IC卡信息
	 * 
	 * @param msg
	 *            参数（IC卡）： <item>[encTrack2Ex] <item>[icData] <item>[cardSeqNum]
	 *            <item>[cardNumber] <item>[expiryDate] 有效期 <item>[pin]
	 */
	private void dealIcCardData(Message msg) {
		// Unlike the magnetic path there is no null check on the map, and a missing encTrack2Ex
		// makes the substring call throw.
		flag = 1;
		@SuppressWarnings("unchecked")
		HashMap<String, String> icardData = (HashMap<String, String>) msg.obj;
		cardReaderData = new BluetoothCardReaderData();

		String trackData = icardData.get("encTrack2Ex");
		trackData = trackData.substring(0, trackData.length());
		cardReaderData.setPSAMTrack(trackData.toUpperCase());

		String icData = icardData.get("icData");
		cardReaderData.setEmvDataInfo(icData);

		String expiryDate = icardData.get("expiryDate");
		// Expiry values longer than four characters are cut to the first four, so "251231" becomes
		// "2512".
		if (expiryDate != null && expiryDate.length() > 4) {
			expiryDate = expiryDate.substring(0, 4);
		}
		cardReaderData.setCardexpiryDate(expiryDate);

		String cardSeqNum = icardData.get("cardSeqNum");
		// Card sequence number is left-padded to three digits: "1" becomes "001" and "12" becomes
		// "012", null or empty becomes "000", and longer values are kept as they are.
		if (TextUtils.isEmpty(cardSeqNum)) {
			cardSeqNum = "000";
		}
		// 卡序号左补0到3位
		while (cardSeqNum.length() < 3) {
			cardSeqNum = "0" + cardSeqNum;
		}

		cardReaderData.setCardSerial(cardSeqNum);

		cardNumber = icardData.get("cardNumber");
		cardReaderData.setCardNo(cardNumber);

		cardReaderData.setPSAMNo(mSn);
		cardReaderData.setCash(String.valueOf(money));

		if (icardData.containsKey("pin")) {
			String pin = icardData.get("pin").toUpperCase();
			cardReaderData.setPSAMPIN(pin);
			HandBrushHttpEngine.getInstance()
					.merchatCollection(this, userData.getSaruNum(), userData.getTermNum(), "1", userData.getIinvnum(),
					userData.getLordnum(), String.valueOf(money), cardReaderData.getPSAMTrack(),
					cardReaderData.getPSAMNo(), cardReaderData.getEmvDataInfo(), consumeType,
					cardReaderData.getCardSerial(), cardReaderData.getCardexpiryDate(), cardReaderData.getPSAMPIN(),
					null);
		} else {
			swingCardLl.setVisibility(View.GONE);
			inputPassLayout.setVisibility(View.VISIBLE);
			if (cardReaderData != null) {
				cardNumTv.setText(cardReaderData.getCardNo());
			}
			tradeAmountTv.setText(String.valueOf(money));
			Util.showSoftKeyBoard(Activity_Pay_TY.this, passGpv);
		}
	}

	/**
	 * 更新工作秘钥失败UI
	 */
	private void upDateConnectFailUI() {
		deviceStateTxtTv.setVisibility(View.VISIBLE);
		deviceStateTxtTv.setText("蓝牙连接失败");
		deviceStateTxtTv.setTextColor(getResources().getColor(R.color.color_c));

		deviceStateIv.setImageResource(R.drawable.blue_connected_off);
		toastTxtBtn.setText("更新工作秘钥失败！");
	}

	/**
	 * 更新秘钥成功的UI改变
	 */
	private void upDateConnectSuccessUI() {
		// The success text is replaced at once by the swipe-or-insert prompt.
		toastTxtBtn.setText("更新工作秘钥成功！");
		toastTxtBtn.setText("请刷卡或插卡操作");
		deviceStateTxtTv.setText("蓝牙已连接");
		deviceStateTxtTv.setTextColor(getResources().getColor(R.color.connected_green));// 连接成功之后文字的颜色
		deviceStateIv.setImageResource(R.drawable.blue_connected);// 连接成功的图片
	}

	/**
	 * Shows a loading dialog, cancels and disconnects the reader in doInBackground, then dismisses
	 * the dialog and finishes. Every dialog, back-key and result path that calls this ends the
	 * screen.
	 */
	private void cancleDisConnect() {
		AsyncTask task = new AsyncTask() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				UtilDialog.showDialogLoading(Activity_Pay_TY.this, "正在断开刷卡器", null, false);
			}

			@Override
			protected Object doInBackground(Object... params) {
				deviceApi.cancel();
				deviceApi.disconnectDevice();
				return true;
			}

			@Override
			protected void onPostExecute(Object o) {
				UtilDialog.dismissLoadingDialog(Activity_Pay_TY.this);
				finish();
			}
		};
		task.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a reader is connected, the back key disconnects and closes the screen, and the
		// key event is consumed; other keys go to the default handling.
		if (devicedialog != null) {
			devicedialog.dismissDialog(devicedialog.mDialog, false);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && deviceApi != null && deviceApi.isConnected()) {
			cancleDisConnect();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (devicedialog != null) {
			devicedialog.dismissDialog(devicedialog.mDialog, false);
		}

		if (timer != null) {
			timer.cancel();
		}
		if (receiver != null) {
			getApplicationContext().unregisterReceiver(receiver);
		}

	}

	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				// Shows the posted text in a dialog whose OK disconnects and closes the screen.
				case 22:
					String errMessage = String.valueOf(msg.obj);
					CustomAlterDialogBuilder.show(Activity_Pay_TY.this, errMessage, listener);
					break;
				// Posted by the timer task right after readCard starts, so the views change on the
				// main thread.
				case 23:
					deviceStateLl.setVisibility(View.GONE);
					swingCardLl.setVisibility(View.VISIBLE);
					break;
				// A failed card read ends the session: toast, then disconnect and close.
				case 24:
					UtilDialog.showTopToast(Activity_Pay_TY.this, "未能获取卡数据,请重试！");
					cancleDisConnect();
					break;
				// After the toast, a new card read starts.
				case 25:
					UtilDialog.showTopToast(Activity_Pay_TY.this, "刷卡器不支持降级交易,请插卡操作");
					readCard();
					break;
				case 26:
					dealPassData(msg);
					break;
				// The connect result drives the setup chain: a successful connect (case 27) reads
				// the serial and loads working keys, a successful key load (case 30) schedules the
				// card read, and card data then arrives as case 28 or 29. A missing serial or a
				// failed connect stops at the failure UI.
				case 27:
					Boolean connect = (Boolean) msg.obj;
					if (connect) {
						deviceConnected = true;
						mSn = getSn();
						if (!TextUtils.isEmpty(mSn)) {
							updateWorkey();
						} else {
							upDateConnectFailUI();
						}
					} else {
						upDateConnectFailUI();
					}
					break;
				case 28:
					dealIcCardData(msg);
					break;
				case 29:// dealMagneticCardData
					dealMagneticCardData(msg);
					break;
				// On success any earlier timer is cancelled and readCard is scheduled 1000 ms
				// later on the Timer thread, which avoids two overlapping reads when keys are
				// loaded again.
				case 30:
					Boolean updateWorkFlag = (Boolean) msg.obj;
					if (updateWorkFlag) {
						upDateConnectSuccessUI();
						if (timer != null) {
							timer.cancel();
						}
						timer = new Timer();
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								readCard();
								mHandler.obtainMessage(23).sendToTarget();
							}
						};
						timer.schedule(task, 1000);
					} else {
						upDateConnectFailUI();
						DebugFlag.logBugTracer("更新工作秘钥失败！");
					}
					break;

				// Only String payloads are checked, and only the exact text "连接设备成功！" marks the
				// reader as connected.
				case 31:
					if ((msg.obj instanceof String)) {
						String show_msg = (String) msg.obj;
						DebugFlag.logBugTracer(show_msg);
						if (show_msg.equals("连接设备成功！")) {
							deviceConnected = true;
							toastTxtBtn.setText("连接设备成功！");
						}
					}

					break;
				case 32:
					String show_msg = (String) msg.obj;
					DebugFlag.logBugTracer(show_msg);
					break;
				case 98:
					Toast.makeText(Activity_Pay_TY.this, "当前无设备连接，请重新扫描设备连接", Toast.LENGTH_SHORT).show();
					break;
				// A device was chosen: its name and address are stored, and any current connection
				// is dropped before connectDevice.
				case 99:
					currentDevice = (BluetoothDevice) msg.obj;
					mDeviceName = currentDevice.getName();
					mDeviceAddress = currentDevice.getAddress();
					DebugFlag.logBugTracer("已选择设备" + mDeviceName);
					deviceApi.disconnectDevice();
					connectDevice();
					break;
				// Clearing the flag lets the Search button scan again.
				case 100:
					deviceConnected = false;
					toastTxtBtn.setText("蓝牙断开连接请重新连接！");
					break;
				case 95:
					Toast.makeText(Activity_Pay_TY.this, "未选择设备", Toast.LENGTH_SHORT).show();
					break;
				// The device list opens only while no address is chosen; a new search clears the
				// address, so the list can be shown again.
				case 97:// 选择设备
					if (mDeviceAddress == null || mDeviceAddress.length() <= 0) {
						devicedialog.listDevice(Activity_Pay_TY.this);
					}
					break;

			}
		}
	}
}
