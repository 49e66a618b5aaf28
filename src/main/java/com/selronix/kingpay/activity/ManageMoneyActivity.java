/*
 * Lists the investment products and the user's investment totals, and opens a product's detail
 * screen when its row is tapped. onCreate sets up the views, checks the account sign, and then
 * sends two requests whose answers return to onReceivedData. Transaction 42 carries the product
 * list and transaction 41 the investor totals. The row listener looks up the tapped product in
 * manMoneyDatas and starts ManMoneyDetailActivity for a result. onActivityResult closes this
 * screen when that result is RESULT_OK with data.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.ManMoneyAdapter;
import com.selronix.kingpay.data.IvestorInfoData;
import com.selronix.kingpay.data.ProductData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ManageMoneyActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    private ListView mLV_ManAmounts;
    private ManMoneyAdapter mAdapter;
    private ArrayList<ProductData> manMoneyDatas;
    private UserData userData;
    private TextView mTV_HistoryInvest , mTV_HistoryProfit , mTV_NowInvest , mTV_NowProfit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_money);
        initViews();
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // If the check fails, the screen closes and neither request is sent.
        if (!HandBrushUtil.checkAccountSign(this,userData)){
            finish();
        }else{
            HandBrushHttpEngine.getInstance().investorInfo(this , userData.getSaruNum());
            HandBrushHttpEngine.getInstance().shelvesQuery(this);
        }
    }


    private void initViews() {
        setTitle("理财");
        getSupportActionBar().show();
        // Adds a right-hand button labelled 购买记录 that opens ManMoneyBuiesActivity.
        Button rightBtn = (Button) LayoutInflater.from(this).inflate(R.layout.function_layout_func_btn,null);
        rightBtn.setSingleLine();
        rightBtn.setTextSize(12);
        rightBtn.setText("购买记录");
        setRightFunctionView(rightBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ManageMoneyActivity.this,ManMoneyBuiesActivity.class));
            }
        });
        mTV_NowInvest = (TextView) findViewById(R.id.now_invest_amount_tv);
        mTV_HistoryInvest = (TextView) findViewById(R.id.history_invest_amount_tv);
        mTV_NowProfit = (TextView) findViewById(R.id.profit_now_tv);
        mTV_HistoryProfit = (TextView) findViewById(R.id.profit_history_tv);
        mLV_ManAmounts = (ListView) findViewById(R.id.list);
    }

    @Override
    public void onReceivedData(int transaction_id, Object objData, int errorCode) {
        if (transaction_id == 42){
            if (objData != null){
                ArrayList<ProductData> datas = (ArrayList<ProductData>) objData;
                // An empty list only shows a toast and leaves any earlier adapter in place.
                if (datas != null && datas.size() > 0){
                    manMoneyDatas = datas;
                    // listener reads each row view's tag as an Integer position in manMoneyDatas,
                    // so the rows must carry that tag.
                    mAdapter = new ManMoneyAdapter(this , manMoneyDatas , listener);
                    mLV_ManAmounts.setAdapter(mAdapter);
                }else {
                    UtilDialog.showNormalToast("未获取到任何产品数据！");
                }
            }else{
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }else if (transaction_id == 41){
            if (objData != null){
                ArrayList<IvestorInfoData> investorInfoDatas = (ArrayList<IvestorInfoData>) objData;
                if (investorInfoDatas != null && investorInfoDatas.size() > 0){
                    // Only the first entry is used.
                    ivestorInfoData = investorInfoDatas.get(0);
                    // The history values go through BigDecimal and then Double, so they show in
                    // Double's own form: 1500 appears as 历史收益1500.0元. The two current values below
                    // use two decimals instead, as 1500.00.
                    mTV_HistoryProfit.setText(String.format("历史收益%s元",Double.valueOf(new BigDecimal(ivestorInfoData.getInvestedProfit()).toPlainString())));
                    mTV_HistoryInvest.setText(String.format("历史投资%s元",Double.valueOf(new BigDecimal(ivestorInfoData.getInvestedMoney()).toPlainString())));
                    mTV_NowInvest.setText(String.format("%.2f",Double.valueOf(new BigDecimal(ivestorInfoData.getInvestingMoney()).toPlainString())));
                    mTV_NowProfit.setText(String.format("%.2f",Double.valueOf(new BigDecimal(ivestorInfoData.getInvestingProfit()).toPlainString())));
                }else{
                    UtilDialog.showNormalToast("未获取到投资数据！");
                }
            }else{
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    /**
     * Set only in onReceivedData, to the entry currently shown.
     */
    IvestorInfoData ivestorInfoData;

    @Override
    public void onRequestStart(int transaction_id) {

    }

    @Override
    public void onRequestEnd(int transaction_id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Any child that returns RESULT_OK with data closes this list,
        // as ManMoneyDetailActivity does after a successful purchase.
        if (data != null){
            if (resultCode == RESULT_OK){
                finish();
            }
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // manMoneyDatas is set by a non-empty transaction 42 answer, together with the adapter
            // that carries this listener, so the list exists whenever a row can be tapped.
            ProductData productData = manMoneyDatas.get((Integer)v.getTag());
            Intent intent = new Intent(ManageMoneyActivity.this,ManMoneyDetailActivity.class);
            intent.putExtra(ProductData.class.getSimpleName(),productData);
            // onActivityResult does not read back request code 1.
            startActivityForResult(intent, 1);
        }
    };
    private double historyInvest;
    private double nowInvest;
    private double historyProfit;
    private double nowProfit;
}
