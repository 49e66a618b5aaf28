/*
 * Runs a card charge in steps: onCreate starts a scan, each found reader is added to the list
 * dialog, picking one connects it, a successful connection asks the reader for its KSN, the KSN
 * reply starts the swipe for the amount in cents, and the card data is sent as a merchant
 * collection whose "00" reply opens SignActivity. Reader events reach mHandler through
 * CardDatalistener and are told apart by msg.what; isConnect, ksn, cardData and money carry state
 * from one step to the next. The timeout, reader-error and server-failure dialogs close the screen
 * through listener.
 */
package com.selronix.kingpay.Pay_UN.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynamicode.p27.lib.bluetooth4.DcBleDevice;
import com.dynamicode.p27.lib.inter.CDCSwiperController;
import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.Pay_UN.listener.CardDatalistener;
import com.selronix.kingpay.R;
import com.selronix.kingpay.activity.ConsumeTypeChoiceActivity;
import com.selronix.kingpay.activity.SignActivity;
import com.selronix.kingpay.adapter.DLBlueToothAdapter;
import com.selronix.kingpay.data.BluetoothCardReaderData;
import com.selronix.kingpay.data.NetResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.views.BlueToothDialogCreater;
import com.selronix.kingpay.views.CustomAlterDialogBuilder;

import java.util.ArrayList;

/**
 * Payment screen for the P27 Bluetooth card reader: it finds and connects a reader, reads the card and submits the
 * charge; reader callbacks arrive through CardDatalistener and are handled on mHandler.
 */
public class Pay_UNActivity extends BaseActionBarActivity implements HttpEngine.DataListener, AdapterView.OnItemClickListener {

	/**
	 * Used when the intent carries no consume type; onCreate overwrites it with the extra and then
	 * falls back to "03" again if the extra is empty.
	 */
	private String consumeType = "03";
	private ImageView deviceStateIv;
	private TextView deviceStateTxtTv;
	private LinearLayout deviceStateLl;
	private LinearLayout swingCardLl;
	private Button toastTxtBtn;
	private CDCSwiperController mController;
	private DLBlueToothAdapter mAdapter;
	private ArrayList<DcBleDevice> mDeviceInfos = new ArrayList<DcBleDevice>();
	private Dialog dialog;
	private BluetoothCardReaderData cardData;
	/**
	 * Set by the -1 message and copied into cardData as its PSAM number before the charge is sent.
	 */
	private String ksn;
	/**
	 * Amount in yuan; the swiper gets it in cents and the server and SignActivity get it as a
	 * decimal string.
	 */
	private double money;
	private UserData userData;
	/**
	 * True from message 1001 until 1002 or 1004; while it is set the search button only shows a
	 * toast and newly found devices are ignored.
	 */
	private boolean isConnect;

