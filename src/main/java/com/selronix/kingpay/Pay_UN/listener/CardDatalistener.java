/*
 * Adapts the card reader SDK's DCSwiperControllerListener callbacks into Handler messages. Each
 * event becomes a message with its own what code, and data such as found devices, the KSN and read
 * card details travels in obj, so the handling runs on the Handler's Looper thread. The callbacks
 * for waiting states only log.
 */
package com.selronix.kingpay.Pay_UN.listener;

import android.os.Handler;
import android.os.Message;

import com.dynamicode.p27.lib.bluetooth4.DcBleDevice;
import com.dynamicode.p27.lib.inter.DCSwiperControllerListener;
import com.velvovik.library.util.DebugFlag;
import com.selronix.kingpay.data.BluetoothCardReaderData;

import java.util.List;
import java.util.Map;

public class CardDatalistener implements DCSwiperControllerListener {
	/**
	 * Must be set through the Handler constructor; with the no-argument one it stays null, and
	 * every callback that posts a message would throw NullPointerException.
	 */
	private Handler handler;

	public CardDatalistener() {

	}

	public CardDatalistener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onDeviceScanning() {
		DebugFlag.logBugTracer("onDeviceScanning");
		// Scanning start and stop post bare codes with no obj.
		handler.obtainMessage(-7).sendToTarget();
	}

	@Override
	public void onDeviceScanStopped() {
		DebugFlag.logBugTracer("onDeviceScanStopped");
		handler.obtainMessage(-4).sendToTarget();
	}

	@Override
	public void onDeviceListRefresh(List<DcBleDevice> dcBleDevices) {

		// One message is posted per device, so an empty list posts nothing.
		for (DcBleDevice device : dcBleDevices) {
			DebugFlag.logBugTracer("onDeviceListRefresh" + device.getDeviceName());
			Message msg = new Message();
			msg.what = -5;
			msg.obj = device;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onDeviceConnected() {
		DebugFlag.logBugTracer("onDeviceConnected");

		handler.obtainMessage(1001).sendToTarget();
	}

	@Override
	public void onDeviceConnectedFailed() {
		DebugFlag.logBugTracer("onDeviceConnectedFailed");

		handler.obtainMessage(1002).sendToTarget();
	}

	@Override
	public void onDeviceDisconnected() {
		DebugFlag.logBugTracer("onDeviceDisconnected");
		handler.obtainMessage(1004).sendToTarget();
	}

	@Override
	public void onWaitingForDevice() {
		DebugFlag.logBugTracer("onWaitingForDevice");
	}

	@Override
	public void onReturnDeviceInfo(Map<String, String> deviceInfo) {
		DebugFlag.logBugTracer("onReturnDeviceInfo....\n\tTERMINALSN: " + deviceInfo.get("TERMINALSN") + "\n\tKSN: "
				+ deviceInfo.get("KSN"));
		// Only the KSN is passed on; TERMINALSN is just logged.
		handler.obtainMessage(-1, deviceInfo.get("KSN")).sendToTarget();
	}

	@Override
	public void onWaitingForCardSwipe() {
		DebugFlag.logBugTracer("onWaitingForCardSwipe");
	}

	@Override
	public void onTimeout() {
		DebugFlag.logBugTracer("onTimeout");
		handler.obtainMessage(-10).sendToTarget();

	}

	@Override
	public void onError(int errorCode) {
		DebugFlag.logBugTracer("errorCode\nonError...."+ String.valueOf(errorCode));
		// Only error 8195 reaches the Handler; every other code is logged and dropped.
		if (errorCode == 8195) {
			handler.obtainMessage(-9).sendToTarget();
		}
	}

	@Override
	public void onReturnCardInfo(Map<String, String> cardInfos) {
		DebugFlag.logBugTracer("\nonReturnCardInfo....");
		BluetoothCardReaderData bluetoothCardReaderData = new BluetoothCardReaderData();
		String isIC = cardInfos.get("ICCARDFLAG");
		// Only the flag value 01 counts as IC; a missing or other flag takes the magnetic-stripe
		// branch.
		if (isIC != null && isIC.equals("01")) {
			// Both branches fill the same five fields from the same keys and differ only in what
			// they log; an absent key leaves its field null.
			bluetoothCardReaderData.setCardNo(cardInfos.get("CARDNUMBER"));
			bluetoothCardReaderData.setPSAMTrack(cardInfos.get("TRACK2"));
			bluetoothCardReaderData.setCardSerial(cardInfos.get("CRDSQN"));
			bluetoothCardReaderData.setEmvDataInfo(cardInfos.get("ICDATA"));
			bluetoothCardReaderData.setCardexpiryDate(cardInfos.get("EXPIRED"));
			DebugFlag.logBugTracer("\n当前为IC卡");
	        DebugFlag.logBugTracer("\ntrack2length: " + cardInfos.get("TRACK2LENGTH"));
	        DebugFlag.logBugTracer("\ntrack3length: " + cardInfos.get("TRACK3LENGTH"));
	        DebugFlag.logBugTracer("\nneedpin: " + cardInfos.get("NEEDPIN"));
			DebugFlag.logBugTracer("\nCRDSQN: " + cardInfos.get("CRDSQN"));
			DebugFlag.logBugTracer("\nsn: " + cardInfos.get("KSN"));
			DebugFlag.logBugTracer("\nTERMINALSN: " + cardInfos.get("TERMINALSN"));
		} else {
			bluetoothCardReaderData.setCardNo(cardInfos.get("CARDNUMBER"));
			bluetoothCardReaderData.setPSAMTrack(cardInfos.get("TRACK2"));
			bluetoothCardReaderData.setCardSerial(cardInfos.get("CRDSQN"));
			bluetoothCardReaderData.setEmvDataInfo(cardInfos.get("ICDATA"));
			bluetoothCardReaderData.setCardexpiryDate(cardInfos.get("EXPIRED"));
			DebugFlag.logBugTracer("\n当前为磁条卡");
	        DebugFlag.logBugTracer("\ntrack2length: " + cardInfos.get("TRACK2LENGTH"));
	        DebugFlag.logBugTracer("\ntrack3length: " + cardInfos.get("TRACK3LENGTH"));
	        DebugFlag.logBugTracer("\nneedpin: " + cardInfos.get("NEEDPIN"));

		}
		DebugFlag.logBugTracer("\nonReturnCardInfo..end.");
		// The IC flag is not copied into the data object, so the Handler receives the same kind of
		// object for both card types.
		Message msg = new Message();
		msg.what = -6;
		msg.obj = bluetoothCardReaderData;
		handler.sendMessage(msg);
	}

	@Override
	public void onInsertICCard() {
		DebugFlag.logBugTracer("\nonInsertICCard.....");
	handler.obtainMessage(-11).sendToTarget();
	}
}
