/*
 * Lists completed withdrawals page by page in a pull-to-refresh list. onCreate checks the account
 * and sends the first query for page 1. Pulling down resets to page 1, and pulling up asks for the
 * next page. Replies for api 57 arrive in onReceivedData and are posted to the Handler, where page
 * 1 replaces mDatas and later pages are appended. Every path ends with REFRESH_FINISH, which
 * notifies the adapter and closes the refresh indicator. page is shared by the listener and the
 * reply handler, so it must still hold the requested page when the reply comes in.
 */
package com.selronix.kingpay.activity.t0;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.TakeSucessRecordAdapter;
import com.selronix.kingpay.data.SucessTakeNowData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

public class TakeSucessRecordActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    private TakeSucessRecordActivity context = this;

    private TakeSucessRecordAdapter mAdapter;
    private PullToRefreshListView mPLV_TradeRecord;

    /**
     * Number of rows requested per page.
     */
    private final int PAGE_SIZE = 100;
    /**
     * Page number of the most recent request; the initial query in onCreate uses 1.
     */
    private int page = 1;
    private final int PULL_DOWN_REFRESH_LIST = 1;
    private final int PULL_UP_REFRESH_LIST = 2;
    private final int REFRESH_FINISH = 3;
    private UserData accountData;

    private ArrayList<SucessTakeNowData> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        setTitle("取现流水");
        getSupportActionBar().show();
        accountData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(this, accountData)) {
            this.finish();
            return;
        }

        DebugFlag.logBugTracer(accountData.getSaruNum() + "===============================");
        mPLV_TradeRecord = (PullToRefreshListView) findViewById(R.id.trade_record_plv);
        mPLV_TradeRecord.setMode(PullToRefreshBase.Mode.BOTH);
        mPLV_TradeRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset to 0 so the pre-increment in the call requests page 1.
                page = 0;
                HandBrushHttpEngine.getInstance()
                        .queryTSucessTake(context, accountData.getSaruNum(), ++page, PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before sending; if the network fails, onReceivedData steps it back
                // so the same page is requested again next time.
                HandBrushHttpEngine.getInstance()
                        .queryTSucessTake(context, accountData.getSaruNum(), ++page, PAGE_SIZE);
            }
        });
        mDatas = new ArrayList<>();
        HandBrushHttpEngine.getInstance().queryTSucessTake(this, accountData.getSaruNum(),page, PAGE_SIZE);
    }

    /**
     * Created on the main thread while onCreate runs, so every change to mDatas and the list view
     * goes through the main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<SucessTakeNowData> dataRefresh;
            ArrayList<SucessTakeNowData> dataAdd;
            switch (msg.what) {
                case PULL_DOWN_REFRESH_LIST:

                    dataRefresh = msg.getData().getParcelableArrayList("sourceDatas");
                    // A reply with no bundle yields null: the no-data toast is shown and the list
                    // is left unchanged, while the refresh indicator is still closed.
                    if (dataRefresh == null || dataRefresh.size() == 0) {
                        UtilDialog.showNormalToast("未查询到任何数据");
                    }
                    if (dataRefresh == null) {
                        handler.sendEmptyMessage(REFRESH_FINISH);
                        break;
                    }
                    mDatas.clear();
                    mDatas.addAll(dataRefresh);
                    // The adapter is created once and bound to mDatas itself, so later clear and
                    // addAll calls show up through notifyDataSetChanged.
                    if (mAdapter == null) {
                        mAdapter = new TakeSucessRecordAdapter(context, mDatas);
                        mPLV_TradeRecord.setAdapter(mAdapter);
                    }
                    handler.sendEmptyMessage(REFRESH_FINISH);
                    break;
                case PULL_UP_REFRESH_LIST:
                    dataAdd = msg.getData().getParcelableArrayList("sourceDatas");
                    if (dataAdd == null) {
                        handler.sendEmptyMessage(REFRESH_FINISH);
                        break;
                    }
                    // Later pages are appended after the rows already loaded, in the order the
                    // server returned them.
                    mDatas.addAll(dataAdd);
                    handler.sendEmptyMessage(REFRESH_FINISH);
                    break;
                case REFRESH_FINISH:
                    // The adapter can still be null if no page 1 data has arrived yet; the refresh
                    // indicator is closed either way.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mPLV_TradeRecord.onRefreshComplete();
                    break;
            }
        }
    };




    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
            // Undoes the pull-up increment but never goes below page 1.
            if (page > 1) {
                page--;
            }
            handler.sendEmptyMessage(REFRESH_FINISH);
        } else if (apiId == 57) {
            if (object != null) {
                ArrayList<SucessTakeNowData> datas = (ArrayList<SucessTakeNowData>) object;
                // A page 1 reply is posted as PULL_DOWN_REFRESH_LIST and replaces the list; later
                // pages are posted as PULL_UP_REFRESH_LIST and are appended.
                if (datas.size() > 0) {
                    Message msg = new Message();
                    // With page 3 as the current page, a non-empty reply is appended; with page 1
                    // it replaces the whole list.
                    msg.what = page == 1 ? PULL_DOWN_REFRESH_LIST : PULL_UP_REFRESH_LIST;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("sourceDatas", datas);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else {
                    // An empty page is sent without a bundle, so it reaches the null branch of
                    // PULL_DOWN_REFRESH_LIST: the toast is shown, the list is kept, and the
                    // refresh ends.
                    handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                }
            } else {
                handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }

    }

    /**
     * No progress dialog here; the pull-to-refresh indicator is the only sign that a load is
     * running.
     */
    @Override
    public void onRequestStart(int apiId) {

    }

    @Override
    public void onRequestEnd(int apiId) {

    }
}
