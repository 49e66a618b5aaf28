/*
 * Shows a fixed screen: it sets the activity_fuwu_fenxi layout, reveals the support action bar and
 * sets a constant title.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

public class FuwuFenxiActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuwu_fenxi);	
		getSupportActionBar().show();
		this.setTitle("收益分析");
	}

}
