/*
 * Shows the user agreement from its layout; the activity only sets the title and shows the action
 * bar.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

/**
 * 用户协议
 */
public class UserProtocolActivity extends BaseActionBarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_protocol_layout);
        setTitle("用户协议");
        getSupportActionBar().show();
    }
}
