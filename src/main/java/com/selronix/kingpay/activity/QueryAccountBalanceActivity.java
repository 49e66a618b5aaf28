package com.selronix.kingpay.activity;

import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

/**
 * 萨如余额查询
 */
public class QueryAccountBalanceActivity extends BaseActionBarActivity {

    /**
     * Only shows the balance layout; nothing is loaded or requested here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_balance_query_layout);


    }
}
