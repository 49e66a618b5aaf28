/*
 * Collects a phone number and one of six fixed top-up amounts, from 10 to 200. Once both pass
 * validation, it opens MobileRechargePaymentActivity with them. The amount tiles and the next-step
 * button all report to the same onClick. That method keeps the chosen amount in rechargeCash and
 * marks it by giving that tile a red frame while the other tiles turn grey. A text watcher on the
 * number field turns its clear icon on and off.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.util.UtilDialog;
import com.velvovik.library.views.ClearEditText;
import com.selronix.kingpay.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneRechargeActvity extends BaseActionBarActivity {
    private ClearEditText mET_PhoneNum;
    private TextView mTV_Cash10, mTV_Cash20, mTV_Cash30, mTV_Cash50, mTV_Cash100, mTV_Cash200;
    private Button mBtn_Recharge;

    /**
     * 0 means no amount has been chosen yet, and the next-step check rejects it until a tile is
     * tapped.
     */
    private int rechargeCash = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_recharge_actvity);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        setTitle("手机充值");
        getSupportActionBar().show();
        mTV_Cash10 = (TextView) findViewById(R.id.cash_10_tv);
        mTV_Cash20 = (TextView) findViewById(R.id.cash_20_tv);
        mTV_Cash30 = (TextView) findViewById(R.id.cash_30_tv);
        mTV_Cash50 = (TextView) findViewById(R.id.cash_50_tv);
        mTV_Cash100 = (TextView) findViewById(R.id.cash_100_tv);
        mTV_Cash200 = (TextView) findViewById(R.id.cash_200_tv);
        // The activity handles these clicks itself, in onClick below.
        mTV_Cash10.setOnClickListener(this);
        mTV_Cash20.setOnClickListener(this);
        mTV_Cash30.setOnClickListener(this);
        mTV_Cash50.setOnClickListener(this);
        mTV_Cash100.setOnClickListener(this);
        mTV_Cash200.setOnClickListener(this);
        mET_PhoneNum = (ClearEditText) findViewById(R.id.phone_num_edit);
        mET_PhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text.
                mET_PhoneNum.setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtn_Recharge = (Button) findViewById(R.id.next_step_btn);
        // The next-step button shares the same onClick as the tiles and is told apart by its id.
        mBtn_Recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click except the next-step button resets all six tiles to grey before the
        // switch runs. Pressing next-step therefore keeps the red highlight of the chosen amount.
        if (v.getId() != R.id.next_step_btn) {
            mTV_Cash10.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_coner_frame_bg));
            mTV_Cash20.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_coner_frame_bg));
            mTV_Cash30.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_coner_frame_bg));
            mTV_Cash50.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_coner_frame_bg));
            mTV_Cash100.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_coner_frame_bg));
            mTV_Cash200.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_coner_frame_bg));
        }
        switch (v.getId()) {
            case R.id.next_step_btn:
                // Spaces are stripped before the checks, so 138 1234 5678 is tested as
                // 13812345678.
                String phoneNum = mET_PhoneNum.getText().toString().replace(" ", "");
                // The checks run in order: empty number, then number format, then amount. Only the
                // first failure is shown.
                if (TextUtils.isEmpty(phoneNum)) {
                    UtilDialog.showTopToast(this, "手机号不可为空");
                } else {
                    // This accepts 11 digits that start with 13, 14, 16, 17, 18 or 19 followed by any digit,
                    // or with 15 followed by any digit except 4. A comma inside a character class
                    // is literal, so it has no effect beside \D. For example, 15412345678 is
                    // rejected.
                    Pattern p = Pattern.compile("^((14[0-9])|(13[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
                    Matcher m = p.matcher(phoneNum);
                    if (!m.matches()) {
                        UtilDialog.showTopToast(this, "请输入正确的手机号！");
                    } else if (rechargeCash <= 0) {
                        UtilDialog.showTopToast(this, "请选择充值金额");
                    } else {
                        // The number is sent as a String extra and the amount as an int extra, for
                        // example phone_num 13812345678 and cash 50.
                        Intent intent = new Intent(this, MobileRechargePaymentActivity.class);
                        intent.putExtra("phone_num", phoneNum);
                        intent.putExtra("cash", rechargeCash);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.cash_10_tv:
                // The amount stays chosen until another tile is tapped. The reset above has
                // already greyed every tile, so only this one turns red.
                rechargeCash = 10;
                mTV_Cash10.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_coner_frame_bg));
                break;
            case R.id.cash_20_tv:
                rechargeCash = 20;
                mTV_Cash20.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_coner_frame_bg));
                break;
            case R.id.cash_30_tv:
                rechargeCash = 30;
                mTV_Cash30.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_coner_frame_bg));
                break;
            case R.id.cash_50_tv:
                rechargeCash = 50;
                mTV_Cash50.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_coner_frame_bg));
                break;
            case R.id.cash_100_tv:
                rechargeCash = 100;
                mTV_Cash100.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_coner_frame_bg));
                break;
            case R.id.cash_200_tv:
                rechargeCash = 200;
                mTV_Cash200.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_coner_frame_bg));
                break;
        }
    }
}
