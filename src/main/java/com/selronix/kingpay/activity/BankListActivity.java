/*
 * Inflates the bank list layout and keeps its ListView in mLV_Bank; the shown code gives it no
 * adapter or click listener.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

public class BankListActivity extends BaseActionBarActivity {

	private ListView mLV_Bank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_list);

		mLV_Bank = (ListView) findViewById(R.id.bank_list);

	}

}
