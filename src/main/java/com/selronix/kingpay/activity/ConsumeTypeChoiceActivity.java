/*
 * Offers a retail or a wholesale choice, then forwards to a payment screen chosen by the stored
 * device_type preference. Each tap builds the target intent, tags it with a consume type code,
 * copies in the incoming extras such as the amount, and finishes this screen.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;
import com.selronix.kingpay.TYMpos.ui.Activity_Pay_TY;
import com.selronix.kingpay.cardreader.view.NewAudioMakeCollActivity;
import com.selronix.kingpay.utils.SharedPreferencesUtil;

/**
 *  消费类型选择的Activity
 *  零售消费
 *  批发消费
 */
public class ConsumeTypeChoiceActivity extends BaseActionBarActivity {
	
	private LinearLayout mLL_Common, mLL_Retail, mLL_Whole;
	private Button mBtn_Retail, mBtn_Whole;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consume_type_choice_layout);
		init();
	}
	
	private void init() {
		getSupportActionBar().show();
		setTitle("消费类型");
		mBtn_Retail = (Button) findViewById(R.id.retail_consume_btn);
		mBtn_Whole = (Button) findViewById(R.id.whole_sell_consume_btn);
		mBtn_Retail.setOnClickListener(this);
		mBtn_Whole.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// This empty Intent is replaced in every branch below.
		Intent intent = new Intent();

		// TextUtils.isEmpty covers both null and "", so a missing preference leads to
		// Activity_Pay_TY, as any unknown value does.
		String deviceType = SharedPreferencesUtil.getInstance(this).getStringValue("device_type");
		if (TextUtils.isEmpty(deviceType)) {
			intent = new Intent(this, Activity_Pay_TY.class);
		} else {
			if (deviceType.equals("audio")) {
				intent = new Intent(this, NewAudioMakeCollActivity.class);
			} else if (deviceType.equals("bluetooth")) {
				intent = new Intent(this, MakeCollectionsBluetoothActivity.class);
			} else {
				intent = new Intent(this, Activity_Pay_TY.class);
			}
		}

		switch (v.getId()) {
		case R.id.retail_consume_btn:
			// The code is stored under this class's full name: "03" for the retail button and "05"
			// for the wholesale one.
			intent.putExtra(ConsumeTypeChoiceActivity.class.getName(), "03");
			break;

		case R.id.whole_sell_consume_btn:
			intent.putExtra(ConsumeTypeChoiceActivity.class.getName(), "05");
			break;
		}
		
		// putExtras copies all incoming extras after the code is set, so an incoming extra with
		// the same key would replace it.
		startActivity(intent.putExtras(getIntent()));//带上金额
		// Finishing removes this chooser, so going back from the payment screen skips it.
		finish();
	}
}
