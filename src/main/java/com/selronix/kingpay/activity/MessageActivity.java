/*
 * Shows a pull-to-refresh list of messages fetched through the shared HandBrushHttpEngine, and
 * opens a detail screen when an entry is tapped. init checks the account, wires the refresh
 * callbacks and sends the first request for page 1. Results come back in onReceivedData, which
 * packs the list into a Bundle and posts it to the handler. The handler replaces the list for page
 * 1 and appends for any other page. Each handler path ends by posting REFRESH_FINISH, which
 * notifies the adapter and stops the refresh indicator.
 */
package com.selronix.kingpay.activity;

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
import com.selronix.kingpay.MyUtils.SharedPreferencesUtil;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.MessageAdapter;
import com.selronix.kingpay.data.MessageData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

public class MessageActivity extends BaseActionBarActivity implements HttpEngine.DataListener{
	/**
	 * Kept so the anonymous listeners below can pass the activity itself as the data listener and
	 * as the Intent context.
	 */
	private MessageActivity context=this;
	private PullToRefreshListView mPRL_AlipayStream;
	private UserData userData;
	private ArrayList<MessageData> mDatas;
	private MessageAdapter mAdapter;
	/**
	 * Every request asks for this many rows; page decides in onReceivedData whether a result
	 * replaces or appends to the list.
	 */
	private static final int PAGE_SIZE=100;
	private int page=1;
	
	/**
	 * Handler message codes; the three values must stay distinct because handleMessage switches on
	 * them.
	 */
	private final int PULL_DOWN_REFRESH_LIST=1;
	private final int PULL_UP_REFRESH_LIST=2;
	private final int REFRESH_FINISH=3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// Clears the "isMessage" preference flag as soon as the screen opens; each apiId 46 result
		// sets it to "false" again.
		SharedPreferencesUtil.putValue("isMessage", "false");
		init();
	}
	
	private void init(){
		setTitle("消息中心");
		getSupportActionBar().show();
		userData=HandBrushHttpEngine.getInstance().getUserData();
		// When the account check fails the activity finishes before any view, listener or list is
		// set up, so no request is sent.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
			return;
		}
		mPRL_AlipayStream=(PullToRefreshListView)findViewById(R.id.msg_stream_ptrl);
		// BOTH enables the pull-down and pull-up gestures, which reach the two callbacks of the
		// OnRefreshListener2 below.
		mPRL_AlipayStream.setMode(PullToRefreshBase.Mode.BOTH);
		mPRL_AlipayStream.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes the next result take the PULL_DOWN_REFRESH_LIST path, which
				// clears the list before filling it.
				page=1;
				HandBrushHttpEngine.getInstance().obtainMessage(context, page, PAGE_SIZE);
			
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				HandBrushHttpEngine.getInstance().obtainMessage(context, page, PAGE_SIZE);
				
			}
		});
		
		mPRL_AlipayStream.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The row id is used as the index into mDatas; the item travels as a Parcelable
				// extra keyed by MessageData's simple name, the key MsgContentActivity reads.
				MessageData data=mDatas.get((int)id);
				Intent intent=new Intent(context, MsgContentActivity.class);
				intent.putExtra(MessageData.class.getSimpleName(), data);
				startActivity(intent);
			}
		});
		
		// Created before the first request so the handler always has a list to clear or extend.
		mDatas=new ArrayList<MessageData>();
		
		HandBrushHttpEngine.getInstance().obtainMessage(this, page, PAGE_SIZE);
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// errorId 1 means a network failure; only the refresh indicator is stopped on this path.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
			handler.sendEmptyMessage(REFRESH_FINISH);
			return;
		}
		// Only apiId 46 is handled; results for any other apiId are dropped without finishing the
		// refresh.
		if(apiId==46){
			if(object!=null){
				ArrayList<MessageData> arrayList=(ArrayList<MessageData>)object;
				SharedPreferencesUtil.putValue("messageCount", arrayList.size() + "");
				SharedPreferencesUtil.putValue("isMessage", "false");
				if(arrayList.size()>0){
					Message msg=new Message();
					// For example, with page 1 the rows replace the list; any other page value
					// appends them.
					if(page==1){
						msg.what=PULL_DOWN_REFRESH_LIST;
					}else{
						msg.what=PULL_UP_REFRESH_LIST;
					}
					Bundle bundle=new Bundle();
					bundle.putParcelableArrayList("sourceDatas", arrayList);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else{
					// The message has no bundle, so the handler finds no list under "sourceDatas",
					// shows its own toast, and only finishes the refresh, leaving the current rows
					// in place.
					handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
					UtilDialog.showNormalToast("暂无数据！");
				}
			}else{
				handler.sendEmptyMessage(PULL_DOWN_REFRESH_LIST);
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
	
	/**
	 * Created on the thread that builds the activity, so the list and adapter changes in
	 * handleMessage run there.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case PULL_DOWN_REFRESH_LIST:
				ArrayList<MessageData> dataRefresh=msg.getData().getParcelableArrayList("sourceDatas");
				// A missing or empty list shows a toast; only a missing list skips the replace
				// step, while an empty one clears the rows.
				if(dataRefresh==null||dataRefresh.size()==0){
					UtilDialog.showNormalToast("未查询到任何数据");
				}
				if(dataRefresh==null){
					handler.sendEmptyMessage(REFRESH_FINISH);
					break;
				}
				// Clearing and refilling the same list object keeps the adapter, which holds this
				// list, in step after notifyDataSetChanged.
				mDatas.clear();
				mDatas.addAll(dataRefresh);
				// The adapter is built lazily on the first successful refresh and reused after
				// that.
				if(mAdapter==null){
					mAdapter=new MessageAdapter(context, mDatas);
					mPRL_AlipayStream.setAdapter(mAdapter);
				}
				handler.sendEmptyMessage(REFRESH_FINISH);
				break;
			case PULL_UP_REFRESH_LIST:
				ArrayList<MessageData> dataAdd=msg.getData().getParcelableArrayList("sourceDatas");
				if(dataAdd==null){
					handler.sendEmptyMessage(REFRESH_FINISH);
					break;
				}
				mDatas.addAll(dataAdd);
				handler.sendEmptyMessage(REFRESH_FINISH);
				break;
			case REFRESH_FINISH:
				// The adapter can still be null if no list has arrived yet, for example after a
				// network failure on the first load.
				if(mAdapter!=null){
					mAdapter.notifyDataSetChanged();
				}
				mPRL_AlipayStream.onRefreshComplete();
				break;
			}
		}	
	};

}
