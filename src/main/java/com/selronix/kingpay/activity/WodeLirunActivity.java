/*
 * Shows the user's profit summary and a grouped list of profit records, and gates withdrawal on
 * the current balance. onCreate wires the views, checks the account and starts a profit request
 * through the shared HandBrushHttpEngine. The reply arrives in onReceivedData, which sets the
 * totals and the withdraw button state and builds a one-group adapter. The rebate and agent tabs
 * re-request the list for their own type. submitType, lirunData and count are shared between these
 * callbacks.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.LirunAdapter;
import com.selronix.kingpay.data.LirunData;
import com.selronix.kingpay.data.LirunItem;
import com.selronix.kingpay.data.Persion;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.views.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WodeLirunActivity extends BaseActionBarActivity implements
		HttpEngine.DataListener, View.OnClickListener {

	private TextView zongji;
	private TextView weiti;
	private Button submit;
	private LoadingDialog dialog;

	private ExpandableListView listView;
	private TextView rebate;
	private TextView agent;
	private LirunAdapter adapter;
	private UserData userData;
	private LinearLayout success_fail;
	private String type;

	/**
	 * Starts at 100 and is post-incremented by each profit request, so the first call passes 100,
	 * the next 101, and so on.
	 */
	private int count = 100;
	private LirunData lirunData;

	/**
	 * "0" means withdrawal is blocked and "1" means it is allowed; it stays "0" until a response
	 * with current_balance of at least 100 arrives.
	 */
	private String submitType = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wode_lirun);
		getSupportActionBar().show();
		this.setTitle("我的利润");
		dialog = new LoadingDialog(this);

		success_fail = (LinearLayout) findViewById(R.id.success_fail);

		// The "type" extra picks which list is loaded first and whether the rebate/agent switcher
		// is visible; only "AGENT" shows it.
		type = getIntent().getStringExtra("type");
		if (type.equals("AGENT")) {
			success_fail.setVisibility(View.VISIBLE);
		} else {
			success_fail.setVisibility(View.GONE);
		}

		rebate = (TextView) findViewById(R.id.rebate);
		agent = (TextView) findViewById(R.id.agent);
		rebate.setOnClickListener(this);
		agent.setOnClickListener(this);

		submit = (Button) findViewById(R.id.lirun_submit);

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before any data arrives submitType is still "0", so a tap only shows the
				// minimum-balance toast.
				if (submitType.equals("0")) {
					Toast.makeText(WodeLirunActivity.this, "您的利润高于100元才可以提现哦！", 0).show();
				} else if (submitType.equals("1")) {
					Intent intent = new Intent();
					// Passes the unrounded current balance as a string, and finish() then removes
					// this screen from the back stack.
					intent.putExtra("money", lirunData.getCurrent_balance() + "");
					intent.setClass(WodeLirunActivity.this,
                            WodeLirun_itemActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		listView = (ExpandableListView) findViewById(R.id.expandableListView);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                DebugFlag.logBugTracer(groupPosition + "==================" + childPosition + "........................" + id);
                // Each child is a LirunItem built by GetCollectionCurrentMouth1. Its external
                // order id and type go to the detail screen, while type1 is the type this screen
                // was opened with, not the tab selected later. Returning true marks the click
                // handled.
                LirunItem lirunItem = (LirunItem) adapter.getChild(groupPosition, childPosition);
                String order = lirunItem.getOrder_external_id();
                lirunItem.getSaruLruid();
                Intent intent = new Intent(WodeLirunActivity.this, ProfiteDetailActivity.class);
                intent.putExtra("order", order);
                intent.putExtra("type", lirunItem.getType());

                // 类型
                intent.putExtra("type1", type);
                startActivity(intent);
                return true;
            }
        });
		zongji = (TextView) findViewById(R.id.lirun_zongji);
		weiti = (TextView) findViewById(R.id.lirun_weiti);

		userData = HandBrushHttpEngine.getInstance().getUserData();
		// If the account check fails the activity finishes without requesting data; otherwise the
		// first request uses the intent type.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
		} else {
			HandBrushHttpEngine.getInstance().profitedetail(this,
					userData.getSaruNum(), 1, count++, type);
		}

	}

	/**
	 * Copies each ListBean field by field into a new LirunItem, keeping the order; an empty list
	 * gives an empty result.
	 */
	private ArrayList<LirunItem> GetCollectionCurrentMouth1(
			List<LirunData.ListBean> data_CurrentMonth) {
		ArrayList<LirunItem> lirunItems = new ArrayList<LirunItem>();
		for (LirunData.ListBean list : data_CurrentMonth) {
			LirunItem item = new LirunItem();
			item.setAmount(list.getAmount());
			item.setDayOfWeek(list.getDayOfWeek());
			item.setAccount_forward(list.getAccount_forward());
			item.setBiz_type(list.getBiz_type());
			item.setTransDate(list.getTransDate());
			item.setOrder_external_id(list.getOrder_external_id());
			item.setSaruLruid(list.getSaruLruid());
			item.setType(list.getType());

			lirunItems.add(item);
		}
		return lirunItems;
	}

	/***
	 * 展开合并
	 */
	private void Set() {

		// Called right after setAdapter while the groups are collapsed, so getCount returns the
		// group count (one here) and every group is expanded.
		int groupCount = listView.getCount();
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);

		}

		// Consuming group clicks keeps the user from collapsing the groups.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                return true;
            }
        });
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

				// True when the last item is on screen; this only logs.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					Log.e("liumin", "滑到顶部了");
				}
			}
		});
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {

		// errorId 1 shows the network dialog and skips all data handling.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		}

		else if (apiId == 63) {
			if (object != null) {
				lirunData = (LirunData) object;
				// The button state follows current_balance: 99.99 gives "0" and grey, while 100
				// gives "1" and the theme colour.
				if (lirunData.getCurrent_balance() < 100) {
					submitType = "0";
					submit.setBackgroundColor(Color.parseColor("#DCDEDD"));
				} else {
					if (lirunData.getCurrent_balance() >= 100) {
						submitType = "1";
						submit.setBackgroundColor(getResources().getColor(
								R.color.bg_color));
					}
				}

				// 保留小数点两位
				// balanceAll
				BigDecimal bigDecimal = new BigDecimal(
						lirunData.getBalanceAll());
				// Rounds half up to two places for display, so 3.456 shows as 3.46 and 3.454 as
				// 3.45.
				double v = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();

				// current_balance
				BigDecimal bigDecimal1 = new BigDecimal(
						lirunData.getCurrent_balance());
				double v1 = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();

				zongji.setText(String.valueOf(v));
				weiti.setText(String.valueOf(v1));

				List<LirunData.ListBean> data_CurrentMonth = lirunData.getList();

				// All records go into one group titled 利润明细. A new adapter replaces the old one on
				// each response, so switching tabs rebuilds the list.
				ArrayList<Persion> persions = new ArrayList<Persion>();
				Persion p = new Persion();
				p.setYue("利润明细");
				p.setC(GetCollectionCurrentMouth1(data_CurrentMonth));
				persions.add(p);

				adapter = new LirunAdapter(this, persions);
				listView.setAdapter(adapter);
				Set();
			} else {
				// A null payload is reported according to the intent's type, regardless of which
				// tab was tapped.
				if (type.equals("AGENT")) {
					UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
				} else {
					UtilDialog.showNormalToast("您还不是代理商！");
				}
			}
		}

	}

	@Override
	public void onRequestStart(int apiId) {
		// The loading dialog ignores outside taps for the duration of each request and is
		// dismissed in onRequestEnd.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onRequestEnd(int apiId) {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		// Each tab highlights itself, greys the other and requests the list for its own type; the
		// response comes back through onReceivedData.
		case R.id.rebate:
			rebate.setBackgroundColor(getResources().getColor(R.color.bg_color));
			rebate.setTextColor(Color.parseColor("#ffffff"));
			agent.setBackgroundColor(Color.parseColor("#dddddd"));
			agent.setTextColor(Color.parseColor("#878787"));
			HandBrushHttpEngine.getInstance().profitedetail(this,
					userData.getSaruNum(), 1, count++, "CUSTOMER");
			break;
		case R.id.agent:

			agent.setBackgroundColor(getResources().getColor(R.color.bg_color));
			agent.setTextColor(Color.parseColor("#ffffff"));
			rebate.setBackgroundColor(Color.parseColor("#dddddd"));
			rebate.setTextColor(Color.parseColor("#878787"));
			HandBrushHttpEngine.getInstance().profitedetail(this,
					userData.getSaruNum(), 1, count++, "AGENT");

			break;
		default:
			break;
		}

	}
}
