// Stand-in for the itron reader SDK: audio reader callbacks.
package com.itron.cswiper4;

public interface CSwiperStateChangedListener {
	void onCardSwipeDetected();

	void onInterrupted();

	void onNoDeviceDetected();

	void onTimeout();

	void onDecodingStart();

	void onWaitingForCardSwipe();

	void onWaitingForDevice();

	void onDevicePlugged();

	void onDeviceUnplugged();

	void onDecodeCompleted(String formatID, String ksn, String encTracks, int track1Length, int track2Length, int track3Length,
			String randomNumber, String maskedPAN, String pan, String expiryDate, String cardHolderName, String mac, int cardType,
			byte[] cardSeriNo, byte[] ic55Data);

	void onError(int errcode, String msg);

	void onDecodeError(DecodeResult result);

	void onICResponse(int result, byte[] resuiltScript, byte[] data);

	void EmvOperationWaitiing();
}
