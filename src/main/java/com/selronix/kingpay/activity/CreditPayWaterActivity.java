/*
 * Shows the user's credit card repayment records in a pull-to-refresh list, 100 per page. Pulling
 * down reloads page 1 and pulling up asks for the next page. Every reply lands in onReceivedData,
 * which posts a message to handler: page 1 results replace the list, later pages are appended, and
 * REFRESH_FINISH redraws and stops the refresh indicator. When a request fails or a later page
 * comes back empty, page steps back, so the next pull-up asks for that page again.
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
import com.selronix.kingpay.adapter.CreditWaterAdapter;
import com.selronix.kingpay.data.CreditWaterData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

/**
 * 信用卡还款流水
 */

public class CreditPayWaterActivity extends BaseActionBarActivity implements HttpEngine.DataListener{

    private PullToRefreshListView mPRL_BlanceStream;

    private CreditWaterAdapter mAdapter;

    private UserData userData;

    private ArrayList<CreditWaterData> mDatas;

    /**
     * Kept so the anonymous refresh listener can pass the activity as the data listener; inside
     * the listener, this would mean the listener itself.
     */
    private CreditPayWaterActivity context = this;

    private final int PAGE_SIZE = 100;

    private int page = 1;

    private final int PULL_DOWN_REFRESH_LIST = 1;

    private final int PULL_UP_REFRESH_LIST = 2;

    private final int REFRESH_FINISH = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blance_stream_layout);

        init();
    }

    private void init() {
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if(!HandBrushUtil.checkAccountSign(this, userData))
            finish();
        else{
            setTitle("信用卡还款流水");
            getSupportActionBar().show();
            mPRL_BlanceStream = (PullToRefreshListView) findViewById(R.id.blance_stream_ptrl);

            mPRL_BlanceStream.setMode(PullToRefreshBase.Mode.BOTH);
            mPRL_BlanceStream.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-down always restarts from page 1, so its reply replaces the whole
                    // list.
                    page = 1;
                    HandBrushHttpEngine.getInstance().creditWater(context, userData.getSaruNum(), page, PAGE_SIZE);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The page is raised before the request, and onReceivedData lowers it again if
                    // that page fails or is empty; for example, an empty page 3 sets it back to 2.
                    page += 1;
                    HandBrushHttpEngine.getInstance().creditWater(context, userData.getSaruNum(), page, PAGE_SIZE);
                }
            });

            mDatas = new ArrayList<>();
            HandBrushHttpEngine.getInstance().creditWater(this, userData.getSaruNum(), page, PAGE_SIZE);
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
            // On a network error the page goes back one step and only the refresh indicator is
            // stopped; the rows are not touched.
            if (page > 1)
                page -= 1;
            handler.sendEmptyMessage(REFRESH_FINISH);
        } else if (apiId == 28) {
            if (object != null) {
                ArrayList<CreditWaterData> datas = (ArrayList<CreditWaterData>)object;
                if(datas.size() > 0){
                    Message msg = new Message();
                    // The page value at reply time chooses the message: 1 replaces the list, and
                    // anything higher appends.
                    if(page == 1)
                        msg.what  = PULL_DOWN_REFRESH_LIST;
                    else
                        msg.what = PULL_UP_REFRESH_LIST;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("sourceDatas", datas);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }else{
                    // An empty reply is sent as an empty message, which the handler reads as a
                    // null list. Page 1 then shows an extra no-data toast, and in both cases the
                    // handler only ends the refresh.
                    handler.sendEmptyMessage(page == 1 ? PULL_DOWN_REFRESH_LIST : PULL_UP_REFRESH_LIST);
                    UtilDialog.showNormalToast("已无更多信用卡还款信息！");
                    if (page > 1)
                        page -= 1;
                }
            } else {
                // A null payload uses the pull-down message whatever the page; since it carries no
                // list, the current rows are kept and only the refresh ends.
                handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                if (page > 1)
                    page -= 1;
            }
        }
    }

    @Override
    public void onRequestStart(int apiId) {

    }

    @Override
    public void onRequestEnd(int apiId) {

    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs on the UI thread and
     * may touch the list and adapter.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case PULL_DOWN_REFRESH_LIST:
                    ArrayList<CreditWaterData> dataRefresh = msg.getData().getParcelableArrayList("sourceDatas");
                    if(dataRefresh == null || dataRefresh.size() == 0)
                        UtilDialog.showNormalToast("未查询到任何数据");
                    if(dataRefresh == null){
                        handler.sendEmptyMessage(REFRESH_FINISH);
                        break;
                    }
                    mDatas.clear();
                    mDatas.addAll(dataRefresh);
                    // The adapter is created on the first non-null pull-down result and is given
                    // mDatas itself; later rows change mDatas in place and are redrawn through
                    // notifyDataSetChanged.
                    if(mAdapter == null) {
                        mAdapter = new CreditWaterAdapter(CreditPayWaterActivity.this, mDatas);
                        mPRL_BlanceStream.setAdapter(mAdapter);
                    }
                    handler.sendEmptyMessage(REFRESH_FINISH);
                    break;
                case PULL_UP_REFRESH_LIST:
                    ArrayList<CreditWaterData> dataAdd = msg.getData().getParcelableArrayList("sourceDatas");
                    if(dataAdd == null) {
                        handler.sendEmptyMessage(REFRESH_FINISH);
                        break;
                    }
                    mDatas.addAll(dataAdd);
                    handler.sendEmptyMessage(REFRESH_FINISH);
                    break;
                case REFRESH_FINISH:
                    // Before the first adapter exists there is nothing to redraw, but the refresh
                    // indicator is still stopped.
                    if(mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    mPRL_BlanceStream.onRefreshComplete();
                    break;
            }
        }
    };
}
