/*
 * Shows a list of entries after checking the account held by HandBrushHttpEngine. init sets the
 * title, runs the check and, only on success, binds sixteen views and makes this activity their
 * click listener. onClick then starts DaiKuanWebActivity with a "type" string extra for each row,
 * except liushuidai_tv, which opens LiuShuiDaiActivity.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

public class FuwuDaiKuanActivity extends BaseActionBarActivity implements View.OnClickListener{
	/**
	 * Rows whose clicks each launch DaiKuanWebActivity with their own type string.
	 */
	private LinearLayout shouji;
	private LinearLayout zhijian;
	private LinearLayout faxin;
	private LinearLayout zhongan;
	private LinearLayout yiren;
	private LinearLayout jiujiu;
	private LinearLayout paipai;
	private LinearLayout niwo;
	private LinearLayout dianrong;
	private LinearLayout zhada;
	private LinearLayout guangfa;
	private LinearLayout kuaiyi;
	private LinearLayout xingye;
	private LinearLayout zhaoshang;
	private LinearLayout pingan;
	private TextView lishuidai;
	/**
	 * Account data from the shared HandBrushHttpEngine instance, fetched in init before any view
	 * is bound.
	 */
	private UserData userData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, since init finds the rows with findViewById.
		setContentView(R.layout.activity_daikuan_webview);
		init();
	}
	private void init(){
		setTitle("贷款申请");
		getSupportActionBar().show();
		userData=HandBrushHttpEngine.getInstance().getUserData();
		// On a failed check the activity finishes and returns before binding, so no listener is
		// set and onClick never runs.
		if(!HandBrushUtil.checkAccountSign(this, userData)){
			finish();
			return;
		}
		lishuidai=(TextView) findViewById(R.id.liushuidai_tv);
		shouji=(LinearLayout) findViewById(R.id.daikuan_shouji);
		zhijian=(LinearLayout) findViewById(R.id.daikuan_zhijian);
		faxin=(LinearLayout) findViewById(R.id.daikuan_faxin);
		zhongan=(LinearLayout) findViewById(R.id.daikuan_zhongan);
		yiren=(LinearLayout) findViewById(R.id.daikuan_yiren);
		jiujiu=(LinearLayout) findViewById(R.id.daikuan_99);
		paipai=(LinearLayout) findViewById(R.id.daikuan_paipai);
		niwo=(LinearLayout) findViewById(R.id.daikuan_niwo);
		dianrong=(LinearLayout) findViewById(R.id.daikuan_dianrong);
		zhada=(LinearLayout) findViewById(R.id.daikuan_zada);
		guangfa=(LinearLayout) findViewById(R.id.daikuan_guangfa);
		kuaiyi=(LinearLayout) findViewById(R.id.daikuan_kuaiyi);
		xingye=(LinearLayout) findViewById(R.id.daikuan_xingye);
		zhaoshang=(LinearLayout) findViewById(R.id.daikuan_zhaoshang);
		pingan=(LinearLayout) findViewById(R.id.daikuan_pingan);
		lishuidai.setOnClickListener(this);
		shouji.setOnClickListener(this);
		zhijian.setOnClickListener(this);
		faxin.setOnClickListener(this);
		zhongan.setOnClickListener(this);
		yiren.setOnClickListener(this);
		jiujiu.setOnClickListener(this);
		paipai.setOnClickListener(this);
		niwo.setOnClickListener(this);
		dianrong.setOnClickListener(this);
		zhada.setOnClickListener(this);
		guangfa.setOnClickListener(this);
		pingan.setOnClickListener(this);
		kuaiyi.setOnClickListener(this);
		xingye.setOnClickListener(this);
		zhaoshang.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		userData.getCustomerLevel();
		// Every view bound in init has a case. Among the DaiKuanWebActivity cases only the type
		// extra differs, so that string is the only data separating one row's launch from
		// another's.
		switch(v.getId()){
		case R.id.daikuan_shouji:
			// Example: tapping daikuan_shouji starts DaiKuanWebActivity with type "shouji"; most
			// values repeat the id suffix.
			Intent shouji=new Intent();
			shouji.putExtra("type", "shouji");
			shouji.setClass(this, DaiKuanWebActivity.class);
			startActivity(shouji);
			break;
		case R.id.daikuan_zhijian:
			Intent zhijian=new Intent();
			zhijian.putExtra("type", "zhijian");
			zhijian.setClass(this, DaiKuanWebActivity.class);
			startActivity(zhijian);
			break;
		case R.id.daikuan_faxin:
			Intent faxin=new Intent();
			faxin.putExtra("type", "faxin");
			faxin.setClass(this, DaiKuanWebActivity.class);
			startActivity(faxin);
			break;
		case R.id.daikuan_zhongan:
			Intent zhongan=new Intent();
			zhongan.putExtra("type", "zhongan");
			zhongan.setClass(this, DaiKuanWebActivity.class);
			startActivity(zhongan);
			break;
		case R.id.daikuan_yiren:
			Intent yiren=new Intent();
			yiren.putExtra("type", "yiren");
			yiren.setClass(this, DaiKuanWebActivity.class);
			startActivity(yiren);
			break;
		// Id daikuan_99 sends the digits "99" rather than the field name jiujiu.
		case R.id.daikuan_99:
			Intent jiujiu=new Intent();
			jiujiu.putExtra("type", "99");
			jiujiu.setClass(this, DaiKuanWebActivity.class);
			startActivity(jiujiu);
			break;
		case R.id.daikuan_paipai:
			Intent paipai=new Intent();
			paipai.putExtra("type", "paipai");
			paipai.setClass(this, DaiKuanWebActivity.class);
			startActivity(paipai);
			break;
		case R.id.daikuan_niwo:
			Intent niwo=new Intent();
			niwo.putExtra("type", "niwo");
			niwo.setClass(this, DaiKuanWebActivity.class);
			startActivity(niwo);
			break;
		case R.id.daikuan_dianrong:
			Intent dianrong=new Intent();
			dianrong.putExtra("type", "dianrong");
			dianrong.setClass(this, DaiKuanWebActivity.class);
			startActivity(dianrong);
			break;
		// The id and the extra both use zada, while the field is named zhada.
		case R.id.daikuan_zada:
			Intent zada=new Intent();
			zada.putExtra("type", "zada");
			zada.setClass(this, DaiKuanWebActivity.class);
			startActivity(zada);
			break;	
		case R.id.daikuan_guangfa:
			Intent guangfa=new Intent();
			guangfa.putExtra("type", "guangfa");
			guangfa.setClass(this, DaiKuanWebActivity.class);
			startActivity(guangfa);
			break;
		case R.id.daikuan_pingan:
			Intent pingan=new Intent();
			pingan.putExtra("type", "pingan");
			pingan.setClass(this, DaiKuanWebActivity.class);
			startActivity(pingan);
			break;
		case R.id.daikuan_kuaiyi:
			Intent kuaiyi=new Intent();
			kuaiyi.putExtra("type", "kuaiyi");
			kuaiyi.setClass(this, DaiKuanWebActivity.class);
			startActivity(kuaiyi);
			break;
		case R.id.daikuan_xingye:
			Intent xingye=new Intent();
			xingye.putExtra("type", "xingye");
			xingye.setClass(this, DaiKuanWebActivity.class);
			startActivity(xingye);
			break;
		case R.id.daikuan_zhaoshang:
			Intent zhaoshang=new Intent();
			zhaoshang.putExtra("type", "zhaoshang");
			zhaoshang.setClass(this, DaiKuanWebActivity.class);
			startActivity(zhaoshang);
			break;
		// The only entry that opens a different activity, and it passes no extra.
		case R.id.liushuidai_tv:
			startActivity(new Intent(this, LiuShuiDaiActivity.class));
			break;
		}

	}
}