	/**
	 * Shared by every error dialog here: confirming it closes the screen.
	 */
	private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_collection_layout);
		setTitle("收款");
		getSupportActionBar().show();
		userData = HandBrushHttpEngine.getInstance().getUserData();
		// Runs before any view is looked up, so returning right after finish leaves the views and
		// the controller unset; onDestroy's null check relies on this.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
			return;
		}
		deviceStateIv = (ImageView) findViewById(R.id.device_state_iv);
		deviceStateTxtTv = (TextView) findViewById(R.id.device_state_txt_tv);
		deviceStateLl = (LinearLayout) findViewById(R.id.device_state_ll);
		swingCardLl = (LinearLayout) findViewById(R.id.swing_card_ll);
		toastTxtBtn = (Button) findViewById(R.id.toast_txt_btn);
		// The extra is keyed by the class name of ConsumeTypeChoiceActivity.
		consumeType = getIntent().getStringExtra(ConsumeTypeChoiceActivity.class.getName());
		if (TextUtils.isEmpty(consumeType)) {
			consumeType = "03";
		}
		// FragmentMain passes the amount as a float, MakeCollAmountActivity as a double, ChosePayWayActivity as a String.
		Object amount = getIntent().getExtras() == null ? null : getIntent().getExtras().get("amount");
		// Going through toString lets a Float, Double or String extra all parse: a float 12.5f
		// gives "12.5" and then 12.5. Without extras the amount falls back to 0.10.
		money = amount == null ? 0.10 : Double.valueOf(amount.toString());
		((TextView) findViewById(R.id.amount_tv)).setText(String.format("%s元", money));
		((AnimationDrawable) deviceStateIv.getDrawable()).start();

		// The adapter shares mDeviceInfos, so devices the handler adds show once
		// notifyDataSetChanged is called.
		mAdapter = new DLBlueToothAdapter(this, mDeviceInfos);
		BlueToothDialogCreater dialogCreater = new BlueToothDialogCreater(this);
		dialogCreater.setmAdapter(mAdapter);
		dialogCreater.setListItemClickListener(this);
		dialog = dialogCreater.create();
		// mHandler is a field initialised when the activity is constructed, so it already exists
		// here even though it is declared further down.
		mController = new CDCSwiperController(getApplicationContext(), new CardDatalistener(mHandler));

		Button searchBtn = (Button) LayoutInflater.from(this).inflate(R.layout.function_layout_func_btn, null);
		searchBtn.setText("搜索");
		setRightFunctionView(searchBtn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isConnect) {
					UtilDialog.showTopToast(Pay_UNActivity.this, "已连接到蓝牙刷卡器！");
				} else {
					// The list is emptied first so a new scan starts from no devices; each scan
					// runs for at most 30 000 ms.
					mDeviceInfos.clear();
					mAdapter.notifyDataSetChanged();
					mController.startScan(new String[] {}, 30 * 1000);
				}
			}
		});
		// A scan starts as soon as the screen opens, without a tap on the search button.
		mController.startScan(new String[] {}, 30 * 1000);
	}

	/**
	 * Created while the activity is constructed on the main thread, so its cases run there and may
	 * update views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -5:// 搜索到设备
				// indexOf drops a device already in the list, so the dialog is only shown again
				// for a new one.
				if (!isConnect && mDeviceInfos.indexOf(msg.obj) == -1) {
					mDeviceInfos.add((DcBleDevice) msg.obj);
					mAdapter.notifyDataSetChanged();
					dialog.show();
				}
				break;
			case -4:// 搜索停止
				// The -4 message makes the controller stop its scan as well.
				mController.stopScan();
				break;
			case 1001:// 连接成功，读取KSN
				// isConnect is set before the KSN arrives; getDeviceInfo's reply comes back as
				// message -1.
				isConnect = true;
				mController.getDeviceInfo();
				break;
			// Both codes count as a failed or lost connection: isConnect is cleared so a search
			// works again, and the loading dialog from onItemClick is dismissed.
			case 1002:
			case 1004:
				isConnect = false;
				UtilDialog.dismissLoadingDialog(Pay_UNActivity.this);
				deviceStateTxtTv.setText("蓝牙连接失败");
				deviceStateTxtTv.setTextColor(getResources().getColor(R.color.color_c));
				deviceStateIv.setImageResource(R.drawable.blue_connected_off);
				break;
			case -1:// KSN，开始刷卡
				// This step also closes the loading dialog opened in onItemClick, so a successful
				// connection keeps it up until the KSN arrives.
				ksn = (String) msg.obj;
				UtilDialog.dismissLoadingDialog(Pay_UNActivity.this);
				deviceStateTxtTv.setText("蓝牙已连接");
				deviceStateTxtTv.setTextColor(getResources().getColor(R.color.connected_green));
				deviceStateIv.setImageResource(R.drawable.blue_connected);
				deviceStateLl.setVisibility(View.GONE);
				swingCardLl.setVisibility(View.VISIBLE);
				toastTxtBtn.setText("请刷卡或插卡操作");
				// Math.round turns the amount into whole cents, so 0.1 × 100 = 10.000000000000002
				// becomes "10" and 12.5 becomes "1250"; the reader waits up to 60 000 ms for a
				// card.
				mController.startSwiper(String.valueOf(Math.round(money * 100)), 60 * 1000);
				break;
			case -11:
				UtilDialog.showTopToast(Pay_UNActivity.this, "IC卡已插入，请勿拔卡");
				break;
			case -6:// 卡数据
				// The card data is completed with ksn and money here because onReceivedData later
				// reads them back from cardData for SignActivity.
				cardData = (BluetoothCardReaderData) msg.obj;
				cardData.setPSAMNo(ksn);
				cardData.setCash(String.valueOf(money));
				HandBrushHttpEngine.getInstance().merchatCollection(Pay_UNActivity.this, userData.getSaruNum(),
						userData.getTermNum(), "1", userData.getIinvnum(), userData.getLordnum(), String.valueOf(money),
						cardData.getPSAMTrack(), cardData.getPSAMNo(), cardData.getEmvDataInfo(), consumeType,
						cardData.getCardSerial(), cardData.getCardexpiryDate(), cardData.getPSAMPIN(), null);
				break;
			case -10:
				CustomAlterDialogBuilder.show(Pay_UNActivity.this, "等待刷卡超时", listener);
				break;
			case -9:
				CustomAlterDialogBuilder.show(Pay_UNActivity.this, "刷卡器出错，请重试", listener);
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Scanning stops and the device list closes before the connection attempt, which is given
		// 10 000 ms; the loading dialog stays until message -1, 1002 or 1004 dismisses it.
		mController.stopScan();
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		deviceStateTxtTv.setText("正在连接刷卡器");
		deviceStateTxtTv.setTextColor(getResources().getColor(R.color.orange_color));
		UtilDialog.showDialogLoading(this, "正在连接刷卡器", null, true);
		mController.connectDevice(mDeviceInfos.get((int) id).getAddress(), 10 * 1000);
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// Only replies with apiId 1 are handled; any other apiId is ignored.
		if (apiId == 1) {
			if (object != null) {
				NetResult result = (NetResult) object;
				// Result code "00" is success: the receipt data comes from the cardData saved at
				// message -6 and the server's reference number, and this screen finishes.
				if (result.getResultCode().equals("00")) {
					UtilDialog.dismissLoadingDialog(this);
					Intent intent = new Intent(this, SignActivity.class);
					intent.putExtra("sn", cardData.getPSAMNo());
					intent.putExtra("money", cardData.getCash());
					intent.putExtra("refer_num", result.getCankaohao());
					intent.putExtra("cardNum", cardData.getCardNo());
					startActivity(intent);
					finish();
				} else {
					CustomAlterDialogBuilder.show(this, result.getMessage(), listener);
				}
			} else {
				// A null object means no usable reply, so the server-failure tip is shown and
				// confirming it closes the screen.
				CustomAlterDialogBuilder.show(this, getResources().getString(R.string.tip_connect_server_failed), listener);
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		// The false argument is passed while the charge is running, where onItemClick passes true
		// for its dialog.
		UtilDialog.showDialogLoading(this, "正在收款", null, false);
	}

	@Override
	public void onRequestEnd(int apiId) {
		UtilDialog.dismissLoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		// mController is null when onCreate finished early at the sign check; otherwise the scan
		// is stopped and the reader disconnected before the activity goes away.
		if (mController != null) {
			mController.stopScan();
			mController.disconnectDevice();
		}
		super.onDestroy();
	}
}
