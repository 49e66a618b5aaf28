/*
 * Second step of a card-not-present payment, where the user enters the verification code sent to
 * their phone and submits the payment. The launching intent carries the payment details, which are
 * kept in fields and sent again with each request. A countdown runs on a Timer and is shown
 * through a main-thread Handler, which keeps the resend button disabled until the count reaches
 * zero. Server replies come back through onReceivedData. A successful payment sends a broadcast,
 * opens the next screen and closes this one.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.NoCardCheckData;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import java.util.Timer;
import java.util.TimerTask;

public class NoCardNextActivity extends BaseActionBarActivity implements View.OnClickListener, HttpEngine.DataListener {
    private String saruLruid;
    private String transAmt;
    private String type;
    private String phoneNo;
    private String customerName;
    private String acctNo;
    private String cvn2;
    private String expDate;
    private String orderNum;
    private TextView nocard_codePhone;
    private EditText nocard_versionCode_et;
    private Button mBtn_ObtainAuthCode;
    private Button nocard_submitPay;
    private int seconds;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Runs on the main thread, so this is the only place where the timer's counts reach the
     * button. A count of 0 stops the timer and re-enables the button, positive counts update the
     * label, and negative counts are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_TICK:
                    // At zero both the task and the timer are cancelled, so no further ticks are
                    // produced.
                    if (msg.arg1 == 0) {
                        timerTask.cancel();
                        timer.cancel();
                        mBtn_ObtainAuthCode.setEnabled(true);
                        mBtn_ObtainAuthCode.setBackgroundResource(R.color.nocard_bg);
                        mBtn_ObtainAuthCode.setText("重发验证码");
                    } else {
                        if (msg.arg1 >= 0) {
                            mBtn_ObtainAuthCode.setText("重发验证码(" + msg.arg1 + ")");
                        }
                    }
                    break;
            }
        }
    };
    /**
     * This is a compile-time constant, so it can serve as a case label in the handler even though
     * it is declared after it.
     */
    private final int TIME_TICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_card_next);
        initView();
        setTitle("无卡支付");
        getSupportActionBar().show();

        Intent intent = getIntent();
        saruLruid = intent.getStringExtra("saruLruid");
        transAmt = intent.getStringExtra("transAmt");
        type = intent.getStringExtra("type");
        phoneNo = intent.getStringExtra("phoneNo");
        customerName = intent.getStringExtra("customerName");
        acctNo = intent.getStringExtra("acctNo");
        cvn2 = intent.getStringExtra("cvn2");
        expDate = intent.getStringExtra("expDate");
        // orderNum is sent only with the submit request. The resend call passes empty strings as
        // its last two arguments instead.
        orderNum = intent.getStringExtra("orderNum");
        nocard_codePhone.setText(phoneNo);

        // The countdown starts at once, on the basis that reaching this screen means a code was
        // just sent.
        getCodeAgainLoadingOver();//开始获取验证码倒计时
        UtilDialog.showNormalToast("验证码已发送");
    }

    private void initView() {
        nocard_codePhone = (TextView) findViewById(R.id.nocard_codePhone);
        nocard_versionCode_et = (EditText) findViewById(R.id.nocard_versionCode_et);
        mBtn_ObtainAuthCode = (Button) findViewById(R.id.nocard_versionCode_bt);
        nocard_submitPay = (Button) findViewById(R.id.nocard_submitPay);

        mBtn_ObtainAuthCode.setOnClickListener(this);
        nocard_submitPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nocard_versionCode_bt: //再次获取验证码
                // Resends the payment request with the same card details. The button is disabled
                // during the countdown, so this runs only after the count reaches zero.
                HandBrushHttpEngine.getInstance().noCardCommitPay(this, saruLruid, transAmt, acctNo, phoneNo, cvn2, customerName, expDate, type, "", "");
                break;
            case R.id.nocard_submitPay://提交支付
                // All spaces are removed, so "12 34 56" is sent as "123456", and input made only
                // of spaces counts as empty.
                final String code = nocard_versionCode_et.getText().toString().replace(" ", "");
                if (!TextUtils.isEmpty(code)) {
                    HandBrushHttpEngine.getInstance().nocardGetVersionCode(this, saruLruid, transAmt, type, phoneNo, customerName, acctNo, cvn2, expDate, orderNum, code);
                } else {
                    UtilDialog.showNormalToast("验证码不可为空！");
                }
                break;
        }
    }

    private void getCodeAgainLoadingOver() {
        mBtn_ObtainAuthCode.setEnabled(false);
        mBtn_ObtainAuthCode.setText("重发验证码(60)");
        mBtn_ObtainAuthCode.setBackgroundResource(R.color.nocard_bg);
        seconds = 60;//秒
        // A new task and timer are created on each call. Any previous timer is cancelled first,
        // and the timer is cancelled when the count reaches 0.
        if (timer != null) {
            timer.cancel();
        }
        // Clears ticks the old timer may have queued, so a stale count cannot overwrite the fresh
        // (60) label.
        handler.removeMessages(TIME_TICK);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // seconds is changed on the timer thread; each value is passed to the handler
                // in the message.
                int left = --seconds;
                handler.obtainMessage(TIME_TICK, left, 0).sendToTarget();
            }
        };
        timer = new Timer();
        // The first tick comes after one second and then one every second. Starting from 60, the
        // messages carry 59, 58 and so on, and 0 arrives after 60 seconds.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else {
            if (apiId == 87) { //提交支付
                if (object != null) {
                    NoCardCheckData noCardCheckData = (NoCardCheckData) object;
                    // A result code of 0 means success. Any other code shows the server's error
                    // message.
                    if (noCardCheckData.getResultCode() == 0) {
                        UtilDialog.showNormalToast("支付成功");
                        Intent broadCardIntent = new Intent();
                        // Sends a broadcast with the action "action.NoCard" so that any receiver
                        // for that action learns the payment completed.
                        broadCardIntent.setAction("action.NoCard");
                        sendBroadcast(broadCardIntent);
                        startActivity(new Intent(NoCardNextActivity.this, Lirun_TishiActivity.class));
                        finish();
                    } else {
                        UtilDialog.showNormalToast(noCardCheckData.getErrorMsg());
                    }
                } else {
                    UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                }
            } else if (apiId == 30) { //发送验证码
                if (object != null) {
                    NoCardCheckData retryData = (NoCardCheckData) object;
                    // Only a successful result restarts the countdown. On failure the button stays
                    // enabled, so the user can try again.
                    if (retryData.getResultCode() == 0) {
                        getCodeAgainLoadingOver();
                        UtilDialog.showNormalToast("验证码已发送");
                    } else {
                        UtilDialog.showNormalToast(retryData.getErrorMsg());
                    }
                } else {
                    UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timer thread and any queued ticks are stopped before the activity goes away, so no
        // tick reaches the destroyed views.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(TIME_TICK);
        super.onDestroy();
    }

    @Override
    public void onRequestStart(int apiId) {
        // The loading dialog is shown only for api id 87, but onRequestEnd dismisses it after
        // every request.
        if (apiId == 87) {
            UtilDialog.showDialogLoading(NoCardNextActivity.this, "正在支付中...", null, false);
        }
    }

    @Override
    public void onRequestEnd(int apiId) {
        UtilDialog.dismissLoadingDialog(NoCardNextActivity.this);
    }
}
