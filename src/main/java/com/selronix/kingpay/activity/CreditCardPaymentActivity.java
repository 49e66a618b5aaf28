/*
 * Shows one saved credit card and starts a repayment for it. The card arrives as a SavedBanksData
 * parcelable keyed by that class's name, and its bank name, number and picture fill the header.
 * Pressing the pay button sends creditCheck with the user's getSaruNum and getTermNum values and
 * the card number. On a zero result code for API id 27, the screen opens a card-reader activity
 * chosen by the stored "device_type" preference, passes the entered amount, and closes itself.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.TYMpos.ui.Activity_Pay_TY;
import com.selronix.kingpay.cardreader.view.NewAudioMakeCollActivity;
import com.selronix.kingpay.cardreader.view.NewBluetoothMakeCollActivity;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.SavedBanksData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.SharedPreferencesUtil;
import com.squareup.picasso.Picasso;

/**
 * 信用卡还款
 */

public class CreditCardPaymentActivity extends BaseActionBarActivity implements HttpEngine.DataListener{

    /**
     * Compared against the card's bank name in initData; because it is a constant string, it can
     * serve as a switch case label.
     */
    private final String CHINA_BANK = "中国银行";
    private TextView mTV_BankName;
    private ImageView mIV_BankIcon;
    private TextView mTV_CardNum;
    private EditText mET_AomountPay;

    /**
     * The card passed in by the caller; its number is what creditCheck sends.
     */
    private SavedBanksData data;
    private UserData userData;

    private Button mBtn_Payment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_payment);

        initViews();
        initData();
    }

    private void initViews() {
        setTitle("信用卡还款");
        getSupportActionBar().show();

        mTV_BankName = (TextView) findViewById(R.id.bank_name_tv);
        mTV_CardNum = (TextView) findViewById(R.id.card_num_tv);
        mIV_BankIcon = (ImageView) findViewById(R.id.bank_icon_iv);
        mET_AomountPay = (EditText) findViewById(R.id.amount_pay_edit);

        mBtn_Payment = (Button) findViewById(R.id.payment_btn);
        mBtn_Payment.setOnClickListener(this);
    }

    private void initData() {
        // The extra must be present, because its bank name, number and picture URL are read
        // straight away.
        data = getIntent().getParcelableExtra(SavedBanksData.class.getName());

        String bankName = data.getBankName();
        mTV_BankName.setText(data.getBankName());
        mTV_CardNum.setText(data.getCardNum());

        String url = data.getBankPicSrc();
        // Picasso loads the picture only when a URL exists, showing the default picture while
        // loading and on error.
        if(!TextUtils.isEmpty(url))
            Picasso.with(this).load(url).placeholder(R.drawable.show_default_pic).error(R.drawable.show_default_pic).into(mIV_BankIcon);
        // For CHINA_BANK the icon is set to ic_launcher right after any Picasso load has been
        // started.
        switch (bankName){
            case CHINA_BANK:
                mIV_BankIcon.setImageResource(R.drawable.ic_launcher);
                break;
        }

        userData = HandBrushHttpEngine.getInstance().getUserData();
        if(!HandBrushUtil.checkAccountSign(this, userData))
            finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.payment_btn:
                // The check result comes back through onReceivedData with API id 27.
                HandBrushHttpEngine.getInstance().creditCheck(this, userData.getSaruNum(), data.getCardNum(),
                        userData.getTermNum());
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // Error id 1 shows the connect-failed toast, the same one used for a null payload.
        if (errorId == 1) {
            UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
        } else if (apiId == 27) {
            if (object != null) {
                ResponseResult data = (ResponseResult) object;
                if (data.getResultCode().intValue() == 0) {
                    Intent intent = null;
                    // "audio" and "bluetooth" each pick their own reader screen; any other value,
                    // or no stored value, falls back to Activity_Pay_TY, so intent is never null
                    // below.
                    String deviceType = SharedPreferencesUtil.getInstance(this).getStringValue("device_type");
                    if(!TextUtils.isEmpty(deviceType)){
                        if (deviceType.equals("audio"))
                            intent = new Intent(this, NewAudioMakeCollActivity.class);
                        else if(deviceType.equals("bluetooth"))
                            intent = new Intent(this, NewBluetoothMakeCollActivity.class);
                        else
                            intent = new Intent(this, Activity_Pay_TY.class);
                    }else
                        intent = new Intent(this, Activity_Pay_TY.class);

                    intent.putExtra(ConsumeTypeChoiceActivity.class.getName(), "05");
                    // Prefixing "0" lets an empty field parse as 0 and turns input like ".5" into
                    // "0.5"; "120" becomes "0120", which still parses as 120.0.
                    intent.putExtra("amount", Float.valueOf("0" + mET_AomountPay.getText()));//还款金额
                    startActivity(intent);
                    finish();
                } else {
                    UtilDialog.showNormalToast(data.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    @Override
    public void onRequestStart(int apiId) {

    }

    @Override
    public void onRequestEnd(int apiId) {

    }
}
