/*
 * Shows a four-entry menu in which each name opens its own explanation screen, in the same order
 * as the intents, then shows the action bar and sets the title.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.utils.Utils;

/**
 * 特权:各项特权解析
 */
public class FuwuTequanActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.menu(this, new String[]{"费率特权", "分润特权", "升级奖励", "代理特权"},
				new Intent(this, TequanJiexi1Activity.class), new Intent(this, TequanJiexi2Activity.class),
				new Intent(this, TequanJiexi3Activity.class), new Intent(this, TequanJiexi4Activity.class));
		getSupportActionBar().show();
		setTitle("我的特权");
	}
}
