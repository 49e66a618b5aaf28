/*
 * Shows the bank-balance query form, with a card-number field, a password field and a next-step
 * button. Button clicks reach onClick, which hands them to the base class; its switch has only a
 * default branch, so nothing more happens here.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.views.ClearEditText;
import com.selronix.kingpay.R;

/**
 * 银行余额查询
 * 
 */
public class BalanceQueryActivity extends BaseActionBarActivity {

	private EditText mET_BankCardNum;
	private ClearEditText mET_BankCardPass;
	private Button mBtn_NextStep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_query);

		init();
	}

	private void init() {
		initViews();
	}

	private void initViews() {
		getSupportActionBar().show();
		setTitle("\u4f59\u989d\u67e5\u8be2");

		mET_BankCardNum = (EditText) findViewById(R.id.bank_card_num_edit);
		mET_BankCardPass = (ClearEditText) findViewById(R.id.bank_card_pass_cedit);
		mBtn_NextStep = (Button) findViewById(R.id.next_step_btn);

		// This compiles because the base activity is itself a click listener; clicks land in the
		// onClick override below.
		mBtn_NextStep.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		default:
			break;
		}
	}
}
