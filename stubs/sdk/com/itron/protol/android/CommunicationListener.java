// Stand-in for the itron reader SDK: Bluetooth reader callbacks.
package com.itron.protol.android;

public interface CommunicationListener {
	void onTimeout();

	void onError(int code, String msg);

	void onWaitingcard();

	void onWaitingPin();

	void onWaitingOper();

	void onICWaitingOper();

	void onShowMessage(String msg);
}
