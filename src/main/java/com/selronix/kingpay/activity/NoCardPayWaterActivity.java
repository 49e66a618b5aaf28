/*
 * Shows a paged list of card-free transaction records, requested through the shared
 * HandBrushHttpEngine and handled in the reply under api id 33. init checks the signed-in user,
 * sets up the pull-down gesture (reload page 1) and the pull-up gesture (next page), and sends the
 * first request. onReceivedData packs each reply into a Message for the Handler, which replaces or
 * appends mDatas and then completes the refresh. The page field is shared by both gestures and the
 * reply path, and it decides whether a reply replaces the list or extends it.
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
import com.selronix.kingpay.adapter.NoCardWaterAdapter;
import com.selronix.kingpay.data.NoCardItemData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

public class NoCardPayWaterActivity extends BaseActionBarActivity implements HttpEngine.DataListener {

    /**
     * Kept so the anonymous refresh listener below can pass the activity as the data listener;
     * inside that listener, this would refer to the listener itself.
     */
    private NoCardPayWaterActivity context = this;

    private PullToRefreshListView mLV_NoCardWater;
    private NoCardWaterAdapter mAdapter;
    private ArrayList<NoCardItemData> mDatas = null;

    /**
     * Rows asked for in each request, sent along with the current page number.
     */
    private final int PAGE_SIZE = 100;
    /**
     * Page 1 means the next reply replaces the list; any higher page means the reply is appended.
     */
    private int page = 1;
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_water);
        init();
    }

    private void init() {
        setTitle("无卡交易明细");
        getSupportActionBar().show();
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // If the account check fails, the activity closes at once and no request is sent.
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {
            mLV_NoCardWater = (PullToRefreshListView) findViewById(R.id.alipay_stream_ptrl);
            mLV_NoCardWater = (PullToRefreshListView) findViewById(R.id.alipay_stream_ptrl);
            // BOTH enables pulling in both directions, which calls onPullDownToRefresh and
            // onPullUpToRefresh below.
            mLV_NoCardWater.setMode(PullToRefreshBase.Mode.BOTH);
            mLV_NoCardWater.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Resetting to 1 before the request makes the reply replace the current rows
                    // instead of being added to them.
                    page = 1;
                    HandBrushHttpEngine.getInstance().noCardWater(context, userData.getSaruNum(), page, PAGE_SIZE);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // page is incremented before the request is sent. onReceivedData rolls it back
                    // when the request fails or the reply is null, but not when the reply is empty.
                    // Example: at page 3, an empty reply still leaves page at 4.
                    HandBrushHttpEngine.getInstance().noCardWater(context, userData.getSaruNum(), ++page, PAGE_SIZE);
                }
            });
            // The list must exist before the first reply arrives, because the Handler clears and
            // fills it.
            mDatas = new ArrayList<>();
            HandBrushHttpEngine.getInstance().noCardWater(this, userData.getSaruNum(), page, PAGE_SIZE);
        }
    }

    @Override
    public void onReceivedData(int apiId, Object obj, int errorCode) {
        // An errorCode of 1 shows the disconnect dialog, rolls back a pull-up page and posts
        // REFRESH_FINISH so the pull indicator is completed.
        if (errorCode == 1) {
            if (page > 1) page--;
            UtilDialog.showNetDisconnectDialog();
            handler.sendEmptyMessage(REFRESH_FINISH);
        } else {
            switch (apiId) {
                case 33:
                    if (obj != null) {
                        ArrayList<NoCardItemData> datas = (ArrayList<NoCardItemData>) obj;
                        if (datas.size() > 0) {
                            Message msg = new Message();
                            // the first page replaces the list, later pages are appended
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
                            // An empty reply posts PULL_DOWN_REFRESH_LIST with no bundle, so the
                            // Handler reads null, keeps the current rows and only completes the
                            // refresh.
                            handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                            UtilDialog.showNormalToast("已无更多交易信息！");
                        }
                    } else {
                        // A null reply rolls back a pull-up page, while page 1 stays as it is.
                        if (page > 1) page--;
                        handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                        UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestStart(int i) {

    }

    @Override
    public void onRequestEnd(int i) {

    }

    private final int PULL_DOWN_REFRESH_LIST = 1;
    private final int PULL_UP_REFRESH_LIST = 2;
    private final int REFRESH_FINISH = 3;

    /**
     * The Handler is created together with the activity, so its messages run on that thread;
     * mDatas and the adapter are changed only from these messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case PULL_DOWN_REFRESH_LIST:
                    ArrayList<NoCardItemData> dataRefresh = msg.getData().getParcelableArrayList("sourceDatas");
                    if (dataRefresh == null || dataRefresh.size() == 0) {
                        UtilDialog.showNormalToast("未查询到任何数据");
                    }
                    if (dataRefresh == null) {
                        handler.sendEmptyMessage(REFRESH_FINISH);
                        break;
                    }
                    // The same list object is refilled in place rather than replaced.
                    mDatas.clear();
                    mDatas.addAll(dataRefresh);
                    // The adapter is built only once, on the first reply that carries rows; later
                    // replies update mDatas and then rely on notifyDataSetChanged in
                    // REFRESH_FINISH.
                    if (mAdapter == null) {
                        mAdapter = new NoCardWaterAdapter(mDatas);
                        mLV_NoCardWater.setAdapter(mAdapter);
                    }
                    handler.sendEmptyMessage(REFRESH_FINISH);
                    break;
                case PULL_UP_REFRESH_LIST:
                    ArrayList<NoCardItemData> dataAdd = msg.getData().getParcelableArrayList("sourceDatas");
                    if (dataAdd == null) {
                        handler.sendEmptyMessage(REFRESH_FINISH);
                        break;
                    }
                    // Pages after the first are added to the end; if no adapter exists yet, the
                    // rows are stored but nothing is shown until one is created.
                    mDatas.addAll(dataAdd);
                    handler.sendEmptyMessage(REFRESH_FINISH);
                    break;
                case REFRESH_FINISH:
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // This ends the pull-to-refresh animation. Every path in the handler funnels
                    // here, and the errorCode 1 path posts it directly.
                    mLV_NoCardWater.onRefreshComplete();
                    break;
            }
        }

        ;
    };

}
