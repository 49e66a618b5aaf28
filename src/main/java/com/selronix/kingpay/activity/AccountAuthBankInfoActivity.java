/*
 * Lets the user pick a bank branch. On start it requests branches for the bank given by the
 * "bankId" extra, using the first two characters of the "name" extra. As the user types, it
 * switches to a fuzzy lookup on the typed text, and clearing the box brings back the first search.
 * Replies arrive in onReceivedData tagged 13 or 94; each fills the one list with its own adapter
 * and records in type which list is showing. Tapping a row saves the branch name and identifier
 * under "bankInfo" and "bankInfoId" in shared preferences and closes the screen.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.MyUtils;
import com.selronix.kingpay.MyUtils.SharedPreferencesUtil;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.BankInfoListAdapter;
import com.selronix.kingpay.adapter.BranchAdapter;
import com.selronix.kingpay.data.BranchData;
import com.selronix.kingpay.data.LikeBankInfo;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import java.util.ArrayList;
import java.util.List;

public class AccountAuthBankInfoActivity extends BaseActionBarActivity implements HttpEngine.DataListener {


    ListView listView;
    TextView textView;


    /**
     * Holds "1" while the list shows branch-search results (mBanks) and "2" while it shows
     * fuzzy-lookup results (bankInfos). It stays null until the first non-null reply arrives.
     */
    String type;


    //按银行名查询得到的支行列表
    private List<BranchData> mBanks;
    private BranchAdapter bankAdapter;
    EditText editText;
    String name;
    String bankId;

    String zhihang;
    //模糊联行号得到的列表
    private List<LikeBankInfo> bankInfos;
    private BankInfoListAdapter bankInfoListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_auth_bank_info);
        setTitle("选择支行");
        getSupportActionBar().show();
        init();

    }

    private void init() {
        listView = (ListView) findViewById(R.id.listView);
        textView = (TextView) findViewById(R.id.tishi);
        editText = (EditText) findViewById(R.id.et_search);
        name = getIntent().getStringExtra("name");
        bankId = getIntent().getStringExtra("bankId");
        // name needs at least two characters or substring throws; for a name of "ABCD" the search
        // key is "AB".
        zhihang=name.substring(0,2);
        // The reply comes back later through onReceivedData rather than as a return value.
        HandBrushHttpEngine.getInstance().searchBank(AccountAuthBankInfoActivity.this, zhihang, bankId);
        choseBankInfo();
    }

    /*
   选择支行的方法
    */
    private void choseBankInfo() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes whichever list the last reply put into the adapter,
                // so type must match what is on screen.
                if (type.equals("1")) {
                    SharedPreferencesUtil.putValue("bankInfo", mBanks.get(position).getBankBranchName());
                    SharedPreferencesUtil.putValue("bankInfoId", mBanks.get(position).getBankBranchNum());
                } else if (type.equals("2")) {
                    SharedPreferencesUtil.putValue("bankInfo", bankInfos.get(position).getChildtbank());
                    SharedPreferencesUtil.putValue("bankInfoId", bankInfos.get(position).getId());
                }

                // The choice is handed back only through the shared preferences, not as an
                // activity result.
                finish();
            }
        });

        MyUtils.setEditTextInhibitInputSpeChat(editText);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.equals(" ")) {

                } else {

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any non-empty text sends a fuzzy lookup on every change. The else branch is
                // reached only when the box is empty, and it repeats the first branch search.
                if (!editText.getText().toString().equals("")) {
                    HandBrushHttpEngine.getInstance().likeBankInfo(AccountAuthBankInfoActivity.this, String.valueOf(editText.getText()), bankId);
                } else if (editText.getText().toString().length() == 0) {
                    HandBrushHttpEngine.getInstance().searchBank(AccountAuthBankInfoActivity.this, zhihang, bankId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void onRequestStart(int apiId) {

    }

    /*
    网络请求结果的处理
    * */
    @Override
    public void onReceivedData(final int apiId, Object object, int errorId) {
        // A null reply for 13 shows a connection-failure toast, while a null reply for 94 leaves
        // the screen unchanged.
        if (apiId == 13) {
            if (object != null) {
                type = "1";
                mBanks = (ArrayList<BranchData>) object;
                // An empty result hides the list and shows the hint view in its place.
                if (mBanks.size() != 0) {
                    bankAdapter = new BranchAdapter(AccountAuthBankInfoActivity.this, mBanks);
                    listView.setAdapter(bankAdapter);
                    listView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (apiId == 94) {
            if (object != null) {
                // Replies are handled in arrival order, so whichever request answers last decides
                // both the list contents and type.
                type = "2";
                bankInfos = (List<LikeBankInfo>) object;
                if (bankInfos.size() != 0) {
                    bankInfoListAdapter = new BankInfoListAdapter(AccountAuthBankInfoActivity.this, bankInfos);
                    listView.setAdapter(bankInfoListAdapter);
                    listView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    @Override
    public void onRequestEnd(int apiId) {

    }
}
