/*
 * Shows a menu of credit-card application entries for a signed-in user, each one a LinearLayout
 * row. Once the account check passes, all ten rows get this activity as their click listener.
 * onClick maps the clicked view's id to one web activity and starts it with a plain Intent that
 * carries no extras. This activity is not finished, so it stays underneath each opened page.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

public class BankaWebviewActivity extends BaseActionBarActivity implements
		android.view.View.OnClickListener {
	private UserData userData;
	
	/**
	 * The row views looked up in init; each row's id has a case in onClick.
	 */
	private LinearLayout pt_jiaotong;
	private LinearLayout hj_zhongxin;
	private LinearLayout hj_xingye;
	private LinearLayout zs_minsheng;
	private LinearLayout zs_huaxia;
	private LinearLayout guangfa;
	private LinearLayout pufa;
	private LinearLayout zhongguo;
	private LinearLayout zhaoshang;
	private LinearLayout pingan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banka_webview);
		getSupportActionBar().show();
		setTitle("\u529e\u4fe1\u7528\u5361");
		init();
	}

	private void init() {
		
		userData = HandBrushHttpEngine.getInstance()
				.getUserData();

		// If the account check fails, the activity finishes with no listeners set, so no row can
		// reach onClick.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
		}else{
			pt_jiaotong = (LinearLayout) findViewById(R.id.putong_jiaotong);
			hj_zhongxin = (LinearLayout) findViewById(R.id.huangjin_zhongxin);
			hj_xingye = (LinearLayout) findViewById(R.id.huangjin_xingye);
			zs_minsheng = (LinearLayout) findViewById(R.id.zuanshi_minsheng);
			zs_huaxia = (LinearLayout) findViewById(R.id.zuanshi_huaxia);
			guangfa = (LinearLayout) findViewById(R.id.zuanshi_guangfa);
			pufa = (LinearLayout) findViewById(R.id.zuanshi_pufa);
			zhongguo = (LinearLayout) findViewById(R.id.zuanshi_zhongguo);
			zhaoshang = (LinearLayout) findViewById(R.id.zuanshi_zhaoshang);
			pingan = (LinearLayout) findViewById(R.id.zuanshi_pingan);
			
			
			// Every row shares this one listener; onClick tells the rows apart by view id.
			pt_jiaotong.setOnClickListener(this);
			hj_zhongxin.setOnClickListener(this);
			hj_xingye.setOnClickListener(this);
			zs_minsheng.setOnClickListener(this);
			zs_huaxia.setOnClickListener(this);
			guangfa.setOnClickListener(this);
			pufa.setOnClickListener(this);
			zhongguo.setOnClickListener(this);
			zhaoshang.setOnClickListener(this);
			pingan.setOnClickListener(this);
			
		}
		

	}

	@Override
	public void onClick(View v) {
		// The base class gets each click first, then the id switch picks the page to open.
		super.onClick(v);
		userData.getCustomerLevel();
		// Each case opens a separate activity and breaks; an id with no case opens nothing.
		switch (v.getId()) {
		// 普通卡——交通银行
		case R.id.putong_jiaotong:
			
			// startActivity leaves this menu on the back stack, so pressing back from a bank page
			// returns here.
			startActivity(new Intent(BankaWebviewActivity.this, JiaotongWebActivity.class));
			break;
		//	钻石卡 ——民生银行
		case R.id.zuanshi_minsheng:
			
			startActivity(new Intent(BankaWebviewActivity.this, MinshengWebActivity.class));
			break;
		//	黄金卡 ——中信银行
		case R.id.huangjin_zhongxin:
			
			startActivity(new Intent(BankaWebviewActivity.this, ZhongxinWebActivity.class));
			break;
		//	黄金卡 ——兴业银行
		case R.id.huangjin_xingye:
			
			startActivity(new Intent(BankaWebviewActivity.this, XingyeWebActivity.class));
			break;
//		钻石卡——招商银行	
		case R.id.zuanshi_zhaoshang:
			
			startActivity(new Intent(BankaWebviewActivity.this, ZhaoshangWebActivity.class));
			break;
//		钻石卡——广发银行	
		case R.id.zuanshi_guangfa:
			
			startActivity(new Intent(BankaWebviewActivity.this, GuangfaWebActivity.class));
			break;
//		钻石卡——平安银行	
		case R.id.zuanshi_pingan:
			
			startActivity(new Intent(BankaWebviewActivity.this, PinganWebActivity.class));
			break;
//		钻石卡——浦发银行	
		case R.id.zuanshi_pufa:
			
			startActivity(new Intent(BankaWebviewActivity.this, PufaWebActivity.class));
			break;
//		钻石卡——中国银行	
		case R.id.zuanshi_zhongguo:
			
			startActivity(new Intent(BankaWebviewActivity.this, ZhongguoWebActivity.class));
			break;
		case R.id.zuanshi_huaxia:
			
			startActivity(new Intent(BankaWebviewActivity.this, GuangdawebActivity.class));
			break;
		
		}

	}


}
