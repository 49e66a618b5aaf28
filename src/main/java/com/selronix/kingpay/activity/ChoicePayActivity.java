/*
 * Shows the payment channel screen: onCreate inflates activity_choice_pay, shows the action bar
 * and sets the title "支付通道".
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

//支付通道界面
public class ChoicePayActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_pay);
		getSupportActionBar().show();
		setTitle("支付通道");

	}

}
