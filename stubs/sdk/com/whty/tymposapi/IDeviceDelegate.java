// Stand-in for the WHTY reader SDK: the results DeviceApi reports.
package com.whty.tymposapi;

import java.util.HashMap;

public interface IDeviceDelegate {
	void onConnectedDevice(boolean ok);

	void onDisconnectedDevice(boolean ok);

	/** One flag per key: track, PIN, MAC. */
	void onUpdateWorkingKey(boolean[] ok);

	/**
	 * The card read, null if none came. Keys: cardType ("00" stripe, "01" IC), cardNumber, expiryDate, encTrack2Ex,
	 * and encTrack3Ex (stripe) or icData and cardSeqNum (IC).
	 */
	void onReadCard(HashMap<String, String> data);
}
