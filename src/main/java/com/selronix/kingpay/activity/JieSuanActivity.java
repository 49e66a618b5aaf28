/*
 * Shows the settlement records of the signed-in account as an expandable list with two groups,
 * this month and history. init checks the account and requests the records. onReceivedData turns
 * the id 9 response into the two groups, sets a new DingDanAdapter and calls Set, which expands
 * each group and keeps them open. Tapping a record opens BillingDetailsActivity for that record's
 * order, with type "2".
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.DingDanAdapter;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.common;
import com.selronix.kingpay.data.generic;
import com.selronix.kingpay.data.parsing;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;
import java.util.List;

public class JieSuanActivity extends BaseActionBarActivity implements HttpEngine.DataListener {

    private ExpandableListView expandableListView;
    private DingDanAdapter mAdapter;
    private parsing bean;
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_suan);
        getSupportActionBar().show();
        setTitle("结算记录");
        init();
    }

    private void init() {

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView2);
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (HandBrushUtil.checkAccountSign(this, userData)) {
            // The reply is handled in onReceivedData under id 9; the list stays empty until then.
            HandBrushHttpEngine.getInstance().queryWaterBill1(this, userData.getSaruNum(), 1, 100);

            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    DebugFlag.logBugTracer(groupPosition + "==================" + childPosition + "........................" + id);
                    // Child rows are the common objects built in onReceivedData, so the cast holds
                    // for any row from this adapter; the row's order and type "2" are passed on to
                    // the details screen.
                    common c = (common) mAdapter.getChild(groupPosition, childPosition);
                    Intent intent = new Intent(JieSuanActivity.this, BillingDetailsActivity.class);
                    intent.putExtra("order", c.getOrder());
                    intent.putExtra("type", "2");
                    startActivity(intent);
                    return true;
                }
            });

        } else {
            finish();
        }


    }


    /**
     * Copies the six display fields of each current-month bean into a common, keeping the server
     * order; an empty list gives an empty group.
     */
    private ArrayList<common> GetCollectionCurrentMouth(List<parsing.CurrentMonthBean> data_CurrentMonth) {
        ArrayList<common> arrayList = new ArrayList<>();
        for (parsing.CurrentMonthBean currentMonthbean : data_CurrentMonth) {
            common common = new common();
            common.setAmt(currentMonthbean.getAmt());
            common.setDayOfWeek(currentMonthbean.getDayOfWeek());
            common.setIsCurrentMonth(currentMonthbean.getIsCurrentMonth());
            common.setTradeTime(currentMonthbean.getTradeTime());
            common.setType(currentMonthbean.getType());
            common.setOrder(currentMonthbean.getOrder());
            arrayList.add(common);
        }
        return arrayList;
    }


    /**
     * Same copy as GetCollectionCurrentMouth, but for the other-month bean type, which is a
     * separate class and so needs its own loop.
     */
    private ArrayList<common> GetCollectionOtherMonth(List<parsing.OtherMonthBean> data_otherMonth) {
        ArrayList<common> arrayList = new ArrayList<>();
        for (parsing.OtherMonthBean currentMonthbean : data_otherMonth) {
            common common = new common();
            common.setAmt(currentMonthbean.getAmt());
            common.setDayOfWeek(currentMonthbean.getDayOfWeek());
            common.setIsCurrentMonth(currentMonthbean.getIsCurrentMonth());
            common.setTradeTime(currentMonthbean.getTradeTime());
            common.setType(currentMonthbean.getType());
            common.setOrder(currentMonthbean.getOrder());
            arrayList.add(common);
        }
        return arrayList;
    }


    private void Set() {
        // Read once before expanding: with a fresh adapter every group is collapsed, so the row
        // count equals the group count, 2 here. Reading it during the loop would include the
        // expanded children.
        final int groupCount = expandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
        // Returning true from the group click listener consumes taps on group headers, so the
        // groups expanded above cannot be collapsed.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
            return;
        }
        // Builds the groups in a fixed order, current month first and history second, so group 0
        // is always this month.
        if (apiId == 9) {
            if (object != null) {
                bean = (parsing) object;
                ArrayList<generic> genList = new ArrayList<>();
                List<parsing.CurrentMonthBean> data_CurrentMonth = bean.getCurrentMonth();
                List<parsing.OtherMonthBean> data_otherMonth = bean.getOtherMonth();

                generic generic_teo = new generic();               //本月
                generic_teo.setYue("本月");
                generic_teo.setC(GetCollectionCurrentMouth(data_CurrentMonth));
                genList.add(generic_teo);
                generic generic_one = new generic();               //历史
                generic_one.setYue("历史");
                generic_one.setC(GetCollectionOtherMonth(data_otherMonth));
                genList.add(generic_one);

                // A new adapter is made on each response, and Set is called only after setAdapter,
                // because expanding needs the groups to be attached.
                mAdapter = new DingDanAdapter(this, genList);
                expandableListView.setAdapter(mAdapter);
                Set();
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
