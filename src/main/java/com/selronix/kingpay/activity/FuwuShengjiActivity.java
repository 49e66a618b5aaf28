/*
 * Checks that the user is signed in, then shows a menu of four entries: the upgrade screen and
 * three earnings-analysis screens. Only the upgrade intent carries extras, the user number and
 * current level.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.Utils;

/**
 * 升级:我要升级与收益分析
 */
public class FuwuShengjiActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserData userData = HandBrushHttpEngine.getInstance().getUserData();
		// Returns right after finish, so the menu is never built without user data.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
			return;
		}
		Utils.menu(this, new String[]{"我要升级", "刷卡收益分析", "费率收益分析", "分润收益分析"},
				new Intent(this, WoyaoShengjiActivity.class).putExtra("saru", userData.getSaruNum())
						.putExtra("lev", userData.getCustomerLevel()),
				new Intent(this, ShouyiFenxi1Activity.class), new Intent(this, ShouyiFenxi2Activity.class),
				new Intent(this, ShouyiFenxi3Activity.class));
		getSupportActionBar().show();
		setTitle("会员升级");
	}
}
