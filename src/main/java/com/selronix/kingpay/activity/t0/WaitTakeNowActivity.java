/*
 * Lists pending T+0 withdrawal records for the signed-in account and opens a withdrawal screen for
 * the tapped record. Each load calls queryWaitTake on the shared HandBrushHttpEngine with this
 * activity as the listener. onReceivedData packs the returned list into a Message; handleMessage
 * then replaces or, for later pages, extends mDatas, creates the adapter on the first data and posts REFRESH_FINISH to redraw
 * the list and stop the pull indicator. The page counter is shared by both pull directions and the
 * initial load. When the opened screen returns RESULT_OK with data, this activity closes as well.
 */
package com.selronix.kingpay.activity.t0;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.WaitTakeNowAdapter;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.WaitTakeNowData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

/**
 * doc 等待t+0取现
 */

public class WaitTakeNowActivity extends BaseActionBarActivity implements HttpEngine.DataListener{

    /**
     * Points at this activity so the anonymous listeners below can pass it both as the Context and
     * as the DataListener.
     */
    private WaitTakeNowActivity context = WaitTakeNowActivity.this;
    private UserData accountData;

    private ArrayList<WaitTakeNowData> mDatas;
    private PullToRefreshListView mPLV_WaitTakeNow;
    private WaitTakeNowAdapter mAdapter;

    private final int PAGE_SIZE = 100;
    /**
     * 1-based page number sent with each query; the initial load in onCreate sends its starting
     * value of 1.
     */
    private int page = 1;

    // 列表刷新
    private final int PULL_DOWN_REFRESH_LIST= 1;
    /**
     * Together with PULL_DOWN_REFRESH_LIST these are the Handler message codes; REFRESH_FINISH is
     * always posted last, to redraw the rows and end the pull animation.
     */
    private final int PULL_UP_REFRESH_LIST = 2;
    private final int REFRESH_FINISH = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_take_now);
        setTitle("T+0取现");
        getSupportActionBar().show();

        accountData = HandBrushUtil.getUserInfoData();

        // Returns before any view setup or request when the account check fails, so none of the
        // fields below are set on that path.
        if (!HandBrushUtil.checkAccountSign(this, accountData)) {
            finish();
            return ;
        }

        mPLV_WaitTakeNow = (PullToRefreshListView) findViewById(R.id.wait_take_now_plv);
        // BOTH enables pull-down and pull-up, and each fires its own callback below.
        mPLV_WaitTakeNow.setMode(PullToRefreshBase.Mode.BOTH);
        mPLV_WaitTakeNow.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset to 0 so the pre-increment sends page 1; e.g. after two pull-ups page is 3,
                // and a pull-down still requests page 1.
                page = 0;
                HandBrushHttpEngine.getInstance().queryWaitTake(context, accountData.getSaruNum(),
                        ++page, PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the page after the last one sent, e.g. page 2 right after the initial
                // load; a network failure gives the page back.
                HandBrushHttpEngine.getInstance().queryWaitTake(context, accountData.getSaruNum(),
                        ++page, PAGE_SIZE);
            }
        });

        mPLV_WaitTakeNow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up by the row id rather than the raw position, so the index into mDatas
                // depends on what WaitTakeNowAdapter returns from getItemId.
                int index = (int) id;
                WaitTakeNowData data = mDatas.get(index);
                Intent intent = new Intent(context, TakeNowActivity.class);
                intent.putExtra("t0data", data);
                // Request code 1 is the one onActivityResult checks before closing this list.
                startActivityForResult(intent, 1);
            }
        });

        // Created before the first request so that handleMessage always has a list to clear and
        // fill.
        mDatas = new ArrayList<>();
        // The literal 100 equals PAGE_SIZE.
        HandBrushHttpEngine.getInstance().queryWaitTake(this, accountData.getSaruNum(), page, 100);

    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {

        // An errorId of 1 shows the disconnect dialog, ends the pull indicator and skips all other
        // handling for this response.
        if (errorId == 1) {
            if (page > 1) {
                page--;
            }
            UtilDialog.showNetDisconnectDialog();
            handler.sendEmptyMessage(REFRESH_FINISH);
            return ;
        }

        switch (apiId) {
            // Only responses with api id 58 are processed; any other id falls through to default.
            case 58: {

                if (object == null) {
                    // An empty message carries no "sourceDatas", so handleMessage reads null,
                    // shows the no-data toast and only finishes the refresh, keeping the current
                    // rows.
                    handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                    UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                } else {
                    ArrayList<WaitTakeNowData> datas = (ArrayList) object;
                    if (datas.size() > 0) {
                        Message msg = new Message();
                        msg.what = page > 1 ? PULL_UP_REFRESH_LIST : PULL_DOWN_REFRESH_LIST;
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("sourceDatas", datas);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        // Sends the same empty message as the null case, so a zero-size result
                        // leaves mDatas untouched instead of clearing it.
                        handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                    }
                }

                break;
            }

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode && null != data) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
            }
        }

    }

    /**
     * Created on the activity's thread, so the list changes and notifyDataSetChanged in
     * handleMessage run on that thread.
     */
    private Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case PULL_DOWN_REFRESH_LIST: {
                    ArrayList<WaitTakeNowData> dataRefresh = msg.getData().getParcelableArrayList("sourceDatas");

                    if (dataRefresh == null || dataRefresh.size() == 0) {
                        UtilDialog.showNormalToast("未查询到任何数据");
                    }

                    // A non-null list fully replaces the rows; the adapter is created once and
                    // keeps the mDatas reference, so later refreshes only need
                    // notifyDataSetChanged.
                    if (dataRefresh == null) {
                        handler.sendEmptyMessage(REFRESH_FINISH);
                    } else {
                        mDatas.clear();
                        mDatas.addAll(dataRefresh);

                        if (mAdapter == null) {
                            mAdapter = new WaitTakeNowAdapter(context, mDatas);
                            mPLV_WaitTakeNow.setAdapter(mAdapter);
                        }

                        handler.sendEmptyMessage(REFRESH_FINISH);
                    }
                    break;
                }

                // Appends the page to the current rows instead of replacing them.
                case PULL_UP_REFRESH_LIST: {
                    ArrayList<WaitTakeNowData> dataAdd = msg.getData().getParcelableArrayList("sourceDatas");
                    if (dataAdd == null) {
                        handler.sendEmptyMessage(REFRESH_FINISH);
                    } else {
                        mDatas.addAll(dataAdd);
                        handler.sendEmptyMessage(REFRESH_FINISH);
                    }
                    break;
                }

                case REFRESH_FINISH: {
                    // The adapter is still null if no data has arrived yet.
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();

                    mPLV_WaitTakeNow.onRefreshComplete();
                    break;
                }

            }
        }
    };

}
