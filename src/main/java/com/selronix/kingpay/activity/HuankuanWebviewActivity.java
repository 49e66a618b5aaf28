/*
 * Reuses the parent web screen with its own title and URL.
 */
package com.selronix.kingpay.activity;

/**
 * 信用卡还款
 */
public class HuankuanWebviewActivity extends GuangfaWebActivity {

	public HuankuanWebviewActivity() {
		title = "信用卡还款";
		url = "https://www.alipay.com/";
	}
}
