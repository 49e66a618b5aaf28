/*
 * Lets a signed-in user add a repayment credit card by typing the card number and holder name and
 * picking the bank from a list fetched from the server. init checks the account and starts the
 * bank-list request. onReceivedData stores the returned list and builds its adapter, and the bank
 * picker dialog in onClick reads both, so picking a bank relies on that response having arrived.
 * The submit button validates the three fields and sends them through HandBrushHttpEngine, and a
 * result code of 0 in the reply closes the screen with RESULT_OK for the caller.
 */
package com.selronix.kingpay.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.BankAdapter;
import com.selronix.kingpay.data.BankEntity;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.List;

/**
 *
 * 添加还款信用卡
 *
 */
public class InsertCardActivity extends BaseActionBarActivity implements View.OnClickListener, HttpEngine.DataListener {
    private Spinner bankSpinners;// 银行
    private EditText credit_cardnum;// 信用卡号
    private EditText credit_name;// 持卡人姓名
    private TextView bank_tv;
    private TextView credit_bankname;
    private Button insert_next;// 下一步
    /**
     * Filled only by the response handled in onReceivedData; the picker dialog indexes it with the
     * tapped row, so it must stay in the same order as adapter.
     */
    private List<BankEntity> banks;
    private BankAdapter adapter;

    private UserData userData;
    private String cardNum, cardName, cardBankName;
    /**
     * Head-office number of the bank picked in the dialog, set together with the credit_bankname
     * text and sent with the card.
     */
    private String bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_card);
        init();
    }

    private void init() {
        getSupportActionBar().show();
        setTitle("添加信用卡");
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // If the account check fails, the screen closes at once without wiring any views or
        // starting any request.
        if (HandBrushUtil.checkAccountSign(this, userData)) {

            bankSpinners = (Spinner) findViewById(R.id.banks_sp);
            bank_tv = (TextView) findViewById(R.id.bank_tv);
            HandBrushHttpEngine.getInstance().getBanks(this);

            credit_cardnum = (EditText) findViewById(R.id.credit_num);
            credit_name = (EditText) findViewById(R.id.credit_name);
            credit_bankname = (TextView) findViewById(R.id.credit_bankname);
            insert_next = (Button) findViewById(R.id.huankuan_next);
            insert_next.setOnClickListener(this);
            bank_tv.setOnClickListener(this);
        } else {
            finish();
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_tv:
                // The dialog uses the same adapter as the spinner, which is created when the bank
                // list response arrives.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row; the bank's name goes into the visible field
                        // used by the submit check, and its number goes into bankId.
                        BankEntity entity = banks.get(which);
                        credit_bankname.setText(entity.getBankHeadOfficeName());
                        bankId = entity.getBankHeadOfficeNum();
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
                break;
            case R.id.huankuan_next:// 下一步 提交信用卡信息
                cardNum = credit_cardnum.getText().toString();
                // Rejects an empty number or one shorter than 13 characters; no upper limit or
                // digit check is made here.
                if (TextUtils.isEmpty(cardNum) || cardNum.length() < 13) {
                    UtilDialog.showNormalToast("信用卡号格式错误！");
                    break;
                }

                cardName = credit_name.getText().toString();
                if (TextUtils.isEmpty(cardName)) {
                    UtilDialog.showNormalToast("持卡人姓名不能为空！");
                    break;
                }


                // This field is filled by the picker dialog, so the check passes once a bank has
                // been picked there.
                cardBankName = credit_bankname.getText().toString();
                if (TextUtils.isEmpty(cardBankName)) {
                    UtilDialog.showNormalToast("银行不能为空！");
                    break;
                }

                // Sends type "2" with empty strings in the slots where InsertNoCard sends phone,
                // CVV2 and expiry; the reply is handled in onReceivedData under id 74.
                HandBrushHttpEngine.getInstance().insertcardinfo(this, userData.getSaruNum(), "2", "", "", cardNum, "", bankId, cardName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // errorId 1 shows the network dialog and skips all result handling.
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
            return;
        }
        if (apiId == 5) {
            if (object != null) {
                banks = (List<BankEntity>) object;
                adapter = new BankAdapter(this, banks);
                bankSpinners.setAdapter(adapter);
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (apiId == 74) {
            if (object != null) {
                UserData result = (UserData) object;
                // Result code 0 is success: the server message is shown, the launching intent is
                // returned with RESULT_OK and the screen closes; any other code only shows the
                // message.
                if (result.getResultCode() == 0) {
                    UtilDialog.showNormalToast(result.getErrorMsg());
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    UtilDialog.showNormalToast(result.getErrorMsg());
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
