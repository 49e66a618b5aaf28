/*
 * Reuses the parent web screen with its own title and URL.
 */
package com.selronix.kingpay.activity;

/**
 * 光大信用卡
 */
public class GuangdawebActivity extends GuangfaWebActivity {

	public GuangdawebActivity() {
		title = "光大信用卡";
		url = "https://xyk.cebbank.com/";
	}
}
