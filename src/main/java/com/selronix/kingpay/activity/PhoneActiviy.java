/*
 * Resets a forgotten login password. The user first asks for a verification code by phone number,
 * then submits the number, the code and the new password twice. Both requests go through the
 * shared HandBrushHttpEngine and report back by api id to onRequestStart, onReceivedData and
 * onRequestEnd. When a code request succeeds, a 60-second countdown starts: a Timer thread lowers
 * seconds and posts TIME_TICK to the Handler, which updates the button on the activity's thread.
 * onDestroy stops the Timer and drops any pending ticks.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回登录密码
 */
public class PhoneActiviy extends BaseActionBarActivity implements HttpEngine.DataListener, View.OnClickListener {
    private EditText mET_PhoneNum, mET_Password, mET_ConfirmPassword, mET_AuthCode,recomm_phone;
    private CheckBox mCB_UserProtocol;
    private TextView mTV_UserProtocol;
    private Button mBtn_ObtainAuthCode, mBtn_Register;
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Countdown value, written by the Timer thread and read by the Handler.
     */
    private int seconds;

    private String phoneNum;
    private String password;
    private String authCode;
    private String recomm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_activiy);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer and removing queued ticks keeps TIME_TICK from touching the button
        // after the screen is gone.
        if (timer != null) timer.cancel();
        handler.removeMessages(TIME_TICK);
        super.onDestroy();
    }

    private void initViews() {
        getSupportActionBar().show();
        setTitle("忘记密码");
        mET_PhoneNum = (EditText) findViewById(R.id.phone_num_edit11);
        mET_Password = (EditText) findViewById(R.id.password_edit11);
        mET_ConfirmPassword = (EditText) findViewById(R.id.password_edit21);
        mBtn_Register = (Button) findViewById(R.id.regist_btn11);
        mBtn_Register.setOnClickListener(this);
        mBtn_ObtainAuthCode = (Button) findViewById(R.id.obtian_auth_code_btn1);
        mBtn_ObtainAuthCode.setOnClickListener(this);
        mET_AuthCode = (EditText) findViewById(R.id.auth_code_edit11);
    }


    /**
     * 验证手机号码
     *
     * @param mobiles
     * @return 验证通过返回true
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // The pattern string is longer than 11 characters, so only the emptiness test decides this
        // branch: null or empty input returns false, and anything else goes to matches. For
        // example, 13812345678 passes, while 16012345678 fails on its second digit.
        if (TextUtils.isEmpty(mobiles) && telRegex.length() != 11)
            return false;
        else
            return mobiles.matches(telRegex);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.obtian_auth_code_btn1://获取验证码
                // Spaces are removed first, so 138 1234 5678 is checked as 13812345678.
                String phoneNum = mET_PhoneNum.getText().toString().replace(" ", "");
                if (isMobileNO(phoneNum))
                    HandBrushHttpEngine.getInstance().obtainAuthCode(this, phoneNum, "1");
                else
                    UtilDialog.showNormalToast("请输入正确的手机号码");
                break;
            case R.id.regist_btn11://重置密码
                // The checks below run in order, and the first one that fails shows its toast and
                // stops the reset. Spaces are stripped from every field, so the two passwords are
                // compared without them.
                Util.hideSoftKeyBoard(this);
                this.phoneNum = mET_PhoneNum.getText().toString().replace(" ", "");
                if (!isMobileNO(this.phoneNum)) {
                    UtilDialog.showNormalToast("手机号码格式不正确");
                    break;
                }
                authCode = mET_AuthCode.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(authCode)) {
                    UtilDialog.showNormalToast("验证码不可为空！");
                    break;
                }
                password = mET_Password.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(password)) {
                    UtilDialog.showNormalToast("密码不可为空！");
                    break;
                }
                String confirmPassword = mET_ConfirmPassword.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(confirmPassword)) {
                    UtilDialog.showNormalToast("确认密码不可为空！");
                    break;
                }
                if (!password.equals(confirmPassword)) {
                    UtilDialog.showNormalToast("两次密码输入不一致！");
                    break;
                }

                DebugFlag.logBugTracer(this.phoneNum + "======" + recomm);
                // Both password entries are sent along with the code, and the reply is handled in
                // onReceivedData.
                HandBrushHttpEngine.getInstance().resetPass(this, this.phoneNum, password, confirmPassword, authCode);
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object obj, int errorCode) {
        if (errorCode == 1) {
            // errorCode 1 only shows the disconnect dialog and leaves the screen as it is.
            UtilDialog.showNetDisconnectDialog();
        } else {
            switch (apiId) {
                case 4:
                    if (obj != null) {
                        UserData userData = (UserData) obj;
                        // Result code 0 returns the phone number and the new password to the
                        // caller as extras on the starting Intent, then closes the screen.
                        if (userData.getResultCode() == 0) {
                            Log.e("wadexi", "注册成功！");
                            UtilDialog.dismissLoadingDialog(this);
                            UtilDialog.showNormalToast("注册成功！");
                            setResult(RESULT_OK, getIntent().putExtra("phone_num", phoneNum).putExtra("password", password));
                            finish();
                        } else UtilDialog.showNormalToast(userData.getMessage());
                    } else {
                        UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                    }
                    break;
                case 15:
                    // A successful code request starts the countdown; a failure or a null reply
                    // re-enables the button so the user can ask again.
                    if (obj != null) {
                        ResponseResult result = (ResponseResult) obj;
                        if (result.getResultCode() == 0) getCodeAgainLoadingOver();
                        else {
                            UtilDialog.showNormalToast(result.getMessage());
                            mBtn_ObtainAuthCode.setEnabled(true);
                            mBtn_ObtainAuthCode.setText("获取验证码");
                        }
                    } else {
                        mBtn_ObtainAuthCode.setEnabled(true);
                        mBtn_ObtainAuthCode.setText("获取验证码");
                        UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                    }
                    break;
                case 17:
                    // The server's message is shown for every non-null reply, and only result code
                    // 0 closes the screen.
                    if (obj != null) {
                        ResponseResult result = (ResponseResult) obj;
                        UtilDialog.showTopToast(this, result.getMessage());
                        if (result.getResultCode() == 0) {
                            UtilDialog.dismissLoadingDialog(this);
                            finish();
                        }
                    } else {
                        UtilDialog.showTopToast(this, R.string.tip_connect_server_failed);
                    }
                    break;

            }
        }
    }

    @Override
    public void onRequestStart(int apiId) {
        switch (apiId) {
            case 15:
                // Disabling the button as soon as the code request starts blocks repeated taps
                // until the reply re-enables it or the countdown ends.
                getCodeAgainLoading();
                break;
        }
    }

    @Override
    public void onRequestEnd(int apiId) {
        switch (apiId) {
            case 4:
                // Api id 4 closes the loading dialog when its request ends, whatever the outcome.
                UtilDialog.dismissLoadingDialog(this);
                break;
        }
    }

    /**
     * 获取验证码开始转圈
     */
    private void getCodeAgainLoading() {
        mBtn_ObtainAuthCode.setEnabled(false);
        mBtn_ObtainAuthCode.setText("正在获取验证码...");
    }

    /**
     * 获取验证码成功后
     */
    private void getCodeAgainLoadingOver() {
        // The button stays disabled for the whole countdown.
        mBtn_ObtainAuthCode.setEnabled(false);
        mBtn_ObtainAuthCode.setText("重发验证码(60)");
        mBtn_ObtainAuthCode.setBackgroundResource(R.color.color_f);
        seconds = 60;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the button is changed only through the Handler.
                --seconds;
                handler.sendEmptyMessage(TIME_TICK);
            }
        };
        timer = new Timer();
        // The first tick comes after one second and then one comes every second, so seconds goes
        // 59, 58 and so on, reaching 0 on the 60th tick about a minute later.
        timer.schedule(timerTask, 1000, 1000);
    }

    private final int SUCCESSED_CONNECTED_BLUETOOTH_DEVICE = 11;
    private final int FAIL_CONNECTED_BLUETOOTH_DEVICE = 12;
    private final int FILL_BLUETOOTH_KSN = 13;
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case TIME_TICK:
                    // Reached on the 60th tick, when the button is re-enabled so a new code can be
                    // requested.
                    if (seconds <= 0) {
                        // The Timer and its task are cancelled at 0.
                        // A later request creates a new Timer.
                        timer.cancel();
                        mBtn_ObtainAuthCode.setEnabled(true);
                        mBtn_ObtainAuthCode.setBackgroundResource(R.color.color_f);
                        mBtn_ObtainAuthCode.setText("重发验证码");
                    } else if (seconds >= 0) {
                        // Shows the remaining seconds, for example 59 on the first tick.
                        mBtn_ObtainAuthCode.setText("重发验证码(" + seconds + ")");
                    }
                    break;
            }
        }

        ;
    };

    private final int TIME_TICK = 1;
}
