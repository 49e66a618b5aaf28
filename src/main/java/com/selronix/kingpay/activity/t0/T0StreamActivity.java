/*
 * Lists T0 flow records fetched from the server page by page, PAGE_SIZE at a time, in a
 * pull-to-refresh list. init checks the signed-in account and closes the screen if the check
 * fails; otherwise it wires both pull gestures and requests page 1. Pulling down restarts at page
 * 1 and pulling up asks for the next page. Replies come into onReceivedData, which turns them into
 * messages for a Handler created with the activity. There, a first page replaces the rows, a later
 * page appends, and every path ends in REFRESH_FINISH, which redraws the list and releases the
 * pull gesture. The page counter is shared by the request side and the reply side.
 */
package com.selronix.kingpay.activity.t0;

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
import com.selronix.kingpay.adapter.T0StreamAdapter;
import com.selronix.kingpay.data.T0WaterData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

public class T0StreamActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
        private T0StreamActivity     context;
        private PullToRefreshListView mPRL_T0BlanceStream;
        private UserData             userData;
        /**
         * Rows asked for in each request.
         */
        private final int PAGE_SIZE = 100;
        /**
         * 当前页
         */
        private int page = 1;
        /**
         * Backing list handed to the adapter; the handler clears or extends it in place, so the
         * one adapter created keeps showing the current rows.
         */
        private ArrayList<T0WaterData> mDatas = new ArrayList<>();
        private T0StreamAdapter mAdapter;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_t0_stream);
                context = this;
                init();
        }

        private void init() {
                getSupportActionBar().show();
                setTitle("T0流水");

                // When the account check fails the screen finishes, and the list and its listener
                // are never set up.
                userData = HandBrushHttpEngine.getInstance().getUserData();
                if (!HandBrushUtil.checkAccountSign(context, userData)) {
                        finish();
                }
                else {
                        mPRL_T0BlanceStream = (PullToRefreshListView) findViewById(R.id.t0_blance_stream_ptrl);
                        // BOTH enables pull-down refresh and pull-up loading of further pages.
                        mPRL_T0BlanceStream.setMode(PullToRefreshBase.Mode.BOTH);
                        mPRL_T0BlanceStream.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                                @Override
                                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                        // Reset to 0 so the pre-increment below sends page 1; the
                                        // reply then sees page == 1 and replaces the list.
                                        page = 0;
                                        HandBrushHttpEngine.getInstance()
                                                        .t0TakeNowWater(context, userData.getSaruNum(), ++page, PAGE_SIZE);
                                }

                                @Override
                                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                        // page advances before the reply comes back; a failed
                                        // or empty reply steps it back in onReceivedData.
                                        HandBrushHttpEngine.getInstance()
                                                        .t0TakeNowWater(context, userData.getSaruNum(), ++page, PAGE_SIZE);
                                }
                        });
                        // The first load uses the field's starting value of 1, so its reply also
                        // replaces the list.
                        HandBrushHttpEngine.getInstance()
                                        .t0TakeNowWater(this, userData.getSaruNum(), page, PAGE_SIZE);
                }
        }

        @Override
        public void onReceivedData(int apiId, Object object, int errorId) {
                // Only replies tagged 20 are handled here; any other id is ignored.
                if (apiId == 20) {
                        if (object != null) {
                                // A non-null reply is treated as a list of T0WaterData rows.
                                ArrayList<T0WaterData> datas = (ArrayList<T0WaterData>) object;
                                if (datas.size() > 0) {
                                        Message msg = new Message();
                                        // page still holds the number that was requested, so 1
                                        // means a fresh list and anything higher means rows to
                                        // append.
                                        if (page == 1) {
                                                msg.what = PULL_DOWN_REFRESH_LIST;
                                        }
                                        else {
                                                msg.what = PULL_UP_REFRESH_LIST;
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelableArrayList("sourceDatas", datas);
                                        msg.setData(bundle);
                                        handler.sendMessage(msg);
                                }
                                else {
                                        // Example: after pages 1 to 3, a pull-up asks for 4; an
                                        // empty reply sets page back to 3, so the next pull-up
                                        // asks for 4 again. The empty message goes to the
                                        // pull-down case only to show the no-data toast and finish
                                        // the refresh.
                                        if (page > 1) { page--; }
                                        handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                                }
                        }
                        else {
                                // A null reply rolls the page back in the same way and also shows
                                // the connection-failed toast.
                                if (page > 1) { page--; }
                                handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
                                UtilDialog.showTopToast(this, R.string.tip_connect_server_failed);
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
         * The first two codes carry a list under "sourceDatas" in the message bundle; the third
         * carries nothing.
         */
        private final int PULL_DOWN_REFRESH_LIST = 1;
        private final int PULL_UP_REFRESH_LIST = 2;
        private final int REFRESH_FINISH = 3;

        /**
         * Created while the activity is constructed, so it is bound to that thread's looper; all
         * list changes and adapter calls happen in handleMessage.
         */
        private Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                        switch (msg.what) {
                                case PULL_DOWN_REFRESH_LIST:
                                        // A message sent with sendEmptyMessage has an empty
                                        // bundle, so this reads null; that is how empty and failed
                                        // replies reach the null branch below.
                                        ArrayList<T0WaterData> dataRefresh = msg.getData()
                                                        .getParcelableArrayList("sourceDatas");
                                        if (dataRefresh == null || dataRefresh.size() == 0) {
                                                UtilDialog.showNormalToast("未查询到任何数据");
                                        }
                                        // With no list the current rows are left as they are and
                                        // only the refresh is finished.
                                        if (dataRefresh == null) {
                                                handler.sendEmptyMessage(REFRESH_FINISH);
                                                break;
                                        }
                                        // A first page replaces every row, so a pull-down after
                                        // several pages returns the list to page 1 only.
                                        mDatas.clear();
                                        mDatas.addAll(dataRefresh);
                                        // The adapter is made once, on the first list that
                                        // arrives, over mDatas itself; later replies only change
                                        // mDatas.
                                        if (mAdapter == null) {
                                                mAdapter = new T0StreamAdapter(mDatas);
                                                mPRL_T0BlanceStream.setAdapter(mAdapter);
                                        }
                                        handler.sendEmptyMessage(REFRESH_FINISH);
                                        break;
                                case PULL_UP_REFRESH_LIST:
                                        ArrayList<T0WaterData> dataAdd = msg.getData()
                                                        .getParcelableArrayList("sourceDatas");
                                        if (dataAdd == null) {
                                                handler.sendEmptyMessage(REFRESH_FINISH);
                                                break;
                                        }
                                        // Later pages are added after the rows already shown.
                                        mDatas.addAll(dataAdd);
                                        handler.sendEmptyMessage(REFRESH_FINISH);
                                        break;
                                case REFRESH_FINISH:
                                        // The adapter can still be null if no reply has carried a
                                        // list yet; onRefreshComplete runs in either case so the
                                        // pull gesture is released.
                                        if (mAdapter != null) {
                                                mAdapter.notifyDataSetChanged();
                                        }
                                        mPRL_T0BlanceStream.onRefreshComplete();
                                        break;
                                default:
                                        break;
                        }
                }
        };

}
