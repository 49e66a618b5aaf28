package com.selronix.kingpay.views;

/**
 * Told by PaintView when a stroke starts (true) and ends (false).
 */
public interface CallBackGes {
	void isFouces(boolean b);
}
