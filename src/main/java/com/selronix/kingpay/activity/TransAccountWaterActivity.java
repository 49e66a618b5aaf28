/*
 * Shows the signed-in user's transfer records in a pull-to-refresh list, fetched in pages of 100.
 * The first load and each pull call transAccountWater on the shared engine with the current page,
 * and the engine answers through onReceivedData with method 29. onReceivedData packs the list into
 * a Message bundle for the handler, which replaces the list for page 1, appends for later pages,
 * and then posts REFRESH_FINISH to redraw and stop the indicator. page is the shared cursor:
 * pull-down resets it to 1, pull-up advances it, and empty, null or failed responses step it back.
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
import com.selronix.kingpay.adapter.TransAdapter;
import com.selronix.kingpay.data.TransAccountWaterData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

/**
 * 转账流水
 */
public class TransAccountWaterActivity extends BaseActionBarActivity implements
		HttpEngine.DataListener {

	/**
	 * Kept as a field so the anonymous refresh listener can pass the activity as the engine's
	 * DataListener, since this inside that listener is the listener itself.
	 */
	private TransAccountWaterActivity context = this;

	private UserData userData;

	private PullToRefreshListView mPRL_BlanceStream;
	private TransAdapter mAdapter;
	private ArrayList<TransAccountWaterData> mDatas;
	private final int PAGE_SIZE = 100;
	private int page = 1;
	private final int PULL_DOWN_REFRESH_LIST = 1;
	private final int PULL_UP_REFRESH_LIST = 2;
	private final int REFRESH_FINISH = 3;
	/**
	 * Created on the main thread with the activity, so every change to mDatas and the adapter runs
	 * there, in the order the messages were posted.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			ArrayList<TransAccountWaterData> dataRefresh;
			ArrayList<TransAccountWaterData> dataAdd;
			switch (message.what) {
			case PULL_DOWN_REFRESH_LIST:
				dataRefresh = message.getData().getParcelableArrayList("sourceDatas");
				// onReceivedData posts an empty PULL_DOWN_REFRESH_LIST message for empty or null
				// results, and its bundle carries no list, so this toast shows in those cases too.
				if (dataRefresh==null || dataRefresh.size()==0){
					UtilDialog.showNormalToast("未查询到任何数据");
				}
				if (dataRefresh == null) {
					handler.sendEmptyMessage(REFRESH_FINISH);
					return;
				}
				// mDatas is cleared and refilled rather than replaced, because the adapter holds
				// this same list object.
				mDatas.clear();
				mDatas.addAll(dataRefresh);
				// The adapter is created on the first non-null page-1 result; until then
				// REFRESH_FINISH only stops the refresh indicator.
				if (mAdapter == null) {
					mAdapter = new TransAdapter(TransAccountWaterActivity.this, mDatas);
					mPRL_BlanceStream.setAdapter(mAdapter);
				}
				handler.sendEmptyMessage(REFRESH_FINISH);
				break;
			case PULL_UP_REFRESH_LIST:
				dataAdd = message.getData().getParcelableArrayList("sourceDatas");
				if (dataAdd == null) {
					handler.sendEmptyMessage(REFRESH_FINISH);
					return;
				}
				mDatas.addAll(dataAdd);
				handler.sendEmptyMessage(REFRESH_FINISH);
				break;
			case REFRESH_FINISH:
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				mPRL_BlanceStream.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blance_stream_layout);
		init();
	}

	private void init() {
		// If the account check fails, the activity finishes before any view or mDatas is set up.
		userData = HandBrushHttpEngine.getInstance().getUserData();
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
			return;
		}
		setTitle("转账流水");
		getSupportActionBar().show();
		mPRL_BlanceStream = (PullToRefreshListView) findViewById(R.id.blance_stream_ptrl);
		// BOTH enables pull-down (reload page 1) and pull-up (next page).
		mPRL_BlanceStream.setMode(PullToRefreshBase.Mode.BOTH);
		mPRL_BlanceStream.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				HandBrushHttpEngine.getInstance().transAccountWater(context,userData.getSaruNum(),page,PAGE_SIZE);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// page is incremented before the request; onReceivedData rolls it back when that
				// page comes back empty or fails.
				page++;
				HandBrushHttpEngine.getInstance().transAccountWater(context,userData.getSaruNum(),page,PAGE_SIZE);
			}
		});
		// mDatas must exist before the first request, because the handler fills it when the
		// response arrives.
		mDatas = new ArrayList<>();
		HandBrushHttpEngine.getInstance().transAccountWater(this, userData.getSaruNum(), page, PAGE_SIZE);

	}

	@Override
	public void onRequestStart(int i) {
	}

	@Override
	public void onReceivedData(int method, Object data, int err) {
		// err == 1 returns early, after rolling back page and completing the refresh indicator.
		if (err == 1) {
			if (page > 1) page--;
			handler.sendEmptyMessage(REFRESH_FINISH);
			UtilDialog.showNetDisconnectDialog();
			return;
		}
		switch (method) {
		case 29:
			if (data!= null){
				ArrayList<TransAccountWaterData> sourceDatas = (ArrayList<TransAccountWaterData>) data;
				if (sourceDatas.size()>0){
					Message msg = new Message();
					// The current page decides between replace and append: page 1 replaces, and
					// after two pull-ups page is 3, so the result is appended.
					if (page==1){
						msg.what = PULL_DOWN_REFRESH_LIST;
					}else{
						msg.what = PULL_UP_REFRESH_LIST;
					}
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("sourceDatas",sourceDatas);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else{
					// Example: page 3 comes back empty, so page returns to 2 and the next pull-up
					// asks for 3 again. The empty message only ends the refresh.
					if (page > 1) page--;
					handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
					UtilDialog.showNormalToast("已无更多转账信息！");
				}
			}else{
				if (page > 1) page--;
				handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
			break;
		}
	}

	@Override
	public void onRequestEnd(int i) {
	}

}
