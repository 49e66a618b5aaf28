/*
 * Runs a payment collection with a Bluetooth card reader. It checks the account, then scans for
 * readers and lists them in a dialog. It connects to the chosen reader on a worker thread, reads
 * the reader's KSN, and loads three keys taken from the user's key62 string. After a one-second
 * delay it starts a card swipe for the stored amount and posts the card data to the server. Worker
 * threads reach the views only through messages to the handler, and fields such as money, ksn and
 * cardReaderData are shared between those threads and the UI. A successful server reply opens
 * SignActivity and closes this screen.
 */
package com.selronix.kingpay.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.itron.android.bluetooth.DeviceInfo;
import com.itron.android.bluetooth.DeviceSearchListener;
import com.itron.android.ftf.Util;
import com.itron.protol.android.BLECommandController;
import com.itron.protol.android.CommandReturn;
import com.itron.protol.android.TransactionDateTime;
import com.itron.protol.android.TransactionInfo;
import com.itron.protol.android.TransationCurrencyCode;
import com.itron.protol.android.TransationTime;
import com.itron.protol.android.TransationType;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.BlueToothAdapter;
import com.selronix.kingpay.aichuang.MyCommunicationListener;
import com.selronix.kingpay.aichuang.UtilBlueToothDeal;
import com.selronix.kingpay.data.BluetoothCardReaderData;
import com.selronix.kingpay.data.NetResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.views.BlueToothDialogCreater;
import com.selronix.kingpay.views.CustomAlterDialogBuilder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Gets scan results as a DeviceSearchListener, device picks as an OnItemClickListener and server
 * replies as an HttpEngine.DataListener.
 */
public class MakeCollectionsBluetoothActivity extends BaseActionBarActivity implements DeviceSearchListener, AdapterView.OnItemClickListener,HttpEngine.DataListener{
	private MakeCollectionsBluetoothActivity context = this;
	private EditText mET_Money;
	private Button mBtn_SwingCard;
	private Button mBtn_Cancel;
	/**
	 * Replaced in init by the intent extra keyed by ConsumeTypeChoiceActivity's class name; it
	 * falls back to "02" when that extra is missing or empty.
	 */
	private String consumeType = "02";
	private Timer timer;
	private BlueToothAdapter mAdapter;
	private BlueToothDialogCreater dialogCreater;
	private Dialog dialog;
	private ArrayList<DeviceInfo> mDeviceInfos;
	private BLECommandController mBLECommandController;
	/**
	 * Amount in yuan. The server receives it as String.valueOf(money), for example "12.5", and the
	 * reader receives it as rounded fen.
	 */
	private float money;
	private ImageView mIV_Test;
	/**
	 * Message codes the handler switches on, so each value must stay distinct.
	 */
	private final int START_CONNECT_DEVICE = 1;//开始连接蓝牙设备
	private final int SUCCESSED_CONNECT_DEVICE = 2;//成功连接蓝牙设备
	private final int FAIL_CONNECT_DEVICE = 3;//失败连接蓝牙设备
	private final int HAS_GET_CARDREADER = 4;//得到刷卡器返回值
	private final int DISSMIASS_DIALOG = 5;//dismiss加载的Dialog
	private final int UPDATEWORK_SUCCESSED = 6;//密钥更新成功
	private final int UPDATEWORK_FAIL = 7;//密钥更新失败
	private final int WAITING_SWING_CARD = 8;//显示刷卡界面
	private TextView mTV_DeviceState;
	private LinearLayout mLL_DeviceState;
	private ImageView mIV_DeviceState;
	private LinearLayout mLL_SwingCard;
	private TextView mTV_Amount;
	/**
	 * Written by statEmvSwiper on the timer thread and read later in onReceivedData to build the
	 * SignActivity extras.
	 */
	private BluetoothCardReaderData cardReaderData;
	private UserData userData;
	/**
	 * Hex form of the reader's KSN, set by getKsn after connecting. It stays null if that read
	 * fails, and the payment is then refused when card data arrives.
	 */
	private String ksn;

