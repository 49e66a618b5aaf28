/*
 * Builds the promotion screen for an account that passes checkAccountSign: three menu entries
 * (share, my customers, my profit) go to Utils.menu, then extra account info is requested from the
 * server. The customer and profit intents start with default extras ("0" customers, type
 * "CUSTOMER"). When the apiId 79 reply arrives, onReceivedData overwrites those extras on the same
 * Intent objects.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.data.MoreInfo;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.Utils;

/**
 * 推广:分享、我的客户、我的利润
 */
public class FuwuTuiguangActivity extends BaseActionBarActivity implements HttpEngine.DataListener {

	/**
	 * Kept as fields so onReceivedData can change their extras after the menu has been built.
	 */
	private Intent kehu, lirun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserData userData = HandBrushHttpEngine.getInstance().getUserData();
		// When checkAccountSign returns false, the screen closes before any intent, menu or
		// request is set up.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
			return;
		}
		kehu = new Intent(this, WodeKehuActivity.class).putExtra("saru", userData.getSaruNum()).putExtra("kehu", "0")
				.putExtra("phone", HandBrushUtil.getPhoneNum(this)).putExtra("type", "CUSTOMER");
		lirun = new Intent(this, WodeLirunActivity.class).putExtra("type", "CUSTOMER");
		Utils.menu(this, new String[]{"分享推广", "我的客户", "我的利润"}, new Intent(this, FenxiangActivity.class), kehu, lirun);
		getSupportActionBar().show();
		setTitle("推广");
		HandBrushHttpEngine.getInstance().moreinfo(this, userData.getSaruNum());
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else if (apiId == 79 && object != null) {
			MoreInfo info = (MoreInfo) object;
			// The customer count is sent as a string: 12 becomes "12". The server's role replaces
			// the "CUSTOMER" default in both intents.
			kehu.putExtra("kehu", String.valueOf(info.getMyCustomer())).putExtra("type", info.getRole());
			lirun.putExtra("type", info.getRole());
		}
	}

	@Override
	public void onRequestStart(int apiId) {
	}

	@Override
	public void onRequestEnd(int apiId) {
	}
}
