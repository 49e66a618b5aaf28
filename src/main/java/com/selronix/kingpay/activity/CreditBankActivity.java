/*
 * Lists the issuing banks from the string array R.array.credits and returns the tapped one to the
 * caller. The chosen name is put as the "bank_name" extra on the same intent that started this
 * activity and sent back with RESULT_OK, which is the extra CreditAddActivity reads in
 * onActivityResult.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.CreditAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 发卡银行选择列表
 */

public class CreditBankActivity extends BaseActionBarActivity {

    private ListView mLV_Credit;

    private CreditAdapter mAdapter;

    private List<String> creditList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);

        initViews();
    }

    private void initViews() {
        setTitle("发卡银行");
        getSupportActionBar().show();

        mLV_Credit = (ListView) findViewById(R.id.list);

        String[] credit = getResources().getStringArray(R.array.credits);
        // The click position indexes this same list that is handed to the adapter, so a tapped row
        // maps straight to its bank name.
        creditList = Arrays.asList(credit);

        mAdapter = new CreditAdapter(this, creditList);
        mLV_Credit.setAdapter(mAdapter);
        mLV_Credit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String creditName = creditList.get(position);
                setResult(RESULT_OK, getIntent().putExtra("bank_name", creditName));
                finish();
            }
        });
    }
}
