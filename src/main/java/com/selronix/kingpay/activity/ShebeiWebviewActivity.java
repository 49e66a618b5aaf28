/*
 * Device shop screen with two items, each with a quantity and a running subtotal changed by plus
 * and minus buttons. Item one costs 90 and item two 150, and both start at quantity 1 with the
 * subtotal of one unit. On submit the two subtotals are added and passed as the amount extra to
 * DeviceInfoActivity, and this screen finishes.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;

import java.text.DecimalFormat;

public class ShebeiWebviewActivity extends BaseActionBarActivity implements View.OnClickListener {
	private Button submit;
	private TextView money1,money2,jia1,jia2,jian1,jian2,count1,count2;
	private int quantity1=1;
	private int quantity2=1;
	private CheckBox checkBox1,checkBox2;
	/**
	 * Unit prices of the two items. Each plus or minus click moves a subtotal by exactly one
	 * price, so it stays in step with its quantity: three plus clicks on item one give quantity 4
	 * and subtotal 360.
	 */
	private int amount = 90,amount1 = 150;
	int subtotal1=90,subtotal2=150;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shebei_webview);
		getSupportActionBar().show();
		setTitle("设备商城");  
		init();
	}
	/**
	 * 初始化
	 */
	private void init() {
		submit = (Button) findViewById(R.id.shebei_submit);
		money1 = (TextView) findViewById(R.id.shebei_money1);
		money2 = (TextView) findViewById(R.id.shebei_money2);
		jia1 = (TextView) findViewById(R.id.shebei_jia1);
		jia2 = (TextView) findViewById(R.id.shebei_jia2);
		jian1 = (TextView) findViewById(R.id.shebei_jian1);
		jian2 = (TextView) findViewById(R.id.shebei_jian2);
		count1 = (TextView) findViewById(R.id.shebei_shuliang1);
		count2 = (TextView) findViewById(R.id.shebei_shuliang2);
		checkBox1 =(CheckBox) findViewById(R.id.shebei_checkbox);
		checkBox2 = (CheckBox) findViewById(R.id.shebei_checkbox1);
		checkBox1.setOnClickListener(this);
		checkBox2.setOnClickListener(this);
		jia1.setOnClickListener(this);
		jia2.setOnClickListener(this);
		jian1.setOnClickListener(this);
		jian2.setOnClickListener(this);
		count1.setOnClickListener(this);
		count2.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The pattern prints whole numbers with two decimals, so 240 shows as 240.00.
		DecimalFormat df = new DecimalFormat("######0.00");   
		switch(v.getId()){
		case R.id.shebei_jia1:
			subtotal1=subtotal1+amount;
			
			quantity1++;
			count1.setText(String.valueOf(quantity1));
			// After an increment the quantity is at least 1, so the minus button is enabled again.
			if(quantity1>0){
				jian1.setEnabled(true);
			}
			money1.setText("￥" + df.format(subtotal1));
			break;
		case R.id.shebei_jia2:
			subtotal2=subtotal2+amount1;
			quantity2++;
			count2.setText(String.valueOf(quantity2));
			if(quantity2>0){
				jian2.setEnabled(true);
			}
			money2.setText("￥" + df.format(subtotal2));
			break;
		case R.id.shebei_jian1:
			subtotal1=subtotal1-amount;
			quantity1--;
			count1.setText(String.valueOf(quantity1));
			// Disabling minus at zero stops taps from pushing the quantity below zero.
			if(quantity1==0){
				jian1.setEnabled(false);
			}
			money1.setText("￥" + df.format(subtotal1));
			break;
		case R.id.shebei_jian2:
			subtotal2=subtotal2-amount1;
			quantity2--;
			count2.setText(String.valueOf(quantity2));
			if(quantity2==0){
				jian2.setEnabled(false);
			}
			money2.setText("￥" + df.format(subtotal2));
			break;
			case R.id.shebei_submit:
				// At least one item needs a positive quantity. With 2 of item one and 0 of item
				// two, the amount extra is "180".
				if(quantity1<=0&&quantity2<=0){
					UtilDialog.showNormalToast("请选择正确的数量");
					return;
				}
			  startActivity(new Intent(this,DeviceInfoActivity.class).putExtra("amount", String.valueOf(subtotal1 + subtotal2)));
			  finish(); 
		}
	}  
}
