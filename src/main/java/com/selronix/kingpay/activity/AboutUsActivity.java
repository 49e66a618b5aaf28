/*
 * Shows a static about screen by inflating about_us_layout, setting the action bar title and
 * making the action bar visible.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

public class AboutUsActivity extends BaseActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_layout);
        setTitle("关于我们");
        getSupportActionBar().show();
    }
}
