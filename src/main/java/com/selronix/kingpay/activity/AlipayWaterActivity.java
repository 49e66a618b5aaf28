/*
 * Shows a paged list of Alipay trade records for the signed-in account, 100 per request. Pull-down
 * reloads from page 1 and pull-up loads the next page, both through alipayTradeWater with the
 * account's saru number. onReceivedData turns each reply into a Handler message. The handler
 * replaces or appends to mDatas, the one list the adapter shares, then posts REFRESH_FINISH to
 * redraw the list and close the refresh header. The page counter is rolled back on failure or an
 * empty page, so a retry asks for the same page again.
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
import com.selronix.kingpay.adapter.AlipayTradeAdapter;
import com.selronix.kingpay.data.AlipayTradeData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

/**
 * 
 * 支付宝交易流水
 */
public class AlipayWaterActivity extends BaseActionBarActivity implements
		HttpEngine.DataListener {

	private UserData userData;

	/**
	 * Kept so the anonymous refresh listener can pass the activity as the data listener.
	 */
	private AlipayWaterActivity context = this;

	private final int PAGE_SIZE = 100;
	/**
	 * The page that the latest request asked for; onReceivedData reads it to tell a reload (page
	 * 1) from an append (above 1).
	 */
	private int page = 1;

	private final int PULL_DOWN_REFRESH_LIST = 1;
	private final int PULL_UP_REFRESH_LIST = 2;
	private final int REFRESH_FINISH = 3;

	private PullToRefreshListView mPRL_AlipayStream;
	private AlipayTradeAdapter mAdapter;
	private ArrayList<AlipayTradeData> mDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_water);
		init();
	}

	private void init() {

		setTitle("\u652f\u4ed8\u5b9d\u4ea4\u6613\u6d41\u6c34");

		getSupportActionBar().show();

		userData = HandBrushHttpEngine.getInstance()
				.getUserData();

		// Without a valid account sign the activity closes before any view, list or request is set
		// up.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
		} else {
			// 初始化视图
			mPRL_AlipayStream = (PullToRefreshListView) findViewById(R.id.alipay_stream_ptrl);
			mPRL_AlipayStream.setMode(PullToRefreshBase.Mode.BOTH);
			mPRL_AlipayStream
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							page = 1;
							HandBrushHttpEngine.getInstance()
									.alipayTradeWater(context,
											userData.getSaruNum(), page,
											PAGE_SIZE);
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// page is raised before the call, so the request and the later page
							// check in onReceivedData agree; for example, from page 2 this asks
							// for page 3.
							HandBrushHttpEngine.getInstance()
									.alipayTradeWater(context,
											userData.getSaruNum(), ++page,
											PAGE_SIZE);
						}
					});

			// 加载数据
			mDatas = new ArrayList<AlipayTradeData>();
			// mDatas must exist before this first request, since the handler clears and fills it
			// when the reply arrives.
			HandBrushHttpEngine.getInstance().alipayTradeWater(this,
					userData.getSaruNum(), page, PAGE_SIZE);
		}
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {

		// A network error undoes the pull-up increment and only ends the refresh. For example, a
		// failed page 3 leaves page at 2, so the next pull-up asks for page 3 again.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
			if (page > 1) {
				page--;
			}
			handler.sendEmptyMessage(REFRESH_FINISH);
		} else {
			if (apiId == 45) {
				if (object != null) {
					ArrayList<AlipayTradeData> datas = (ArrayList<AlipayTradeData>) object;
					if (datas.size() > 0) {
						Message msg = new Message();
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
						// An empty page is sent with no bundle. The handler then sees null data
						// and only finishes the refresh, so the current list stays as it is.
						handler.sendEmptyMessage(page == 1 ? PULL_DOWN_REFRESH_LIST : PULL_UP_REFRESH_LIST);
						UtilDialog.showNormalToast("\u5df2\u65e0\u66f4\u591a\u4ea4\u6613\u4fe1\u606f\uff01");
						if (page > 1) {
							page--;
						}
					}
				} else {
					// A null reply is sent as a reload with no bundle. The handler then finds no
					// data, shows its empty toast and finishes the refresh without clearing the
					// list.
					handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
					UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
					if (page > 1) {
						page--;
					}
				}
			}
		}
	}

	/**
	 * 处理列表刷新
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ArrayList<AlipayTradeData> dataRefresh = null;
			ArrayList<AlipayTradeData> dataAdd = null;
			switch (msg.what) {
			// 下拉刷新
			case PULL_DOWN_REFRESH_LIST:
				dataRefresh = msg.getData().getParcelableArrayList(
						"sourceDatas");
				if (dataRefresh == null || dataRefresh.size() == 0) {
					UtilDialog.showNormalToast("\u672a\u67e5\u8be2\u5230\u4efb\u4f55\u6570\u636e");
				}
				if (dataRefresh == null) {
					handler.sendEmptyMessage(REFRESH_FINISH);
					return;
				}
				// Clearing and refilling keeps the same list object the adapter was built on, so
				// the adapter is created only once and later reloads just need
				// notifyDataSetChanged.
				mDatas.clear();
				mDatas.addAll(dataRefresh);

				if (mAdapter == null) {
					mAdapter = new AlipayTradeAdapter(
							AlipayWaterActivity.this, mDatas);
					mPRL_AlipayStream.setAdapter(mAdapter);
				}
				handler.sendEmptyMessage(REFRESH_FINISH);
				break;

			// 上拉刷新
			case PULL_UP_REFRESH_LIST:
				dataAdd = msg.getData().getParcelableArrayList("sourceDatas");
				if (dataAdd == null) {
					handler.sendEmptyMessage(REFRESH_FINISH);
					return;
				}
				mDatas.addAll(dataAdd);

				handler.sendEmptyMessage(REFRESH_FINISH);
				break;

			// 刷新完成
			case REFRESH_FINISH:
				// Only a reload that carried data creates mAdapter, so it can still be null here.
				if (null != mAdapter) {
					mAdapter.notifyDataSetChanged();
				}
				mPRL_AlipayStream.onRefreshComplete();
				break;
			}
		}

	};

	@Override
	public void onRequestStart(int apiId) {
	}

	@Override
	public void onRequestEnd(int apiId) {
	}

}
