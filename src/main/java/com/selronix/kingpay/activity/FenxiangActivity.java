/*
 * Shows the activity_fenxiang layout under the action bar and does no other setup, binding or
 * listening.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.widget.Button;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

public class FenxiangActivity extends BaseActionBarActivity {

    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenxiang);
    }
}
