/*
 * Shows the purchase agreement screen: onCreate only inflates activity_buy_protol, sets the title
 * "购买协议" and shows the action bar.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

/**
 * 购买协议
 */
public class BuyProtolActivity extends BaseActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_protol);
        setTitle("购买协议");
        getSupportActionBar().show();

    }
}
