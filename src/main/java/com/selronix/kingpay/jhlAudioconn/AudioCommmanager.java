package com.selronix.kingpay.jhlAudioconn;

import com.androidos.robert.comm.api.CommunicationManagerBase;
import com.androidos.robert.comm.api.DeviceInfo;

/**
 * The JHL audio-jack reader: opens it and sends it commands; answers go to the callback given to openDevice.
 */
public class AudioCommmanager {

	private static final int GETSNVERSION = 0x40;

	private static CommunicationManagerBase mManager;

	public static boolean openDevice(AudioCommangerCallback callback) {
		mManager = CommunicationManagerBase.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK);
		DeviceInfo devInfo = new DeviceInfo();
		devInfo.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK);
		return mManager.openDevice(devInfo, callback) == 0;
	}

	public static void GetSnVersion() {
		mManager.exchangeData(new byte[] { GETSNVERSION });
	}

	/** Sends a command (0x38 work keys, 0x12 trade) with its data. */
	public static void send(int command, byte[] data) {
		byte[] cmd = new byte[data.length + 1];
		cmd[0] = (byte) command;
		System.arraycopy(data, 0, cmd, 1, data.length);
		if (mManager != null) { // not opened yet: nothing is sent
			mManager.exchangeData(cmd);
		}
	}
}
