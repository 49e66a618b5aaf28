/*
 * Reuses the parent web screen with its own title and URL.
 */
package com.selronix.kingpay.activity;

/**
 * 流水贷
 */
public class LiuShuiDaiActivity extends GuangfaWebActivity {

	public LiuShuiDaiActivity() {
		title = "流水贷";
		url = "https://www.weidai.com.cn/";
	}
}