	@Override
	public void onReceivedData(int requestId, Object data, int receiveType) {
		// Only request 1 is handled. A null result means no usable server reply, and result code
		// "00" means the collection succeeded.
		if(requestId == 1){
			if(data != null){
				NetResult netResult = (NetResult) data;
				if(netResult.getResultCode().equals("00")){
					UtilDialog.dismissLoadingDialog(this);
					Intent intent = new Intent(context, SignActivity.class);
					intent.putExtra("sn", cardReaderData.getPSAMNo());
					intent.putExtra("money", cardReaderData.getCash());
					intent.putExtra("refer_num", netResult.getCankaohao());
					// The encrypted card number is stored as hex. It is turned back into bytes and
					// then into a String with the platform default charset.
					intent.putExtra("cardNum",new String(Util.hexStringToByteArray(cardReaderData.getENCCardNo())));
					startActivity(intent);
					finish();
				}else{
					CustomAlterDialogBuilder.show(this, netResult.getMessage(), true);
				}
			}else{
				CustomAlterDialogBuilder.show(this, getResources().getString(R.string.tip_connect_server_failed), true);
			}
		}
	}

	@Override
	public void onRequestStart(int requestId) {
		// Every request shows the same loading dialog, and onRequestEnd removes it.
		UtilDialog.showDialogLoading(this, "正在收款", null, false);
	}

	@Override
	public void onRequestEnd(int requestId) {
		UtilDialog.dismissLoadingDialog(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_collection_layout);
		init();
	}

