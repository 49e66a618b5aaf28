/*
 * Sets the title and page address held in the inherited GuangfaWebActivity fields.
 */
package com.selronix.kingpay.activity;

/**
 * 信用卡代还
 */
public class DaihuanWebviewActivity extends GuangfaWebActivity {

	public DaihuanWebviewActivity() {
		title = "信用卡代还";
		url = "https://www.51credit.com/";
	}
}
