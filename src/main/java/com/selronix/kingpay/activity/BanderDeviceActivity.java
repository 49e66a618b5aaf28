/*
 * Lets a signed-in user bind a card reader by its SN. It starts a Bluetooth scan through the
 * swiper controller, whose events arrive as messages on mHandler; each device found is added to
 * the list once. Tapping a device stops the scan and puts the digits of its name into the SN
 * field. The submit button sends that SN with the user's saru number, and a reply with result code
 * 0 returns both to the caller through setResult. onDestroy stops the scan and drops pending
 * messages.
 */
package com.selronix.kingpay.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dynamicode.p27.lib.bluetooth4.DcBleDevice;
import com.dynamicode.p27.lib.inter.CDCSwiperController;
import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.Pay_UN.listener.CardDatalistener;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.DLBlueToothAdapter;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*绑定刷卡器页面*/
public class BanderDeviceActivity extends BaseActionBarActivity implements
		HttpEngine.DataListener, AdapterView.OnItemClickListener {
	BluetoothAdapter bluetoothAdapter = null;
	private ListView listView;
	/** 蓝牙信息对象 */
	private DLBlueToothAdapter mAdapter;
	private ArrayList<DcBleDevice> mDeviceInfos;
	private CDCSwiperController m_dcswiperController = null;
	private UserData userData;
	// 提交按钮
	private Button commitBtn;
	// sn号
	private String getSn;
	// sn输入框
	private EditText inputSn;
	// 接口的监听
	private CardDatalistener cardDatalistener;
	/**
	 * The last device reported by a scan message; each -5 message overwrites it.
	 */
	private DcBleDevice dcDevice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bander_device);
		setTitle("\u7ed1\u5b9a\u5237\u5361\u5668");
		getSupportActionBar().show();
		init();
	}

	private void init() {

		userData = HandBrushHttpEngine.getInstance().getUserData();

		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
		} else {
			
			listView = (ListView) findViewById(R.id.bluebooth_sn);
			// The listener is given mHandler, so controller events reach the handler defined
			// below. That field is set when the activity is constructed, before init runs.
			cardDatalistener = new CardDatalistener(mHandler);
			m_dcswiperController = new CDCSwiperController(
					getApplicationContext(), cardDatalistener);
			// 初始化适配器adapter
			mDeviceInfos = new ArrayList<DcBleDevice>();
			mAdapter = new DLBlueToothAdapter(BanderDeviceActivity.this,
					mDeviceInfos);
			listView.setAdapter(mAdapter);

			listView.setOnItemClickListener(this);
			// 蓝牙开始搜索
			m_dcswiperController.startScan(new String[] {}, 30 * 1000);
			// 用户的saru号
			final String saru = userData.getSaruNum();
			// sn输入框
			inputSn = (EditText) findViewById(R.id.input_sn);
			// At this point getSn holds the field's starting text; the click handler refreshes it
			// so the result extras carry the SN that was submitted.
			getSn = inputSn.getText().toString();
			// 提交按钮
			commitBtn = (Button) findViewById(R.id.bander_device_btn);
			commitBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only an empty field is refused; any non-empty text is sent as typed.
					if (inputSn.length() != 0) {
						getSn = inputSn.getText().toString();
						HandBrushHttpEngine.getInstance().banderDeviceSn(
								BanderDeviceActivity.this,
								inputSn.getText().toString(), saru);

					} else {
						UtilDialog.showNormalToast("sn\u53f7\u4e0d\u53ef\u4e3a\u7a7a\uff01");
					}
				}
			});
		}
	}

	/***
	 * 蓝牙监听
	 **/
	@SuppressLint({"HandlerLeak", "HandlerLeak"})
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 处理刷卡器控制器的回调消息
			switch (msg.what) {
			case -5:
				// 搜索到设备
				dcDevice = (DcBleDevice) msg.obj;
				// indexOf compares with equals, so a device reported again during the scan is not
				// listed twice.
				if (mDeviceInfos.indexOf(dcDevice) == -1) {
					mDeviceInfos.add(dcDevice);
				}

				mAdapter.notifyDataSetChanged();
				break;

			case -4:
				// 搜索停止
				if (null != m_dcswiperController) {
					m_dcswiperController.stopScan();
				}
				break;

			case 1001:
				// 连接成功
				DebugFlag.logBugTracer("STATE_CONNECT_SUCCESS");
				m_dcswiperController.getDeviceInfo();
				break;
			}
		}
	};

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else {
			// 绑定刷卡器
			if (60 == apiId) {
				if (object != null) {
					// The response replaces the stored UserData, so the saru put into the result
					// comes from the server's reply.
					userData = (UserData) object;
					if (userData.getResultCode() == 0) {
						Log.e("binder", "\u7ed1\u5b9a\u6210\u529f");
						// The loading dialog is dismissed here as well as in onRequestEnd, before
						// the activity finishes.
						UtilDialog.dismissLoadingDialog(this);
						UtilDialog.showNormalToast("\u7ed1\u5b9a\u6210\u529f\uff01");
						setResult(
								RESULT_OK,
								getIntent().putExtra("sn", getSn).putExtra(
										"saru", userData.getSaruNum()));
						finish();
					} else {
						UtilDialog.showNormalToast(userData.getMessage());
					}
				} else {
					UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
				}
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		UtilDialog.showDialogLoading(this, "\u7ed1\u5b9a\u5237\u5361\u5668\u4e2d", null, false);
	}

	@Override
	public void onRequestEnd(int apiId) {
		UtilDialog.dismissLoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		if (null != m_dcswiperController) {
			m_dcswiperController.stopScan();
		}
		// Removes every pending message and callback, so the handler does not touch the list or
		// the controller after destroy.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 选中设备后，把设备名中的数字填入sn输入框
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		m_dcswiperController.stopScan();
		String name = mDeviceInfos.get(((int) id)).getDeviceName();
		// 正则表达式规则
		String regEx = "[^0-9]";
		// 编译正则表达式
		Pattern p = Pattern.compile(regEx);
		// 匹配非数字字符
		Matcher m = p.matcher(name);
		ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state);
		TextView device_name_tv = (TextView) view
				.findViewById(R.id.device_name_tv);
		device_name_tv.setTextColor(getResources().getColor(R.color.color_f));
		TextView textView8 = (TextView) view
				.findViewById(R.id.textView8);
		textView8.setTextColor(getResources().getColor(R.color.color_f));
		//设置点击后的图片
		iv_state.setImageResource(R.drawable.bluebooth_chose1);
		view.setBackgroundResource(R.color.blue_bg1);
		
		// Only digits are kept; for example, a device named "P27-0045 BT" gives "270045". The SN
		// field holds that value until the user edits it or picks another row.
		inputSn.setText( m.replaceAll("").trim());

	}

}