	private void initViews() {
		setTitle("收款");
		getSupportActionBar().show();
		Button button = (Button) LayoutInflater.from(this).inflate(
				R.layout.function_layout_func_btn, null);
		button.setText("搜索");
		// The search button only restarts the scan and reopens the device list when no reader is
		// connected yet.
		setRightFunctionView(button, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mBLECommandController != null) {
					if (mBLECommandController.isConnected()) {
						UtilDialog.showTopToast(context, "已连接到蓝牙刷卡器！");
						Log.e("hand_brush", "已连接到刷卡器！");
					} else {
						mBLECommandController.searchDevices(context);
						if (dialog != null) {
							dialog.show();
						}
					}
				}

			}
		});

		userData = HandBrushHttpEngine.getInstance().getUserData();
		// If the account check fails, the activity finishes and the views and dialog are never set
		// up; init stops there, so no reader is searched for.
		if(!HandBrushUtil.checkAccountSign(this,userData)){
			finish();
		}else{
			mTV_DeviceState = (TextView) findViewById(R.id.device_state_txt_tv);
			mIV_DeviceState = (ImageView) findViewById(R.id.device_state_iv);
			mTV_Amount = (TextView) findViewById(R.id.amount_tv);
			mLL_DeviceState = (LinearLayout) findViewById(R.id.device_state_ll);
			mLL_SwingCard = (LinearLayout) findViewById(R.id.swing_card_ll);
			dialogCreater = new BlueToothDialogCreater(this);
			mDeviceInfos = new ArrayList<>();
			mAdapter = new BlueToothAdapter(this, mDeviceInfos);
			dialogCreater.setmAdapter(mAdapter);
			dialogCreater.setListItemClickListener(this);
			dialog = dialogCreater.create();
			// Backing out of the device list stops the running scan.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (mBLECommandController != null) {
						mBLECommandController.stopSearchDevices();
					}
				}
			});
			// The image in device_state_iv must be an AnimationDrawable, or this cast throws.
			AnimationDrawable drawable = (AnimationDrawable) mIV_DeviceState.getDrawable();
			drawable.start();
		}
	}

	/**
	 * initViews must run first. If the account check finished the activity, the return keeps the
	 * code from touching mTV_Amount, which was never looked up.
	 */
	private void init() {
		initViews();
		if (isFinishing())
			return;
		consumeType = getIntent().getStringExtra(
				ConsumeTypeChoiceActivity.class.getName());
		// The amount defaults to 0.1 when the extra is absent. For example, an amount of 12.5 is
		// shown as "12.5元".
		money = getIntent().getFloatExtra("amount", 0.1f);
		mTV_Amount.setText(String.format("%s元", money));
		if (TextUtils.isEmpty(consumeType)) {
			consumeType = "02";
		}
		// Scan results then arrive through discoverOneDevice.
		mBLECommandController = BLECommandController.GetInstance(this, new MyCommunicationListener(this,handler));
		mBLECommandController.searchDevices(this);
	}

	private void testDevice(BluetoothCardReaderData cardReaderData) {}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			// The reader is shut down off the main thread in this order: release, close, reset,
			// then the exit command. The activity itself stays open.
			case R.id.cancel_btn:
				Thread th = new Thread(new Runnable() {
					@Override
					public void run() {
						Log.e("hand_brush", "exit");
						mBLECommandController.release();
						mBLECommandController.closeDevice();
						mBLECommandController.comm_reset();
						UtilBlueToothDeal.dealResult(mBLECommandController
								.Get_CommExit());
					}
				});
				th.start();
				break;
		}
	}

	/**
	 * The handler is created with the activity on the main thread and bound to that looper. Worker
	 * and timer threads post here so that only this thread changes views.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_CONNECT_DEVICE:
				UtilDialog.dismissLoadingDialog(context);
				break;
			case SUCCESSED_CONNECT_DEVICE:
				String content = msg.getData().getString("content");
				Log.e("hand_brush", content);
				// Closes the device list, then starts the key update. The swipe can only begin
				// after the keys load.
				dissmissDialog();
				authUpDateWorkey();
				break;
			case FAIL_CONNECT_DEVICE:
				String error_content = msg.getData().getString("content");
				Log.e("hand_brush", error_content);
				// The text carries the connect result code, for example "蓝牙连接失败" followed by the
				// code.
				mTV_DeviceState.setText(error_content);
				mTV_DeviceState.setTextColor(getResources().getColor(R.color.color_c));
				mIV_DeviceState.setImageDrawable(getResources().getDrawable(R.drawable.blue_connected_off));
				dissmissDialog();
				break;
			case HAS_GET_CARDREADER:
				UtilDialog.dismissLoadingDialog(context);
				// A missing KSN stops the payment before the card data is even read. The KSN
				// itself is not sent with the request.
				if(ksn == null){
					UtilDialog.showTopToast(context,"未能获取刷卡器的终端号,交易失败!");
					return;
				}
				BluetoothCardReaderData data = msg.getData().getParcelable(
						BluetoothCardReaderData.class.getName());
				if (data != null) {
					// Without user data the request is skipped and the screen stays open. With no
					// card data the activity finishes.
					if(userData != null) {
						HandBrushHttpEngine.getInstance().merchatCollection(
								context,
								userData.getSaruNum(),
								userData.getTermNum(), "1",
								userData.getIinvnum(),
								userData.getLordnum(),
								String.valueOf(money),
								data.getPSAMTrack(),
								data.getPSAMNo(),
								data.getEmvDataInfo(),
								consumeType,
								data.getCardSerial(),
								data.getCardexpiryDate(),
								data.getPSAMPIN(),
								null
						);
					}else{
						Log.e("hand_brush", "用户数据为空，即流水批次等为空，请重新登陆");
					}
				}else{
					Log.e("hand_brush","刷卡器返回数据为null");
					finish();
				}
				break;
			case DISSMIASS_DIALOG:
				UtilDialog.dismissLoadingDialog(context);
				break;
				case UPDATEWORK_SUCCESSED:
					mTV_DeviceState.setText("蓝牙已连接");
					mTV_DeviceState.setTextColor(getResources().getColor(R.color.connected_green));
					mIV_DeviceState.setImageResource(R.drawable.blue_connected);
					// Cancelling first leaves at most one pending swipe if key updates succeed
					// more than once. The new task calls statEmvSwiper on the Timer's own thread
					// after 1000 ms.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							statEmvSwiper();
						}
					};
					timer.schedule(task,1000);
					break;
				case UPDATEWORK_FAIL:
					mLL_DeviceState.setVisibility(View.VISIBLE);
					mTV_DeviceState.setText("蓝牙连接失败");
					mTV_DeviceState.setTextColor(getResources().getColor(R.color.color_c));
					mIV_DeviceState.setImageResource(R.drawable.blue_connected_off);
					break;
				case WAITING_SWING_CARD:
					// Swaps the connection panel for the card-swipe prompt.
					mLL_DeviceState.setVisibility(View.GONE);
					mLL_SwingCard.setVisibility(View.VISIBLE);
					break;
			}
		}
	};

	/**
	 * Amounts below 0.01, such as 0.005, only get a toast; no key update or swipe follows.
	 * Otherwise RenewKey runs on a new thread, because the reader call returns its result
	 * synchronously.
	 */
	private void authUpDateWorkey() {
		if(money < 0.01f){
			UtilDialog.showTopToast(context,"请输入正确金额！！！");
		}else{

        Log.e("hand_brush",money+" 元");
        Log.e("hand_brush",money*100+" 分");
        UtilDialog.dismissLoadingDialog(context);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                RenewKey();
            }
        });
        thread.start();
		}
	}

	private void statEmvSwiper() {
		CommandReturn cmret = new CommandReturn();

		TransactionInfo tsinfo = new TransactionInfo();
		TransactionDateTime ttdt = new TransactionDateTime();
		// The transaction carries the current date and time, currency code "0156" and type "00".
		String datetime = Util.getCurrentDateYY();
		ttdt.setDateTime(datetime);
		TransationTime tttime = new TransationTime();
		String time = Util.getCurrentTime();
		tttime.setTime(time);
		TransationCurrencyCode tscc = new TransationCurrencyCode();
		tscc.setCode("0156");
		TransationType tst = new TransationType();
		tst.setType("00");
		tsinfo.setDateTime(ttdt);
		tsinfo.setCurrencyCode(tscc);
		tsinfo.setTime(tttime);
		tsinfo.setType(tst);

		String maincc = "00000000";
		String fir = "01111011";
		String sec = "00001110";
		// Each 8-character binary string becomes one byte: "00000000" is 0, "01111011" is 123 and
		// "00001110" is 14. With a trailing 0 they make the four-byte argument.
		int te = Util.binaryStr2Byte(maincc);
		int ns = Util.binaryStr2Byte(fir);
		int bs = Util.binaryStr2Byte(sec);
		// The amount goes to the reader in fen, rounded: 12.34 yuan becomes 1234.
		cmret = mBLECommandController.statEmvSwiper(1, 1, 1, 1, new byte[] {
						(byte) te, (byte) ns, (byte) bs, 0 }, null,
				String.valueOf(Math.round(money * 100)), null, 50, tsinfo);
		// dealResult turns the reader's return into card data. The cash field is set only when
		// data comes back.
		cardReaderData = UtilBlueToothDeal.dealResult(cmret);
		if(cardReaderData != null) {
			cardReaderData.setCash(String.valueOf(money));
		}
		// The message is sent even when the card data is null, and the handler then finishes the
		// activity.
		Message message = new Message();
		message.what = HAS_GET_CARDREADER;

		Bundle bundle = new Bundle();
		bundle.putParcelable(BluetoothCardReaderData.class.getName(),
				cardReaderData);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * Needs userData to be set and key62 to be at least 80 characters long; otherwise substring
	 * throws on this worker thread. Each 40-character hex part becomes 20 bytes.
	 */
	public void RenewKey() {
		//1.解析key62
		//三组,每组40个字符
		String key62 = userData.getKey62();
		Log.e("hand_brush","key62 length:" + key62.length());
		// The first 40 characters are the PIN key, the next 40 the MAC key, and everything after
		// character 80 the track key. Each part is lowercased before hex decoding.
		String PinValue = key62.substring(0, 40).toLowerCase();
		Log.e("hand_brush","密码秘钥 length:" + PinValue.length());

		String MacValue = key62.substring(40, 80).toLowerCase();
		Log.e("hand_brush","mac秘钥 length:" + MacValue.length());

		String DesValue = key62.substring(80, key62.length()).toLowerCase();
		Log.e("hand_brush","磁道秘钥 length:" + DesValue.length());
		Log.e("hand_brush","desKey length:" + DesValue.length());

		//2.解析密钥
		byte[] PIN_KEY = Util.HexToBin(PinValue);
		byte[] MAC_KEY = Util.HexToBin(MacValue);
		byte[] TD_KEY = Util.HexToBin(DesValue);
		//3.密钥更新
		CommandReturn cmret = new CommandReturn();
		cmret = mBLECommandController.Get_RenewKey(PIN_KEY, MAC_KEY, TD_KEY);
		// 4.解析结果码
		UtilBlueToothDeal.dealResult(cmret);
		// A result of 0 means the reader accepted the keys, and UPDATEWORK_SUCCESSED then
		// schedules the swipe.
		if (cmret != null && cmret.Return_Result == 0) {
            //更新成功
			mBLECommandController.getlistener().onShowMessage("密钥成功");
            handler.obtainMessage(UPDATEWORK_SUCCESSED).sendToTarget();
        } else {
            //更新失败
            //关闭dialog
            //显示更新失败
			handler.sendEmptyMessage(DISSMIASS_DIALOG);
            handler.obtainMessage(UPDATEWORK_FAIL).sendToTarget();

			mBLECommandController.getlistener().onShowMessage("密钥失败" + (cmret != null ? Util.toHex(cmret.Return_Result) : ""));
        }
	}

	@Override
	public void discoverOneDevice(DeviceInfo deviceInfo) {
		Log.e("hand_brush", "发现蓝牙设备");
		// Devices are de-duplicated by name, so when two readers share a name only the first one
		// found is listed.
		for (DeviceInfo info : mDeviceInfos) {// 过滤一下发现的蓝牙设备
			if (info.name.equals(deviceInfo.name)) {
				return;
			}
		}
		mDeviceInfos.add(deviceInfo);
		mAdapter.notifyDataSetChanged();
		// Each newly found device refreshes the list and brings the dialog up.
		UtilDialog.dismissLoadingDialog(context);
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void discoverComplete() {
		Log.e("hand_brush", "搜索蓝牙结束");
	}

	@Override
	public void disConnected() {
		Log.e("hand_brush", "蓝牙断开");

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {// 单击设备列表,MAC连接
		mTV_DeviceState.setText("正在连接刷卡器");
		mTV_DeviceState.setTextColor(getResources().getColor(R.color.orange_color));
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		// The selected device's identifier is used as the address to open.
		final String mac = mDeviceInfos.get(position).identifier;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Connecting blocks, so it runs here. START_CONNECT_DEVICE only clears the loading
				// dialog on the main thread.
				handler.sendEmptyMessage(START_CONNECT_DEVICE);
				int result = mBLECommandController.openDevice(mac);
				Message message = new Message();
				Bundle bundle = new Bundle();
				if (result == 0) {
					// The KSN is read before the success message is posted, so ksn is set before
					// the key update and swipe that follow.
					getKsn();
					message.what = SUCCESSED_CONNECT_DEVICE;
					UtilDialog.dismissLoadingDialog(context);
					bundle.putString("content", "蓝牙连接成功");
				} else {
					message.what = FAIL_CONNECT_DEVICE;
					bundle.putString("content", "蓝牙连接失败" + result);
				}
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
		thread.start();
	}

	/**
	 * Leaves ksn unchanged when the command fails or returns an empty KSN.
	 */
	public void getKsn() {
		if (mBLECommandController != null) {
			CommandReturn cmret = mBLECommandController.getKsnI21();
			if (cmret != null && cmret.Return_Result == 0) {
				if (cmret.ksn != null && cmret.ksn.length > 0) {
					ksn = Util.BinToHex(cmret.ksn, 0, cmret.ksn.length);
					Log.e("wadexi",
							"ksn:"
									+ Util.BinToHex(cmret.ksn, 0,
											cmret.ksn.length));

				} else {
					Log.e("wadexi", "ksn为null");
				}
			}
		}
	}

	private void dissmissDialog() {
		// Dismisses only a dialog that is showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer drops a swipe that is still pending.
		if (timer != null) {
			timer.cancel();
		}
		if (mBLECommandController != null) {
			mBLECommandController.BLEunregisterReceiver();
			mBLECommandController.release();
			// After the immediate unregister and release, a background thread repeats them, then
			// closes the device, resets communication and sends exit. Any exception there is only
			// printed.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Log.e("hand_brush", "exit");
					try {
						mBLECommandController.BLEunregisterReceiver();
						mBLECommandController.release();
						mBLECommandController.closeDevice();
						mBLECommandController.comm_reset();
						UtilBlueToothDeal.dealResult(mBLECommandController.Get_CommExit());
					} catch (Exception e1) {
						e1.printStackTrace();
                    }
                }
            });
            thread.start();

        }
    }
}
