/*
 * Builds a menu of wealth-management entries: the first opens ManageMoneyActivity and each other
 * opens LiCaiWebActivity with a "type" extra. Names and intents are passed to Utils.menu as
 * parallel arrays.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.utils.Utils;

/**
 * 理财:固收理财及各理财平台
 */
public class FuwuLicaiActivity extends BaseActionBarActivity {

	private static final String[] NAMES = {"固收理财", "陆金所", "招财宝", "京东金融", "点融网", "人人贷", "有利网", "搜易贷", "微贷网",
			"宜人贷", "拍拍贷", "信融财富", "聚金资本", "合盘贷", "小富金融", "悦商"};
	/**
	 * One entry shorter than NAMES and in the same order from its second item on: TYPES[i] fills
	 * slot i + 1, so TYPES[0] goes with NAMES[1] as "licai_" plus the type.
	 */
	private static final String[] TYPES = {"lujin", "zhaocai", "jingdong", "dianrong", "renren", "youli", "souyi", "weidai",
			"yiren", "paipai", "xinrong", "jujin", "hepan", "xiaofu", "yueshang"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent[] intents = new Intent[NAMES.length];
		// Slot 0 is the only entry that opens ManageMoneyActivity; the loop fills slots 1 to 15.
		intents[0] = new Intent(this, ManageMoneyActivity.class);
		for (int i = 0; i < TYPES.length; i++) {
			intents[i + 1] = new Intent(this, LiCaiWebActivity.class).putExtra("type", "licai_" + TYPES[i]);
		}
		Utils.menu(this, NAMES, intents);
		getSupportActionBar().show();
		setTitle("理财");
	}
}
