/*
 * Shows a user's purchase records in a pull-to-refresh list that loads 100 records per page.
 * Pulling down restarts at page 1, and pulling up asks for the next page; the shared page counter
 * later decides whether a reply replaces the list or is appended to it. Replies of request type 40
 * are wrapped in a Message and posted to the handler, which updates mDatas and then posts
 * REFRESH_FINISH. That last step refreshes the adapter and stops the refresh indicator. The first
 * request is sent from onCreate, and only when the account check passes.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.ManMoneyBuiedAdapter;
import com.selronix.kingpay.data.ManMoneyBuiedWater;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

/**
 * 理财记录
 */
public class ManMoneyBuiesActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    //购买记录PRL = Pull Refresh ListView
    private PullToRefreshListView mPRL_ManMoneyStream;

    /**
     * Backing list shared by reference with the adapter, so clearing or adding here followed by
     * notifyDataSetChanged is what redraws the rows.
     */
    private ArrayList<ManMoneyBuiedWater> mDatas = new ArrayList<>();

    private ManMoneyBuiedAdapter mAdapter;

    /**
     * Lets the anonymous listener and handler pass the activity where "this" would mean the inner
     * object.
     */
    private ManMoneyBuiesActivity context = this;

    private UserData userData;

    private final int PAGE_SIZE = 100;
    /**
     * 当前请求数据的页数
     */
    private int page = 1;

    private final int PULL_DOWN_REFRESH_LIST = 1;
    private final int PULL_UP_REFRESH_LIST = 2;
    private final int REFRESH_FINISH = 3;


    /**
     * Data is replaced, appended or left alone here, and every path ends by posting REFRESH_FINISH
     * so the refresh indicator is always released.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PULL_DOWN_REFRESH_LIST:
                    ArrayList<ManMoneyBuiedWater> dataRefresh = msg.getData().getParcelableArrayList("sourceDatas");
                    // A message sent without a payload has an empty Bundle, so the list reads as
                    // null; empty and failed replies both end up here and show the "no data"
                    // toast.
                    if (dataRefresh == null || dataRefresh.size() == 0) {
                        UtilDialog.showNormalToast("未查询到任何数据");
                    }
                    // With no payload, the current rows are kept and the refresh is simply
                    // finished.
                    if (dataRefresh == null) {
                        handler.sendEmptyMessage(REFRESH_FINISH);
                        break;
                    }
                    mDatas.clear();
                    mDatas.addAll(dataRefresh);
                    // The adapter is created on the first non-empty page-1 reply only; later
                    // replies reuse it through the shared mDatas.
                    if (mAdapter == null) {
                        mAdapter = new ManMoneyBuiedAdapter(context, mDatas);
                        mPRL_ManMoneyStream.setAdapter(mAdapter);
                    }
                    handler.sendEmptyMessage(REFRESH_FINISH);
                    break;
                case PULL_UP_REFRESH_LIST:
                    ArrayList<ManMoneyBuiedWater> dataAdd = msg.getData().getParcelableArrayList("sourceDatas");
                    if (dataAdd == null) {
                        handler.sendEmptyMessage(REFRESH_FINISH);
                        break;
                    }
                    // A later page is appended after the rows already shown, so page 3 adds its
                    // records after those of pages 1 and 2.
                    mDatas.addAll(dataAdd);
                    handler.sendEmptyMessage(REFRESH_FINISH);
                    break;
                case REFRESH_FINISH:
                    // The adapter may still be null if no data has ever arrived, so only the
                    // refresh indicator is stopped then.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mPRL_ManMoneyStream.onRefreshComplete();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man_money_buies);
        setTitle("购买记录");
        getSupportActionBar().show();

        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {
            mPRL_ManMoneyStream = (PullToRefreshListView) findViewById(R.id.manage_money_plv);
            mPRL_ManMoneyStream.setMode(PullToRefreshBase.Mode.BOTH);
            mPRL_ManMoneyStream.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Resetting to 0 and pre-incrementing sends page 1 and leaves the counter at
                    // 1, so the reply is routed as a replacement.
                    page = 0;
                    HandBrushHttpEngine.getInstance().investBuiedRecord(context, userData.getSaruNum(), ++page, PAGE_SIZE);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The page counter advances before the reply; a failed request gives the page
                    // back.
                    HandBrushHttpEngine.getInstance().investBuiedRecord(context, userData.getSaruNum(), ++page, PAGE_SIZE);
                }
            });

            // The first load uses page as it is, without incrementing, so page 1 is requested.
            HandBrushHttpEngine.getInstance().investBuiedRecord(this, userData.getSaruNum(), page, PAGE_SIZE);
        }


    }

    @Override
    public void onRequestStart(int i) {

    }

    @Override
    public void onRequestEnd(int i) {

    }

    @Override
    public void onReceivedData(int httpType, Object data, int errorCode) {
        // The loading dialog is dismissed for every reply, whatever its type or error.
        UtilDialog.dismissLoadingDialog(this);
        if (errorCode == 1) {
            // The counter never drops below 1; for example, a failed pull-up that sent page 2
            // resets the counter to 1, and the next pull-up asks for page 2 again.
            if (page > 1) {
                page--;
            }
            UtilDialog.showNetDisconnectDialog();
            handler.sendEmptyMessage(REFRESH_FINISH);
        } else {
            if (httpType == 40) {
                if (data != null) {
                    ArrayList<ManMoneyBuiedWater> datas = (ArrayList<ManMoneyBuiedWater>) data;
                    if (datas.size() > 0) {
                        Message msg = new Message();
                        // The counter as it stands after the request picks the action: 1 replaces
                        // the list, while 2 or more appends to it.
                        if (page == 1) {
                            msg.what = PULL_DOWN_REFRESH_LIST;
                        } else {
                            msg.what = PULL_UP_REFRESH_LIST;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("sourceDatas", datas);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        // An empty page, on any page number, sends the message with no payload, so
                        // the rows stay and the counter keeps its advanced value.
                        handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                    }
                } else {
                    // A null reply is handled like a lost page: the counter steps back, the list
                    // stays as it is, and a server-failure toast appears.
                    if (page > 1) {
                        page--;
                    }
                    handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                    UtilDialog.showTopToast(this, R.string.tip_connect_server_failed);
                }
            }

        }
    }

}
