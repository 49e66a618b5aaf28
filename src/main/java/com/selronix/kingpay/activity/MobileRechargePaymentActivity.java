/*
 * Displays a phone recharge order passed in by Intent: the phone number, the cash amount and a
 * price derived from that amount. The pay button is routed through the base class click handling,
 * which reaches onClick here, where the button's view id is matched.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

public class MobileRechargePaymentActivity extends BaseActionBarActivity{
	private TextView mTV_PhoneNum;
	private TextView mTV_MakeCollCash;
	private TextView mTV_Price;
	private TextView mTV_PayMethod;
	private Button mBtn_Pay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_recharge_payment);
		init();
	}
	
	private void init(){
		initViews();
	}
	
	private void initViews(){
		setTitle("手机充值");
		getSupportActionBar().show();
		mTV_PhoneNum=(TextView)findViewById(R.id.phone_num_tv);
		mTV_MakeCollCash=(TextView)findViewById(R.id.make_coll_cash_tv);
		mTV_Price=(TextView)findViewById(R.id.price_tv);
		mTV_PayMethod=(TextView)findViewById(R.id.pay_method_tv);
		mBtn_Pay=(Button)findViewById(R.id.pay_btn);
		// Passing this depends on the base activity being a click listener; super.onClick runs
		// before the id switch below.
		mBtn_Pay.setOnClickListener(this);
		
		Intent intent=getIntent();
		String phoneNum=intent.getStringExtra("phone_num");
		// A missing "cash" extra defaults to 0, so the price then shows "-0.1".
		int makeCollCash=intent.getIntExtra("cash", 0);
		
		// A missing "phone_num" extra gives null, and the field shows no text.
		mTV_PhoneNum.setText(phoneNum);
		mTV_MakeCollCash.setText(String.valueOf(makeCollCash));
		// The price field shows the amount minus 0.1, as a double; for example a cash of 50
		// is displayed as "49.9".
		mTV_Price.setText(String.valueOf(makeCollCash-0.1));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.pay_btn:
			
			break;
		}
	}

}
