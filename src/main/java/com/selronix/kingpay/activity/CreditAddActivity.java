/*
 * Collects a credit card's number, holder name and issuing bank, then registers the card with the
 * server through addCards and also stores it locally through SqliteBanksMan. The bank is picked in
 * CreditBankActivity, which is launched with request code 1; its "bank_name" result fills the bank
 * label. Server replies arrive in onReceivedData. A zero result code for API id 25 sets RESULT_OK
 * and closes the screen, and any other code is shown as a toast.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.SavedBanksData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.SqliteBanksMan;

/**
 * 信用卡还款添加信用卡
 */

public class CreditAddActivity extends BaseActionBarActivity implements HttpEngine.DataListener{

    private EditText mET_BankCardNum;
    private EditText mET_CardHolderName;
    private LinearLayout mLL_BankChoice;
    private Button mBtn_Confirm;
    private TextView mTV_BankName;

    /**
     * Session user fetched in initData; its getSaruNum value is sent with every addCards request.
     */
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_add);

        init();
    }

    /**
     * Views are bound before the account check, so if checkAccountSign fails, finish() runs on a
     * screen that is already built.
     */
    private void init() {
        initViews();
        initData();
    }

    private void initData() {
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if(!HandBrushUtil.checkAccountSign(this, userData))
            finish();
    }

    private void initViews() {
        setTitle("信用卡还款");
        getSupportActionBar().show();

        mET_BankCardNum = (EditText) findViewById(R.id.bank_card_num_edit);
        mET_CardHolderName = (EditText) findViewById(R.id.card_holder_name_edit);
        mLL_BankChoice = (LinearLayout) findViewById(R.id.bank_choice_ll);
        mBtn_Confirm = (Button) findViewById(R.id.confirm_btn);
        mTV_BankName = (TextView) findViewById(R.id.bank_name_tv);

        // Both clicks go to this activity's onClick, which dispatches by view id.
        mLL_BankChoice.setOnClickListener(this);
        mBtn_Confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bank_choice_ll:
                Intent intent = new Intent(this, CreditBankActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.confirm_btn:
                // Spaces are stripped from all three fields, so a card number typed as "1234 5678"
                // is sent as "12345678"; the holder name and bank label lose their spaces too.
                String bankCardNum = mET_BankCardNum.getText().toString().replace(" ","");
                String cardHolderName = mET_CardHolderName.getText().toString().replace(" ", "");
                String bankName = mTV_BankName.getText().toString().replace(" ","");

                SavedBanksData data = new SavedBanksData();
                data.setCardNum(bankCardNum);
                data.setCreditName(cardHolderName);
                data.setBankName(bankName);

                // This activity is passed as the listener, so the outcome comes back through
                // onReceivedData; the local save below does not wait for that reply.
                HandBrushHttpEngine.getInstance().addCards(this, data.getCreditName(), data.getCardNum(),
                        userData.getSaruNum(), data.getBankName());

                // Also store the card locally and log the stored list
                SqliteBanksMan.addBanks(data);
                DebugFlag.logBugTracer(SqliteBanksMan.getBanksList().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data for request code 1 updates the label; a cancelled pick
        // or an empty "bank_name" keeps the previous text.
        if(data != null){
            if (resultCode == RESULT_OK) {
                if (requestCode == 1) {
                    String bankName = data.getStringExtra("bank_name");
                    if(!TextUtils.isEmpty(bankName))
                        mTV_BankName.setText(bankName);
                }
            }
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // Error id 1 is checked before the API id and shows the network-unavailable toast;
        // otherwise only replies for API id 25 are acted on.
        if (errorId == 1) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else if (apiId == 25) {
            if (object != null) {
                ResponseResult data = (ResponseResult) object;
                // Result code 0 counts as success, and RESULT_OK lets the launching screen react
                // before this one finishes.
                if (data.getResultCode().intValue() == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    UtilDialog.showNormalToast(data.getMessage());
                }
            } else {
                // A null payload for API id 25 is treated as a failed server connection.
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
