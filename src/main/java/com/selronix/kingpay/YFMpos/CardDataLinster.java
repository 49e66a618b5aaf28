/*
 * Receives callbacks from the Bluetooth card reader library and logs each one. The ones the app
 * acts on are forwarded to a Handler as Messages whose what codes come from Contants. Forwarded
 * events are: found devices, a completed connection, errors, the device serial, the work key
 * update, swipe status, card data from the magnetic or IC path, and the encrypted PIN. Card read
 * results accumulate on one shared data object, which is posted to the handler.
 */
package com.selronix.kingpay.YFMpos;

import static com.velvovik.library.util.DebugFlag.logBugTracer;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.dalledor.zxbbluetooth.api.ZxbListener;
import com.selronix.kingpay.data.BluetoothCardReaderData;

/*
 * 蓝牙刷卡器监听
 */
public class CardDataLinster implements ZxbListener {
	/**
	 * Receiver of every forwarded message. It stays null when the no-argument constructor is used,
	 * so any callback that posts a message would then fail.
	 */
	private Handler handler;

	/**
	 * One instance is reused for every card read and passed as the message object. The handler
	 * therefore gets the same reference each time, and a later read overwrites the fields of one
	 * already posted.
	 */
	BluetoothCardReaderData data = new BluetoothCardReaderData();//蓝牙刷卡器对象实体

	public CardDataLinster(Handler handler) {
		this.handler = handler;
	}

	public CardDataLinster() {
		super();
	}

	/** 蓝牙状态改变 */
	public void onStateChanged(int state) {
		logBugTracer("onStateChanged");
	}

	/** 发现设备 */
	public void onDeviceFound(BluetoothDevice device,
			short rssi) {
		logBugTracer("onDeviceFound");
		logBugTracer(device.getName());
		// The found device travels as the message obj, one message per device reported.
		handler.obtainMessage(Contants.FOUND_DEVICE, device).sendToTarget();
	}

	/** 开始搜索 */
	public void onDiscoveryStarted() {
		logBugTracer("onDiscoveryStarted");
	}

	/** 搜索Over */
	public void onDiscoveryFinished() {
		logBugTracer("onStateChanged");
	}

	/** 绑定动作 */
	public void onBondStateChanged(BluetoothDevice device,
			int bondState) {
		logBugTracer("onStateChanged");
	}

	/** 连接状态改变 */
	public void onConnectStateChanged(BluetoothDevice device, int state) {
		logBugTracer("onConnectStateChanged");
		// Only state 2, logged as connected, is forwarded; 0 and 1 are only logged, and any other
		// value does nothing beyond the first log line.
		switch (state) {
			case 0:
				logBugTracer("连接状态:未连接");
				break;
			case 1:
				logBugTracer("连接状态:正在连接...");
				break;
			case 2:
				logBugTracer("连接状态:已连接");
				handler.obtainMessage(Contants.CONNECT_STATE).sendToTarget();
				break;
		}
	}

	/** API操作过程中出现错误 */
	public void onError(int errorCode) {
		logBugTracer("掌芯宝返回错误码：" + errorCode);
		// The int error code is autoboxed to an Integer to serve as the message obj.
		handler.obtainMessage(Contants.ERROR_INFO, errorCode).sendToTarget();
	}

	/** 返回设备版本、固件版本、序列号与电量 */
	public void onGetDeviceInfo(String deviceVersion,
			String firmwareVersion, String deviceSn, int adc) {
		logBugTracer("onGetDeviceInfo");
		logBugTracer("设备版本号 = " + deviceVersion);
		logBugTracer("固件版本号 = " + firmwareVersion);
		logBugTracer("设备序列号 = " + deviceSn);
		logBugTracer("电量 = " + adc);
		// Only the serial number is forwarded, under the code named for the work key update; the
		// version strings and charge level are only logged.
		handler.obtainMessage(Contants.IMPORT_UPDATE_WORKKEY, deviceSn).sendToTarget();
	}

	/** 回调此次下载固件的百分比值 */
	public void onUpgradeProgress(int progress) {
		logBugTracer("onUpgradeProgress");
	}

	/** 回调固件升级结果 */
	public void onUpgradeFirmware(boolean success, String respCode) {
		logBugTracer("onUpgradeFirmware");
	}

	/** 更新工作密钥结果 */
	public void onUpdateKey() {
		logBugTracer("更新工作密钥成功！");
		handler.obtainMessage(Contants.TOAST_START_SWING_CARD).sendToTarget();
	}

	/** 返回checkcode */
	public void onGetCheckcode(String checkcode) {
		logBugTracer("Checkcode = " + checkcode);

	}

	/** 设置分散因子 */
	public void onSetFactor() {
		logBugTracer("设置分散因子成功！");
	}

