/*
 * First step of a transfer: the user enters the payee name and card number, picks a bank and a
 * branch on other screens, and types an amount capped at the available balance. initData requests
 * the balance (api id 14), and its reply sets transBalance, which the amount watcher uses as the
 * cap. The next-step button checks that each field is non-empty and then starts
 * TransAccountActivity with the details. When that screen returns RESULT_OK, this screen finishes
 * too. Bank and branch choices come back through onActivityResult, and the chosen bank's head
 * office number is passed to the branch search.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.velvovik.library.views.ClearEditText;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.BankEntity;
import com.selronix.kingpay.data.BranchData;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.T0BalanceRateData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

public class TransAccountCheckActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    private EditText mET_TransAccountName;
    private EditText mET_BankCardNum;
    private LinearLayout mLL_BankName;
    private LinearLayout mLL_BranchName;
    private TextView mTV_BankName;
    private TextView mTV_BranchName;

    /**
     * Shows the available-balance text built from the api 14 reply.
     */
    private TextView mTV_TransBalance;//可转账余额
    private ClearEditText mCET_TransCash;
    private Button mBtn_NextStep;
    /**
     * Null until a bank is picked; while it is null, the branch search receives a null bankId.
     */
    private BankEntity bankData;
    private BranchData branchData;

    private UserData userData;

    private String name;
    private String bankName;
    private String branchName;
    private String cardNum;
    private String amount;
    /**
     * Stays 0.0 until the balance reply arrives, so any positive amount typed before then is reset
     * to "0.0".
     */
    private double transBalance;
    private float rate;//转账费率

    /**
     * Request codes that onActivityResult uses to tell which screen has returned.
     */
    private final int REQUEST_BANK = 1;
    private final int REQUEST_BRANCH = 2;
    private final int REQUEST_TRANSACCOUNT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_account_check);
        setTitle("账户转账");
        getSupportActionBar().show();
        initView();
        initData();
    }

    private void initView() {
        mET_TransAccountName = (EditText) findViewById(R.id.trans_account_name_edit);
        mET_BankCardNum = (EditText) findViewById(R.id.bank_card_num_edit);
        mLL_BankName = (LinearLayout) findViewById(R.id.bank_name_ll);
        mLL_BranchName = (LinearLayout) findViewById(R.id.branch_name_ll);
        mTV_BankName = (TextView) findViewById(R.id.bank_name_tv);
        mTV_BranchName = (TextView) findViewById(R.id.branch_name_tv);

        mTV_TransBalance = (TextView) findViewById(R.id.available_balance_tv);//可转账余额
        mCET_TransCash = (ClearEditText) findViewById(R.id.transfer_amount_edit);
        //监听转账金额输入框输入状态
        mCET_TransCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据输入框是否有内容，控制清除icon的隐藏与显示
                mCET_TransCash.setClearIconVisible(s.length() > 0);
                //如果输入的金额超过可转账金额，则重置为可转账金额
                if (!TextUtils.isEmpty(s)) {
                    Double cash;
                    try {
                        // Text that cannot be parsed, such as a lone ".", is left as typed and is
                        // not capped.
                        cash = Double.valueOf(String.valueOf(s));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (cash > transBalance) {
                        // Setting the text fires this watcher again, but the new value equals
                        // transBalance rather than exceeding it, so the reset happens only once.
                        // For example, with a balance of 200.0, typing 350 turns the field into
                        // "200.0".
                        mCET_TransCash.setText(String.valueOf(transBalance));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBtn_NextStep = (Button) findViewById(R.id.next_step_btn);
        mLL_BankName.setOnClickListener(this);
        mLL_BranchName.setOnClickListener(this);
        mBtn_NextStep.setOnClickListener(this);
    }

    private void initData() {
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {
            HandBrushHttpEngine.getInstance().t0BalanceRateQuery(this, userData.getSaruNum());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next_step_btn:
                // Fields are checked in order with spaces removed. The first empty one shows its
                // toast and stops the step.
                name = mET_TransAccountName.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(name)) {
                    UtilDialog.showNormalToast("收款人姓名不可为空！");
                    return;
                }
                cardNum = mET_BankCardNum.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(cardNum)) {
                    UtilDialog.showNormalToast("收款人卡号不可为空！");
                    return;
                }
                // Bank and branch are read back from the text views that onActivityResult fills
                // after a choice is returned.
                bankName = mTV_BankName.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(bankName)) {
                    UtilDialog.showNormalToast("总行不可为空");
                    return;
                }
                branchName = mTV_BranchName.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(branchName)) {
                    UtilDialog.showNormalToast("支行行不可为空");
                    return;
                }
                amount = mCET_TransCash.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(amount)) {
                    UtilDialog.showNormalToast("转账金额不可为空");
                    return;
                }
                // TransAccountActivity reads these extras under the keys amount, bank, branch,
                // cardNo and name.
                Intent intent = new Intent(this, TransAccountActivity.class);
                intent.putExtra("saruLruid", userData.getSaruNum());
                intent.putExtra("amount", amount);
                intent.putExtra("bank", bankName);
                intent.putExtra("branch", branchName);
                intent.putExtra("cardNo", cardNum);
                intent.putExtra("name", name);
                startActivityForResult(intent, REQUEST_TRANSACCOUNT);
                break;
            case R.id.bank_name_ll:
                startActivityForResult(new Intent(this, BanksObtainActivity.class), REQUEST_BANK);
                break;
            case R.id.branch_name_ll:
                // Passes the chosen bank's head office number, or null when no bank has been
                // picked yet.
                startActivityForResult(new Intent(this, SearchBankActivity.class).putExtra("bankId", bankData == null ? null : bankData.getBankHeadOfficeNum()), REQUEST_BRANCH);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestStart(int apiId) {

    }

    @Override
    public void onRequestEnd(int apiId) {

    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        //判断网络状态
        if (errorId == 1) {
            // An errorId of 1 shows the network toast and stops before the reply is read.
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
            return;
        }

        if (apiId == 14) {
            //请求成功后，将数据显示出来
            if (object != null) {
                T0BalanceRateData data = (T0BalanceRateData) object;
                if (data.getResultCode().intValue() == 0) {
                    // Both values come from the same reply. Only a result code of 0 updates the
                    // cap, so a failed query leaves transBalance at its previous value.
                    rate = data.getZz();
                    transBalance = data.getUseMoney();
                    mTV_TransBalance.setText(String.format("可转账金额为%s元", transBalance));
                } else {
                    UtilDialog.showNormalToast(data.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (apiId == 21) {
            if (object != null) {
                ResponseResult data = (ResponseResult) object;
                if (data.getResultCode().intValue() != 0) {
                    UtilDialog.showNormalToast(data.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result intent skips every branch. TransAccountActivity returns its starting
        // intent with RESULT_OK, so its success still reaches this point.
        if (data != null) {
            if (resultCode == RESULT_OK && requestCode == REQUEST_BANK) {//表示是从银行列表activity返回的
                // The picker returns the parcel keyed by the class's full name. The head office
                // name shown here is read back in onClick as the bank name.
                bankData = data.getParcelableExtra(BankEntity.class.getName());
                mTV_BankName.setText(bankData.getBankHeadOfficeName());
            } else if (requestCode == REQUEST_BRANCH && resultCode == RESULT_OK) {//表示是从支行列表activity返回的
                branchData = data.getParcelableExtra(BranchData.class.getName());
                mTV_BranchName.setText(branchData.getBankBranchName());
            } else if (requestCode == REQUEST_TRANSACCOUNT && resultCode == RESULT_OK) {
                // A successful transfer also closes this screen, so the user leaves both steps
                // together.
                finish();
            }
        }
    }
}
