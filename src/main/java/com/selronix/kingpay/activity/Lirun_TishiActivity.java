/*
 * Result screen shown after a payment, styled by the "type" extra (z, w or q) with its own colour,
 * return button background and success image. It also shows the "amount" extra formatted as yuan.
 * onCreate puts itself at the front of the shared FinishActivity.finishUserActivity list, and the
 * return button finishes every activity in that list. The action bar back button and the Back key
 * instead send the action.Lirun broadcast.
 */
package com.selronix.kingpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.util.DebugFlag;
import com.selronix.kingpay.MyUtils.FinishActivity;
import com.selronix.kingpay.R;

/**
 * 提示界面
 * 
 *
 */
public class Lirun_TishiActivity  extends BaseActionBarActivity {
	ImageView success;
	TextView payWay,payMoney,returnBack;
	String type,money;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lirun__tishi);
		getSupportActionBar().show();
		setTitle("提示");
		// Index 0 puts this screen first in the shared list that the return button walks.
		FinishActivity.finishUserActivity.add(0, this);
		//保存类的信息，添加到集合
		getHomeBackBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setAction("action.Lirun");
				sendBroadcast(intent);
				Lirun_TishiActivity.this.finish();
				
			}
		});
		success=(ImageView) findViewById(R.id.success);
		payWay=(TextView) findViewById(R.id.payWay);
		payMoney=(TextView) findViewById(R.id.payMoney);
		returnBack=(TextView) findViewById(R.id.returnBack);
		returnBack.setOnClickListener(this);
		type = getIntent().getStringExtra("type");
		//得到选择的支付方式
		money=getIntent().getStringExtra("amount");
		// A null or empty type skips all styling and leaves the amount unset; any value other than
		// z, w or q does the same.
		if(type!=null&&!type.equals("")){
			if(type.equals("z")){
				payWay.setTextColor(Color.parseColor("#118ee9"));
				returnBack.setBackground(getResources().getDrawable(R.drawable.returnbg_zfb));
				returnBack.setTextColor(Color.parseColor("#118ee9"));
				pay();
				success.setImageResource(R.drawable.success_zfb1);
			}else if(type.equals("w")){
				payWay.setTextColor(Color.parseColor("#00931b"));
				returnBack.setBackground(getResources().getDrawable(R.drawable.returnbg_weixin));
				returnBack.setTextColor(Color.parseColor("#00931b"));
				pay();
				success.setImageResource(R.drawable.success_weixin1);
			}else if(type.equals("q")){
				payWay.setTextColor(Color.parseColor("#932700"));
				returnBack.setBackground(getResources().getDrawable(R.drawable.returnbg_qq));
				returnBack.setTextColor(Color.parseColor("#932700"));
				pay();
				success.setImageResource(R.drawable.success_qq1);
			}
		}
	}
	/**
	 * Pads the amount to two decimals by string checks: "12" becomes ￥12.00, "12.5" splits into 12
	 * and 5 and becomes ￥12.50, and "12.50" is shown unchanged.
	 */
	private void pay() {
		if(money.contains(".")){
			String[] moneyStrings=money.split("\\.");
			if(moneyStrings[1].length()==1){
				payMoney.setText("￥"+money+"0");
			}else{
				payMoney.setText("￥"+money);
			}
		}else{
			payMoney.setText("￥"+money+".00");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.returnBack:
			// This screen is in the list too, so it is finished along with the others.
			for (Activity ac : FinishActivity.finishUserActivity) {
				ac.finish();
			}
		
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key only broadcasts the action and consumes the event; the main screen receives
		// it and closes the screens of the shared list, this one included.
		if(keyCode==KeyEvent.KEYCODE_BACK){
				Intent intent = new Intent();
				intent.setAction("action.Lirun");
				sendBroadcast(intent);
				return true;
		}
		
		// Reached only for keys other than Back, which returns above.
		DebugFlag.logBugTracer("onKeyDown(keyCode, event)");
		return super.onKeyDown(keyCode, event);
	}
}