	/** 打开读卡器 (刷卡指令回调) */
	public void onOpenCardReader(String statusCode) {
		logBugTracer("onOpenCardReader");
		// statusCode must be non-null, since equals is called on it directly.
		if (statusCode.equals("00")) {
			logBugTracer("00：刷卡成功");
		} else if (statusCode.equals("01")) {
			logBugTracer("01：刷卡成功，但有IC");
		} else if (statusCode.equals("02")) {
			logBugTracer("02：刷卡失败");
		} else if (statusCode.equals("03")) {
			logBugTracer("03：刷卡超时");
		} else if (statusCode.equals("04")) {
			logBugTracer("04：IC卡已插入，但读卡失败");
		} else if (statusCode.equals("05")) {
			logBugTracer("05：IC卡已插入");
		}
		// Posted for every status, including the success codes and any code not listed above, with
		// the raw status string as obj.
		handler.obtainMessage(Contants.SWING_CARD_ERROR, statusCode).sendToTarget();
	}

	/** 关闭读卡器 */
	public void onCloseCardReader() {
		logBugTracer("关闭读卡器成功！");
	}

	/**
	 * 读取卡号
	 * 
	 * 返回密文数据
	 */
	public void onReadCardNumber(String random, String encryptCardNumber) {
		logBugTracer("随机数 = " + random);
		logBugTracer("加密卡号 = " + encryptCardNumber);
	}

	/**
	 * 读取磁道数据
	 * 
	 * 返回密文数据
	 */
	public void onReadTrackData(String account, String random,
			String encryptTrack2, String encryptTrack3, String cardExpire,
			String serviceCode) {
		logBugTracer("onReadTrackData");
		logBugTracer("主账号 = " + account);
		logBugTracer("随机数 = " + random);
		logBugTracer("二磁道数据密文 = " + encryptTrack2);
		logBugTracer("三磁道数据密文 = " + encryptTrack3);
		logBugTracer("卡有效期 = " + cardExpire);
		logBugTracer("服务代码 = " + serviceCode);
		// On the magnetic path, the service code goes into the card serial field, and track 3 and
		// the random value are not kept. The EMV field is not touched, so any value set by an
		// earlier IC read stays on the shared object.
		data.setCardNo(account);
		data.setPSAMTrack(encryptTrack2);
		data.setCardSerial(serviceCode);
		data.setCardexpiryDate(cardExpire);
		handler.obtainMessage(Contants.INPUT_PASSWORD_TRACK, data).sendToTarget();
	}

	/** 获取Pboc交易数据(IC) */
	public void onGetPbocTradeData(String result, String tradeDate,
			String random, String account, String icSerialNo,
			String cardExpire, String encryptTrack2, String data55) {
		logBugTracer("onGetPbocTradeData");
		logBugTracer("执行结果 = " + result);
		logBugTracer("终端交易时间 = " + tradeDate);
		logBugTracer("随机数 = " + random);
		logBugTracer("主账号 = " + account);
		logBugTracer("IC卡序列号 = " + icSerialNo);
		logBugTracer("卡有效期 = " + cardExpire);
		logBugTracer("等效二磁数据密文 = " + encryptTrack2);
		logBugTracer("55域数据 = " + data55);
		// The IC path fills the same fields plus the field 55 EMV data. It then posts
		// INPUT_PASSWORD instead of the track path's code, so the handler can tell the two card
		// types apart.
		data.setCardNo(account);
		data.setPSAMTrack(encryptTrack2);
		data.setCardSerial(icSerialNo);
		data.setCardexpiryDate(cardExpire);
		data.setEmvDataInfo(data55);
		handler.obtainMessage(Contants.INPUT_PASSWORD, data).sendToTarget();
	}

	/** Pboc 2次认证(IC) */
	public void onExecutePbocSecondAuth(String result, String tradeDate,
			String random, String tradeData, String mac) {
		logBugTracer("onExecutePbocSecondAuth");
	}

	/**
	 * 密码加密
	 * 
	 * 返回密文数据
	 */
	public void onEncryptPin(String random, String encryptPin) {
		logBugTracer("随机数 = " + random);
		logBugTracer("PIN密文数据 = " + encryptPin);
		// Only the PIN ciphertext is forwarded; the random value is only logged.
		handler.obtainMessage(Contants.ENCRYPT_PASS,encryptPin).sendToTarget();
	}

	/** 计算MAC */
	public void onCalculateMac(String random, String mac) {
		logBugTracer("随机数 = " + random);
		logBugTracer("MAC = " + mac);
	}

	/** 切换至升级模式 */
	public void onChangeToUpgradeMode() {
		logBugTracer("切换至升级模式成功！");
	}

	/** 写终端号 */
	public void onWriteDeviceId() {
		logBugTracer("写终端号成功！");
	}

	/** 写主密钥 */
	public void onWriteMainKey() {
		logBugTracer("写主密钥成功！");
	}

	/** 测试通讯结果 */
	public void onTestCommunicate() {
		logBugTracer("onTestCommunicate");
	}
}
