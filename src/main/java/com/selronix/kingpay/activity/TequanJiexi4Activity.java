/*
 * Shows a fixed explanation screen from its layout, with the action bar visible and a title set;
 * it makes no requests and keeps no state.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

public class TequanJiexi4Activity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tequan_jiexi4);
        getSupportActionBar().show();
        setTitle("特权解析");
    }
}
