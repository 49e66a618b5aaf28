/*
 * Shows WeChat trade records for the signed-in account in a pull-to-refresh list, fetched in pages
 * of PAGE_SIZE rows. Pulling down resets page to 1 and requests it again, while pulling up
 * increments page and requests the next one. The engine answers through onReceivedData, which
 * packs each result into a Message whose what tells the Handler whether to replace or append rows
 * in mDatas. Every data path ends with REFRESH_FINISH, which redraws the adapter and closes the
 * pull indicator. The refresh listener and the callback share page, which is stepped back whenever
 * a later page fails or comes back empty.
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
import com.selronix.kingpay.adapter.WechatTradeAdapter;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.WeChatTradeData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

public class WeChatWaterActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
    /**
     * Held so the anonymous refresh listener can pass the activity as the engine's data listener.
     */
    private WeChatWaterActivity context = this;
    private UserData userData;

    private ArrayList<WeChatTradeData> mDatas;
    private WechatTradeAdapter mAdapter;

    private PullToRefreshListView mPRL_WeChatStream;
    /**
     * Rows asked for per request.
     */
    private final int PAGE_SIZE = 100;
    /**
     * One-based page index; page == 1 at reply time marks a response as a fresh load rather than
     * an append.
     */
    private int page = 1;

    /**
     * Message codes for the Handler: replace the rows, append rows, or only finish the refresh.
     */
    private final int PULL_DOWN_REFRESH_LIST = 1;
    private final int PULL_UP_REFRESH_LIST = 2;
    private final int REFRESH_FINISH = 3;

    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity; mDatas
     * and the adapter change only inside this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PULL_DOWN_REFRESH_LIST:
                    ArrayList<WeChatTradeData> dataRefresh = msg.getData().getParcelableArrayList("sourceDatas");
                    // A missing or empty list only shows a toast here; a missing list also keeps
                    // the old rows and goes straight to finishing.
                    if (dataRefresh == null || dataRefresh.size() == 0) {
                        UtilDialog.showNormalToast("未查询到任何数据");
                    }
                    if (dataRefresh == null) {
                        handler.sendEmptyMessage(REFRESH_FINISH);
                        break;
                    }
                    // Clearing and refilling the same list, rather than replacing it, keeps the
                    // adapter bound to mDatas, which it received once when it was created.
                    mDatas.clear();
                    mDatas.addAll(dataRefresh);
                    // The adapter is built on the first delivered list, so until then
                    // REFRESH_FINISH has nothing to notify.
                    if (mAdapter == null) {
                        mAdapter = new WechatTradeAdapter(WeChatWaterActivity.this, mDatas);
                        mPRL_WeChatStream.setAdapter(mAdapter);
                    }
                    handler.sendEmptyMessage(REFRESH_FINISH);
                    break;
                case PULL_UP_REFRESH_LIST:
                    ArrayList<WeChatTradeData> dataAdd = msg.getData().getParcelableArrayList("sourceDatas");
                    if (dataAdd == null) {
                        handler.sendEmptyMessage(REFRESH_FINISH);
                        break;
                    }
                    // Appends after the existing rows; for example, a 100-row page 2 follows page
                    // 1's 100 rows, giving 200.
                    mDatas.addAll(dataAdd);
                    handler.sendEmptyMessage(REFRESH_FINISH);
                    break;
                case REFRESH_FINISH:
                    // onRefreshComplete runs even without an adapter, so the pull header is closed
                    // on every path.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mPRL_WeChatStream.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_water);
        init();
    }

        /**
         * The account check comes first; if it fails, the activity finishes before the list view
         * or mDatas are set and no request is sent.
         */
        private void init() {
        setTitle("微信交易流水");
        getSupportActionBar().show();
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(context, userData)) {
            WeChatWaterActivity.this.finish();
        } else {
            mPRL_WeChatStream = (PullToRefreshListView) findViewById(R.id.wechat_stream_ptrl);
            // BOTH enables pull-down to reload and pull-up to fetch the next page.
            mPRL_WeChatStream.setMode(PullToRefreshBase.Mode.BOTH);
            mPRL_WeChatStream.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    page = 1;
                    HandBrushHttpEngine.getInstance().weChatTradeWater(context, userData.getSaruNum(), page, PAGE_SIZE);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Incremented before the request so that onReceivedData sees page > 1 and
                    // appends; a failed or empty reply undoes the step.
                    page++;
                    HandBrushHttpEngine.getInstance().weChatTradeWater(context, userData.getSaruNum(), page, PAGE_SIZE);
                }
            });
            // mDatas must exist before the first reply reaches the Handler, which clears or
            // extends it; the initial load asks for page 1.
            mDatas = new ArrayList<>();
            HandBrushHttpEngine.getInstance().weChatTradeWater(this, userData.getSaruNum(), page, PAGE_SIZE);
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // errorId 1 is the network-failure case; a failed pull-up gives its page back and the pull
        // indicator is ended here.
        if (errorId == 1) {
            if (page > 1) {
                page--;
            }
            UtilDialog.showNetDisconnectDialog();
            handler.sendEmptyMessage(REFRESH_FINISH);
        } else {
            switch (apiId) {
                // Only apiId 44 is handled; replies with any other id are ignored.
                case 44:
                    if (object != null) {
                        ArrayList<WeChatTradeData> datas = (ArrayList<WeChatTradeData>)object;
                        if (datas.size() > 0) {
                            Message msg = new Message();
                            // The page value at reply time picks the mode: page 1 replaces the
                            // list, and any later page appends to it.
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
                            // An empty page is sent with no bundle, which keeps the current rows
                            // and only ends the refresh.
                            handler.sendEmptyMessage(page == 1 ? PULL_DOWN_REFRESH_LIST : PULL_UP_REFRESH_LIST);
                            UtilDialog.showNormalToast("已无更多交易信息！");
                            // Stepping back makes the next pull-up ask for the same page again: a
                            // pull-up to page 3 that comes back empty leaves page at 2, so the
                            // next pull requests 3 again.
                            if (page > 1) {
                                page--;
                            }
                        }
                    } else {
                        // A null result counts as a server failure: the page is given back, and an
                        // empty PULL_DOWN message with no bundle only ends the refresh.
                        if (page > 1) {
                            page--;
                        }
                        handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                        UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                    }
                    break;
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
