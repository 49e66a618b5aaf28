// Stand-in for the JHL reader SDK: what a manager reports (on the main thread).
package com.androidos.robert.comm.api;

import java.util.Map;

public interface CommunicationCallBack {
	void onSendOK(int packType);

	void onProgress(byte[] zipData);

	/** A command's answer: recv[0] the command, recv[1] 0 = done or an error code, then its data. */
	void onReceive(byte[] recv);

	void onTimeout();

	void onError(int nError, String message);

	void onResult(int nType, int nResult);

	void onDevicePlugged();

	void onDeviceUnplugged();

	/** -1 reader not found, 0 connecting failed, 1 connected. */
	void onDeviceState(int state);

	/** The card a trade read: PAN, ExpiryDate, Track2, IC55 (IC card), CardSerial, PinBlock, Amount (yuan). */
	void onReadCardData(Map hashcard);
}
