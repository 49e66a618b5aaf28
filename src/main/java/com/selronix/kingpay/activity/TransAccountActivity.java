/*
 * Second step of a transfer: it takes the transfer details from the starting intent, requests an
 * SMS verification code, and then submits the transfer with that code. Request 22 asks for the
 * code and request 23 submits the transfer; both replies arrive in onReceivedData. One Timer
 * drives both the 60-second resend countdown and the 1.5-second delayed close after a successful
 * transfer. Countdown ticks are posted to handler so the button is changed on the thread that
 * created it. The timer and any pending countdown task are cancelled in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TransAccountActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    private EditText mET_AuthCode;
    private Button mBtn_ObtainAuthCode;
    private TextView mTV_Toast;
    private Button mBtn_TransAccount;
    private LinearLayout mLL_TransAccount;

    /**
     * These values are read once from the intent extras and passed unchanged into the transfer
     * request.
     */
    private String amount;
    private String authCode;//验证码
    private String bankName;
    private String branchName;
    private String cardNum;
    private String name;

    /**
     * Message code posted by the countdown task and matched in handler.
     */
    private final int TIMER_TICK = 1;
    private TimerTask timerTask;
    /**
     * Decremented on the timer thread and read by handler on the UI thread; reset to 60 each time
     * a code is sent.
     */
    private int seconds = 60;//倒计时秒数
    private Timer timer;

    private UserData userData;

    {
        // Created with the instance so it exists before any request. Once onDestroy cancels it, it
        // cannot schedule any further tasks.
        timer = new Timer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_auth_code);
        setTitle("转账");
        getSupportActionBar().show();
        initView();
        initData();
    }

    private void initView() {
        mET_AuthCode = (EditText) findViewById(R.id.msg_auth_code_edit);
        mBtn_ObtainAuthCode = (Button) findViewById(R.id.obtian_auth_code_btn);
        mTV_Toast = (TextView) findViewById(R.id.toast_tv);
        mBtn_TransAccount = (Button) findViewById(R.id.confirm_trans_account_btn);
        mLL_TransAccount = (LinearLayout) findViewById(R.id.trans_account_ll);
        //设置点击事件
        mBtn_ObtainAuthCode.setOnClickListener(this);
        mBtn_TransAccount.setOnClickListener(this);
    }

    private void initData() {
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // If the check fails, the activity finishes before reading the extras, so the detail
        // fields stay null.
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {
            Intent intent = getIntent();
            amount = intent.getStringExtra("amount");
            bankName = intent.getStringExtra("bank");
            branchName = intent.getStringExtra("branch");
            cardNum = intent.getStringExtra("cardNo");
            name = intent.getStringExtra("name");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.obtian_auth_code_btn:
                // The button stays disabled until the reply for request 22 arrives, which blocks
                // repeat requests while one is pending. The hint stays hidden until a new code is
                // confirmed.
                mBtn_ObtainAuthCode.setEnabled(false);
                mTV_Toast.setVisibility(View.INVISIBLE);
                //请求发送验证码
                HandBrushHttpEngine.getInstance().transAccountAuthCode(this, userData.getSaruNum());
                break;
            case R.id.confirm_trans_account_btn:
                // Spaces are stripped before the empty check, so input made only of spaces counts
                // as empty.
                authCode = mET_AuthCode.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(authCode)) {
                    UtilDialog.showNormalToast("验证码不可为空！");
                } else {
                    //请求转账
                    HandBrushHttpEngine.getInstance().transAccount(this, userData.getSaruNum(), amount, bankName,
                            branchName, cardNum, name, authCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestStart(int apiId) {
        // Only the code request shows a loading dialog; the transfer request (23) shows none. The
        // isFinishing check keeps the dialog from being shown on a closing activity.
        if (apiId == 22) {
            if (!isFinishing()) {
                UtilDialog.showDialogLoading(this, "正在获取验证码", null, false);
            }
        }
    }

    @Override
    public void onRequestEnd(int apiId) {
        if (apiId == 22) {
            if (!isFinishing()) {
                UtilDialog.dismissLoadingDialog(this);
            }
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        //判断网络请求是否成功
        if (errorId == 1) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
            return;
        }

        if (apiId == 22) {
            // Re-enabled first so a failed or empty reply leaves the button usable; on success it
            // is disabled again for the countdown.
            mBtn_ObtainAuthCode.setEnabled(true);
            //验证码发送成功后，给用户友好的提示
            if (object != null) {
                final ResponseResult data = (ResponseResult) object;
                if (data.getResultCode().intValue() == 0) {
                    // On success the reply's message holds the code itself. It is filled into the
                    // input so the user does not have to type it.
                    authCode = data.getMessage();
                    mET_AuthCode.setText(authCode);
                    mTV_Toast.setVisibility(View.VISIBLE);
                    mBtn_ObtainAuthCode.setEnabled(false);
                    mBtn_ObtainAuthCode.setText("重发验证码(60)");
                    seconds = 60;
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            --seconds;
                            handler.obtainMessage(TIMER_TICK).sendToTarget();
                        }
                    };
                    // The first tick runs after one second and then every second after that; each
                    // tick decrements seconds and posts TIMER_TICK. Starting at 60, the first tick
                    // shows "(59)" and the sixtieth tick reaches 0 and ends the countdown.
                    timer.schedule(timerTask, 1000, 1000);
                } else {
                    UtilDialog.showNormalToast(data.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (apiId == 23) {
            if (object != null) {
                final ResponseResult data = (ResponseResult) object;
                if (data.getResultCode().intValue() == 0) {
                    // On success the form is hidden and the screen closes 1.5 seconds later with
                    // RESULT_OK. TransAccountCheckActivity treats that result as its cue to finish
                    // as well.
                    mLL_TransAccount.setVisibility(View.GONE);
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK, getIntent());
                            finish();
                        }
                    };
                    // Runs once on the shared timer, 1500 ms after the reply.
                    timer.schedule(timerTask, 1500);
                } else {
                    UtilDialog.showNormalToast(data.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can change the
     * button's text and state.
     */
    Handler handler = new Handler() {//消息处理事件
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER_TICK:
                    // When the count reaches zero, the repeating task is cancelled and the button
                    // is re-enabled with its plain resend label. Otherwise the remaining seconds
                    // are shown in the label.
                    if (seconds <= 0) {
                        timerTask.cancel();
                        mBtn_ObtainAuthCode.setEnabled(true);
                        mBtn_ObtainAuthCode.setText("重发验证码");
                    } else if (seconds >= 0) {
                        mBtn_ObtainAuthCode.setText(String.format("重发验证码(%s)", seconds));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timerTask stays null until a code has been sent. timer.cancel() also drops a delayed
        // close that is still scheduled.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer.cancel();
    }
}
