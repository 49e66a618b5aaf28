/*
 * Shows a fixed revenue-analysis layout with the action bar visible and a set title; it holds no
 * logic of its own.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

public class ShouyiFenxi1Activity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shouyi_fenxi1);
		getSupportActionBar().show();
		setTitle("收益分析");
	}
}
