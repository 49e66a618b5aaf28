package com.selronix.kingpay.jhlblueconn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.androidos.robert.comm.api.CommunicationManagerBase;

/**
 * Holds the link to the JHL Bluetooth reader while the collection screen runs; the screen starts and stops it.
 */
public class BluetoothConnController extends Service {

	private static CommunicationManagerBase mManager;

	public static synchronized CommunicationManagerBase getManager() {
		if (mManager == null) {
			mManager = CommunicationManagerBase.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH);
		}
		return mManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		synchronized (BluetoothConnController.class) {
			if (mManager != null) {
				mManager.closeDevice();
				mManager = null;
			}
		}
	}
}
