/*
 * Lets a signed-in user take cash out of a T0 balance. init checks the account, finishing the
 * screen if the check fails, and otherwise asks for the balance and rate. Reply 14 stores both and
 * enables the amount field. As the user types, a text watcher caps the amount at the balance,
 * shows an estimated fee of amount times rate and restyles the withdraw button. Pressing the
 * button sends the typed amount as request 18, with a loading dialog shown from onRequestStart to
 * onRequestEnd. On success the form is hidden and the screen closes itself after 1.5 seconds. A
 * title-bar button opens the T0 flow list.
 */
package com.selronix.kingpay.activity.t0;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.velvovik.library.views.ClearEditText;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.T0BalanceRateData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class T0TakeNowActivity extends BaseActionBarActivity implements HttpEngine.DataListener {

        private TextView         mTV_T0Balance;
        private ClearEditText    mET_TakeNowAmount;
        private Button          mBtn_TakeNow;
        private TextView        mTV_T0RateAmount;
        /**
         * Starting values read by the fee estimate; a successful reply 14 overwrites both with the
         * server's balance and rate.
         */
        private double          mT0Banlance          = 1238.00d;
        private float           t0Rate               = 0.01f;
        private UserData        userData;
        private LinearLayout    mLL_T0TakeNow;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.t0_take_now_layout);
                init();
        }

        private void init() {
                initViews();
                userData = HandBrushHttpEngine.getInstance().getUserData();
                if (!HandBrushUtil.checkAccountSign(this, userData)) {
                        finish();
                }
                else {
                        // Balance and rate come from reply 14; the amount field stays disabled
                        // until then.
                        HandBrushHttpEngine.getInstance()
                                        .t0BalanceRateQuery(this, userData.getSaruNum());
                }
        }

        private void initViews() {
                getSupportActionBar().show();
                setTitle("T0取现");
                // The button is inflated without a parent and handed to the base class to place in
                // the title bar.
                Button stream = (Button) LayoutInflater.from(this).inflate(R.layout.function_layout_func_btn, null);
                stream.setText("T0流水");
                setRightFunctionView(stream, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                startActivity(new Intent(T0TakeNowActivity.this, T0StreamActivity.class));
                        }
                });
                
                mLL_T0TakeNow = (LinearLayout) findViewById(R.id.t0_take_now_ll);
                mTV_T0Balance = (TextView) findViewById(R.id.t0_balance_txt);
                mET_TakeNowAmount = (ClearEditText) findViewById(R.id.take_now_amount_edit);
                mET_TakeNowAmount.setEnabled(false);
                // The watcher uses mBtn_TakeNow and mTV_T0RateAmount, which are looked up further
                // down; it only runs on text changes, which come after initViews has returned.
                mET_TakeNowAmount.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                DebugFlag.logBugTracer("beforeTextChanged:" + s);
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The clear icon shows only while the field holds text.
                                mET_TakeNowAmount.setClearIconVisible(s.length() > 0);
                                DebugFlag.logBugTracer("onTextChanged:" + s);
                                // Emptying the field resets the fee label and gives the button its
                                // grey look; its enabled state is not changed here, and onClick
                                // rejects an empty amount on its own.
                                if (TextUtils.isEmpty(s)) {
                                        mTV_T0RateAmount.setText("参考手续费 ￥0.00元");
                                        mBtn_TakeNow.setTextColor(getResources().getColor(R.color.color_c));
                                        mBtn_TakeNow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_concer_normal_bg));
                                }
                                else {
                                        mBtn_TakeNow.setEnabled(true);
                                        mBtn_TakeNow.setTextColor(getResources().getColor(R.color.color_f));
                                        mBtn_TakeNow.setBackgroundDrawable(
                                                        getResources().getDrawable(R.drawable.blue_coners_bg));
                                        // Text that is not a valid number, such as "." alone,
                                        // is treated as zero.
                                        Double amount;
                                        try {
                                                amount = Double.valueOf(String.valueOf(s));
                                        } catch (NumberFormatException e) {
                                                amount = 0d;
                                        }
                                        // Example: with a balance of 1238.0, typing 2000 sets the
                                        // amount to 1238.0 and the field text to "1238.0". setText
                                        // runs this watcher again, and since 1238.0 is not above
                                        // the balance, the second pass only works out the fee,
                                        // 12.38.
                                        if (amount > mT0Banlance) {
                                                amount = mT0Banlance;
                                                mET_TakeNowAmount.setText(String.valueOf(mT0Banlance));
                                        }
                                        // Example: 500 at a rate of 0.01 gives 5.0, shown as
                                        // "参考手续费 ￥5.00 元" because the trailing space in the
                                        // pattern is kept as a suffix.
                                        double rateAmount = amount * t0Rate;
                                        DecimalFormat df = new DecimalFormat("0.00 ");
                                        mTV_T0RateAmount.setText("参考手续费 ￥" + df.format(rateAmount) + "元");
                                }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                                DebugFlag.logBugTracer("afterTextChanged:" + s);
                        }
                });
                mBtn_TakeNow = (Button) findViewById(R.id.take_now_btn);
                mBtn_TakeNow.setOnClickListener(this);
                mBtn_TakeNow.setEnabled(false);
                mTV_T0RateAmount = (TextView) findViewById(R.id.t0_rate_amount_tv);
        }

        @Override
        public void onClick(View v) {
                super.onClick(v);
                switch (v.getId()) {
                        case R.id.take_now_btn:
                                Util.hideSoftKeyBoard(this);
                                // Spaces are stripped and the amount goes to the server as the
                                // typed text, not as the parsed number.
                                String cash = mET_TakeNowAmount.getText().toString().replace(" ", "");
                                if (TextUtils.isEmpty(cash)) {
                                        UtilDialog.showTopToast(this, "取现金额不可为空！");
                                        return;
                                }
                                HandBrushHttpEngine.getInstance().t0TakeNow(this, userData.getSaruNum(), cash);
                                break;
                        default:
                                break;
                }
        }

        @Override
        public void onReceivedData(int apiId, Object object, int errorId) {
                // Reply 14 carries the balance and rate; a result code of 0 means success.
                if (apiId == 14) {
                        if (object != null) {
                                T0BalanceRateData result = (T0BalanceRateData)object;
                                if (result.getResultCode() == 0) {
                                        // The balance becomes the new cap used by the watcher, and
                                        // the label shows the double's plain string form, such as
                                        // 1238.0.
                                        mT0Banlance = Double.valueOf(result.getUseMoney());
                                        DecimalFormat df = new DecimalFormat("0.00 ");
                                        df.format(mT0Banlance);
                                        mTV_T0Balance.setText(String.valueOf(mT0Banlance));
                                        t0Rate = result.getT0();
                                        // The amount field is enabled only here, so only a
                                        // successful reply 14 opens the form for input.
                                        mET_TakeNowAmount.setEnabled(true);
                                }
                                else {
                                        // On a failed query the field stays disabled and the
                                        // server's message is shown.
                                        UtilDialog.dismissLoadingDialog(this);
                                        UtilDialog.showTopToast(this, result.getMessage());
                                }
                        }
                        else {
                                UtilDialog.showTopToast(this, R.string.tip_connect_server_failed);
                        }
                }
                else if (apiId == 18) {
                        if (object != null) {
                                ResponseResult result = (ResponseResult)object;
                                if (result.getResultCode() == 0) {
                                        UtilDialog.dismissLoadingDialog(this);
                                        // The amount field and button disappear while the screen
                                        // waits to close.
                                        mLL_T0TakeNow.setVisibility(View.GONE);
                                        // The task runs once, 1500 ms later, on the Timer's own
                                        // thread; cancelling inside run ends that thread before
                                        // finish closes the screen.
                                        final Timer timer = new Timer();
                                        TimerTask timerTask = new TimerTask() {
                                                @Override
                                                public void run() {
                                                        timer.cancel();
                                                        finish();
                                                }
                                        };
                                        timer.schedule(timerTask, 1500);
                                }
                                else {
                                        // On a refused withdrawal the form stays visible and the
                                        // server's message is shown.
                                        UtilDialog.showTopToast(this, result.getMessage());
                                }
                        }
                        else {
                                UtilDialog.showTopToast(this, R.string.tip_connect_server_failed);
                        }
                }

        }

        @Override
        public void onRequestStart(int apiId) {
                // The dialog appears only for request 18. The key listener returns true, so every
                // key is consumed and back dismisses only the dialog, not the screen.
                if (apiId == 18) {
                        UtilDialog.showDialogLoading(this, "正在取现...", new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                dialog.dismiss();
                                        }
                                        return true;
                                }
                        }, false);
                }
        }

        @Override
        public void onRequestEnd(int apiId) {
                // Runs for every request id, including 14, for which onRequestStart shows nothing;
                // the request 18 dialog closes here whatever the outcome.
                UtilDialog.dismissLoadingDialog(this);
        }
}
