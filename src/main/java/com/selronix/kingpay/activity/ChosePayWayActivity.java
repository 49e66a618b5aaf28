/*
 * Lets the user pick one of four collection methods for an amount passed in the starting intent,
 * then either asks HandBrushHttpEngine for a payment order or opens NoCardActivity. onClick stores
 * the choice in flag. On the okPay tap it sends the request directly when userRenMark is "1";
 * otherwise it negates flag and signs in again. Replies arrive in onReceivedData: successful order
 * replies open QRCodeActivity with the returned FacePayData, and the type 3 UserData reply reads
 * the negative flag to resume the chosen method. onActivityResult repeats the sign-in or sends a
 * scanned value to banderymf.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.FinishActivity;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.Constants;
import com.selronix.kingpay.utils.HandBrushUtil;

public class ChosePayWayActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    ImageView weChat;
    ImageView qq;
    ImageView aliPayView;
    ImageView shuaKa;
    Button button;
    TextView textView;
    TextView payWay;
    /**
     * 0 means no method chosen, and 1 to 4 match the qqPay, wechatPay, aliPay and shuakaPay views.
     * -1 to -4 mark the same choice while a sign-in reply is awaited.
     */
    private int flag = 0;
    private FacePayData mFacePayData;

    UserData userData;

    /**
     * Read once in onCreate. amount is a decimal string shown after "￥" and parsed again on each
     * request.
     */
    String amount, userSaruNum, userRenMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_pay_way);
        setTitle("选择收款方式");
        getSupportActionBar().show();
        // The activity is put at index 0 of FinishActivity.finishUserActivity, a static collection
        // shared with other classes.
        FinishActivity.finishUserActivity.add(0, this);
        // Every okPay path calls Double.parseDouble on this value, so it must hold numeric text;
        // null or other text makes the parse throw.
        amount = getIntent().getStringExtra("amount");
        userSaruNum = getIntent().getStringExtra("userSaruNum");
        userRenMark = getIntent().getStringExtra("userRenMark");
        init();
    }

    private void init() {
        qq = (ImageView) findViewById(R.id.qqPay);
        weChat = (ImageView) findViewById(R.id.wechatPay);
        aliPayView = (ImageView) findViewById(R.id.aliPay);
        shuaKa = (ImageView) findViewById(R.id.shuakaPay);
        button = (Button) findViewById(R.id.okPay);
        textView = (TextView) findViewById(R.id.payMoney);
        payWay = (TextView) findViewById(R.id.payWay);
        button.setOnClickListener(this);
        qq.setOnClickListener(this);
        weChat.setOnClickListener(this);
        aliPayView.setOnClickListener(this);
        shuaKa.setOnClickListener(this);
        textView.setText("￥" + amount);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.qqPay:
                flag = 1;
                // The colour only marks the payWay label. The real selection is flag, and a later
                // tap on another view overwrites both.
                payWay.setBackgroundColor(getResources().getColor(R.color.qqPay));
                payWay.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.wechatPay:
                flag = 2;
                payWay.setBackgroundColor(getResources().getColor(R.color.weChatPay));
                payWay.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.aliPay:
                flag = 3;
                payWay.setBackgroundColor(getResources().getColor(R.color.aliPay));
                payWay.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.shuakaPay:
                flag = 4;
                payWay.setBackgroundColor(getResources().getColor(R.color.shuakaPay));
                payWay.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.okPay:
                // The limit is strict: "50000" passes, while "50000.01" shows the toast and stops
                // before any request.
                if (Double.parseDouble(amount) > 50000) {
                    UtilDialog.showBottomToast(ChosePayWayActivity.this, "收款金额不可大于50000元！");
                    break;
                }
                // With flag 0 or a negative value, none of these branches match and the tap starts
                // nothing.
                if (flag == 1) {
                    // Only the exact string "1" takes the direct path; null or any other value
                    // goes to sign-in.
                    if ("1".equals(userRenMark)) {  //实名认证
                        // The amount is sent in cents, rounded: "12.34" gives 1234.
                        HandBrushHttpEngine.getInstance().qqFacePay(this, Math.round(Double.parseDouble(amount)*100)+"", userSaruNum, "q");
                    } else {
                        // Negating keeps the chosen method, 1 becoming -1, so the type 3 branch of
                        // onReceivedData knows what to resume.
                        flag = -1;
                        String phone = HandBrushUtil.getPhoneNum(this);
                        String password = HandBrushUtil.getPassword(this);
                        // The credentials are the values stored by HandBrushUtil. The result comes
                        // back later through onReceivedData, not from this call.
                        HandBrushHttpEngine.getInstance().SignIn(this, phone, password, Constants.BRAND);
                    }
                } else if (flag == 2) {
                    if ("1".equals(userRenMark)) {  //实名认证
                        HandBrushHttpEngine.getInstance().weChatFacePay(this, Math.round(Double.parseDouble(amount)*100)+"", userSaruNum, "w");
                    } else {
                        flag = -2;
                        String phone = HandBrushUtil.getPhoneNum(this);
                        String password = HandBrushUtil.getPassword(this);
                        HandBrushHttpEngine.getInstance().SignIn(this, phone, password, Constants.BRAND);
                    }
                } else if (flag == 3) {
                    if ("1".equals(userRenMark)) {  //实名认证
                        HandBrushHttpEngine.getInstance().aliFacePay(this, Math.round(Double.parseDouble(amount)*100)+"", userSaruNum);
                    } else {
                        flag = -3;
                        String phone = HandBrushUtil.getPhoneNum(this);
                        String password = HandBrushUtil.getPassword(this);
                        HandBrushHttpEngine.getInstance().SignIn(this, phone, password, Constants.BRAND);
                    }
                } else if (flag == 4) {
                    if ("1".equals(userRenMark)) {
                        // The card path opens NoCardActivity locally with type "2" instead of
                        // calling the server, and userSaruNum is not passed on.
                        Intent intent = new Intent(this, NoCardActivity.class);
                        intent.putExtra("amount",amount);
                        intent.putExtra("type","2");
                        startActivity(intent);
                    } else {
                        flag = -4;
                        String phone = HandBrushUtil.getPhoneNum(this);
                        String password = HandBrushUtil.getPassword(this);
                        HandBrushHttpEngine.getInstance().SignIn(this, phone, password, Constants.BRAND);
                    }
                }
                break;
        }
    }

    @Override
    public void onReceivedData(int type, Object data, int errLevel) {

        // errLevel 1 takes priority over type: the disconnect dialog is shown, loading is
        // dismissed and data is ignored. Any other errLevel falls through to the type checks.
        if (errLevel == 1) {
            UtilDialog.showNetDisconnectDialog();
            UtilDialog.dismissLoadingDialog(this);
        } else if (type == 36) {//微信扫码
            if (data != null) {
                FacePayData result = (FacePayData) data;
                // A result code of 0 is the only success case, and mFacePayData keeps the latest
                // successful order.
                if (result.getResultCode() == 0) {
                    mFacePayData = result;
                    // This branch sends getRequestNo as the id extra, while types 88 and 37 send
                    // getOrderNo.
                    String tradeId = mFacePayData.getRequestNo();
                    Intent intent = new Intent(this, QRCodeActivity.class);
                    // The key is FacePayData's simple class name, so the receiving screen must
                    // read it with the same key. putExtra accepting it means the class is
                    // Serializable or Parcelable.
                    intent.putExtra(FacePayData.class.getSimpleName(), mFacePayData);
                    intent.putExtra("amountString", amount);
                    intent.putExtra("type", "weChatPay");
                    intent.putExtra("upType", "1");
                    intent.putExtra("id", tradeId);
                    startActivity(intent);
                } else {
                    UtilDialog.showNormalToast(result.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (type == 88) {//QQ扫码
            if (data != null) {
                FacePayData result = (FacePayData) data;
                // If the QQ request fails with a non-zero result code, the server message is shown,
                // as in the other branches.
                if (result.getResultCode() == 0) {
                    mFacePayData = result;
                    String tradeId = mFacePayData.getOrderNo();
                    Intent intent = new Intent(this, QRCodeActivity.class);
                    intent.putExtra(FacePayData.class.getSimpleName(), mFacePayData);
                    intent.putExtra("amountString", amount);
                    intent.putExtra("type", "QQPay");
                    intent.putExtra("upType", "1");
                    intent.putExtra("id", tradeId);
                    startActivity(intent);
                } else {
                    UtilDialog.showNormalToast(result.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (type == 37) {//支付宝扫码
            if (data != null) {
                FacePayData result = (FacePayData) data;
                if (result.getResultCode() == 0) {
                    mFacePayData = result;
                    String tradeId = mFacePayData.getOrderNo();
                    Intent intent = new Intent(this, QRCodeActivity.class);
                    intent.putExtra(FacePayData.class.getSimpleName(), mFacePayData);
                    intent.putExtra("amountString", amount);
                    // Unlike types 36 and 88, no upType extra is added here.
                    intent.putExtra("type", "alipay");
                    intent.putExtra("id", tradeId);
                    startActivity(intent);
                } else {
                    UtilDialog.showNormalToast(result.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (type == 3) {
            if (data != null) {
                // Kept in the field because onActivityResult later reads its getSaruNum for
                // banderymf.
                userData = (UserData) data;
                if (userData.getResultCode() == 0) {
                    // If the refreshed renMark is not "1", no request starts and no message is
                    // shown.
                    if ("1".equals(userData.getRenMark())) {  //实名认证
                        Intent intent = null;

                        switch (flag) {
                            // After a re-login, QQ repeats qqFacePay.
                            case -1:
                                // The cents conversion matches onClick, but the number comes from
                                // the fresh UserData rather than the userSaruNum extra.
                                HandBrushHttpEngine.getInstance().qqFacePay(this, Math.round(Double.parseDouble(amount)*100)+"", userData.getSaruNum(), "q");
                                break;
                            case -2:
                                HandBrushHttpEngine.getInstance().weChatFacePay(this, Math.round(Double.parseDouble(amount)*100)+"", userData.getSaruNum(), "w");
                                break;
                            case -3:
                                HandBrushHttpEngine.getInstance().aliFacePay(this, Math.round(Double.parseDouble(amount) * 100) + "", userData.getSaruNum());
                                break;
                            case -4:
                                intent = new Intent(this, NoCardActivity.class);
                                intent.putExtra("amount",amount);
                                intent.putExtra("type","2");
                                break;
                        }
                        // Only reached with an intent for case -4. The flag stays
                        // negative, so another okPay tap matches none of the branches.
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                } else {
                    UtilDialog.showNormalToast(userData.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    /**
     * Required by HttpEngine.DataListener; this activity keeps no loading state between start and
     * end.
     */
    @Override
    public void onRequestStart(int type) {

    }

    @Override
    public void onRequestEnd(int type) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Triggers a new sign-in. Its type 3 reply resumes a method only if flag is still
        // negative.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String phone = HandBrushUtil.getPhoneNum(this);
            String password = HandBrushUtil.getPassword(this);
            HandBrushHttpEngine.getInstance().SignIn(this, phone, password, Constants.BRAND);
        } else if (requestCode == 999 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {

                String auth = bundle.getString("result");
                DebugFlag.logBugTracer("result "+auth);

                // Keeps the text after the first "=", so "sn=AB12" gives "AB12". With no "=",
                // indexOf returns -1 and the whole string is kept.
                String substring = auth.substring(auth.indexOf("=")+1,auth.length());
                DebugFlag.logBugTracer(substring+"sn==========================");
               // Uses the saruNum from the last sign-in reply stored in userData.
               HandBrushHttpEngine.getInstance().banderymf(this,substring,userData.getSaruNum());
            }
        }
    }
}
