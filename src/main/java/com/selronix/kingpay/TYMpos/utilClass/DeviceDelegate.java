/*
 * Translates the card reader's callbacks into SharedMSG messages sent to one Handler, so the
 * screen that owns the handler handles connection changes, the working-key update and card reads
 * on that handler's thread. Holds no state besides the handler.
 */
package com.selronix.kingpay.TYMpos.utilClass;

import android.os.Handler;

import com.selronix.kingpay.TYMpos.utils.SharedMSG;
import com.whty.tymposapi.IDeviceDelegate;

import java.util.HashMap;

/**
 * Turns the TY reader's results into SharedMSG messages on the handler.
 */
public class DeviceDelegate implements IDeviceDelegate {
	private Handler handler;

	public DeviceDelegate(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onConnectedDevice(boolean ok) {
		// A status text is sent for both outcomes; CONNECT_STATE is only sent on success.
		handler.obtainMessage(SharedMSG.SHOW_MSG, ok ? "连接设备成功！" : "连接设备失败！").sendToTarget();
		if (ok) {
			handler.obtainMessage(SharedMSG.CONNECT_STATE, true).sendToTarget();
		}
	}

	@Override
	public void onDisconnectedDevice(boolean ok) {
		// The ok flag is not read: any disconnect sends the same message.
		handler.obtainMessage(SharedMSG.Device_Disconnected).sendToTarget();
	}

	@Override
	public void onUpdateWorkingKey(boolean[] ok) {
		// True only if the array is non-null and every entry is true; an empty array gives true,
		// and {true, false, true} gives false because the loop stops at the first false.
		boolean all = ok != null;
		for (int i = 0; all && i < ok.length; i++) {
			all = ok[i];
		}
		handler.obtainMessage(SharedMSG.UPDATE_WORK, all).sendToTarget();
	}

	@Override
	public void onReadCard(HashMap<String, String> data) {
		if (data == null) {
			handler.obtainMessage(SharedMSG.EXCEPTION).sendToTarget();
		} else {
			// A cardType of "00" is sent as magnetic-card data; any other value, including a
			// missing key, as IC-card data.
			handler.obtainMessage("00".equals(data.get("cardType")) ? SharedMSG.DEAL_MAGNETIC_CARD_DATA : SharedMSG.DEAL_IC_CARD_DATA,
					data).sendToTarget();
		}
	}
}
