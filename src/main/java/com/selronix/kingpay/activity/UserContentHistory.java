/*
 * Lists the user's past feedback. onCreate requests queryUserContent with the saruId from the
 * intent, and the method-95 reply switches between the list and an empty-state layout. Tapping a
 * row opens UserContentHistoryInfo, passing the chosen UserContentQuery as a parcelable extra
 * keyed by its simple class name, the same key the detail screen reads.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.UserContentHistoryAdapter;
import com.selronix.kingpay.data.UserContentQuery;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import java.text.SimpleDateFormat;
import java.util.List;

public class UserContentHistory extends BaseActionBarActivity implements
		HttpEngine.DataListener {

	PullToRefreshListView listView;
	LinearLayout linearLayout;
	String saruId;
	List<UserContentQuery> history;
	UserContentHistoryAdapter adapter;
	private int page = 1;
	private final int PAGE_SIZE = 20;

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_content_history);
		setTitle("反馈记录");
		getSupportActionBar().show();
		init();
		saruId = getIntent().getStringExtra("saruId");
		// 网络请求
		HandBrushHttpEngine.getInstance().queryUserContent(this, saruId);

	}

	private void init() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		linearLayout = (LinearLayout) findViewById(R.id.txtAndPic);
		// Shows a toast every time the last row scrolls into view.
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				Toast.makeText(UserContentHistory.this, "已经滑到底部了！",
						Toast.LENGTH_SHORT).show();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Counts from the end of history: with 5 records, id 0 selects index 4 and id 4
				// selects index 0.
				UserContentQuery query = history.get((int) (history.size() - (1 + id)));
				Intent intent = new Intent(UserContentHistory.this,
						UserContentHistoryInfo.class);
				intent.putExtra(UserContentQuery.class.getSimpleName(), query);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRequestStart(int i) {
	}

	@Override
	public void onReceivedData(int method, Object data, int err) {
		switch (method) {
		case 95:
			if (data != null) {
				// Replaced on every response, and the click listener indexes into this latest
				// list.
				history = (List<UserContentQuery>) data;

				if (history.size() != 0) {
					listView.setVisibility(View.VISIBLE);
					linearLayout.setVisibility(View.GONE);

					// A new adapter is set for each response instead of updating the old one.
					adapter = new UserContentHistoryAdapter(this, history);
					listView.setAdapter(adapter);

					// Called in both branches so that any refresh indicator is cleared whether or
					// not records came back.
					listView.onRefreshComplete();
				} else {
					listView.setVisibility(View.GONE);
					linearLayout.setVisibility(View.VISIBLE);
					listView.onRefreshComplete();
				}
			} else {
				// When data is null, the list and the empty-state views keep whatever visibility
				// they had.
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestEnd(int i) {
	}

}
