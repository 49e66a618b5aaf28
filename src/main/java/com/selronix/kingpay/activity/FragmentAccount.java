/*
 * Shows the signed-in user's account water list and, for agent users, a profit list with a
 * withdraw button, in one fragment with two switchable tabs. onActivityCreated finds the views and
 * registers a receiver for "action.TakeNow" broadcasts. It then checks the account sign and
 * requests the water bill and the role info. Every network reply arrives in onReceivedData, which
 * branches on apiId: 68 rebuilds the water list, 63 the profit list and 79 applies the role.
 * Fields such as userData, count, flag, submitType and type carry state between these callbacks.
 * onRequestStart and onRequestEnd show the loading dialog and hide it again.
 */
package com.selronix.kingpay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.activity.t0.TakeNowActivity;
import com.selronix.kingpay.adapter.DingDanAdapter;
import com.selronix.kingpay.adapter.LirunAdapter;
import com.selronix.kingpay.data.LirunData;
import com.selronix.kingpay.data.LirunItem;
import com.selronix.kingpay.data.MoreInfo;
import com.selronix.kingpay.data.Persion;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.WaitTakeNowData;
import com.selronix.kingpay.data.common;
import com.selronix.kingpay.data.generic;
import com.selronix.kingpay.data.parsing;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.views.LoadingDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the DataListener for every HandBrushHttpEngine request it starts, so all replies,
 * including those triggered by scrolling, tab clicks and broadcasts, come back through
 * onReceivedData.
 */
public class FragmentAccount extends BaseFragment implements View.OnClickListener, HttpEngine.DataListener
{

	private ImageView jiazai, jiazai1, dingdan_wushuju, dingdan_wushuju1;
	// 账户流水控件和数据源
	private TextView account_success;
	private TextView account_fail;
	private ExpandableListView ev;

	String s = "http://203.0.113.10:8085/PhonePospInterface/BankCardConsumerWater";
	private DingDanAdapter adapter;
	private UserData userData;
	private parsing bean;
	
	// 利润流水控件
	private ExpandableListView listView;
	private LirunAdapter mAdapter;
	private TextView zongji, weiti, account_money1;
	private LinearLayout dingdan_money_ll, dingdan_lirun_ll;
	private TextView dingdan_money_tv;
	private LirunData lirunData;
	private Button submit;
	private LoadingDialog dialog;
	private WaitTakeNowData  nowData;
	private Broadcast broad;
	private MoreInfo moreInfo;
	private String type;
	private String tag = "==========";
	/**
	 * Passed as the last argument of every request and post-incremented at each call site, so the
	 * first request sends 100, the next 101, and so on; it is never reset.
	 */
	private int count=100;
	/**
	 * Allows one reload when the water list is scrolled to the bottom; the scroll listener clears
	 * it and onPause sets it back to true.
	 */
	private boolean flag = true;
	/**
	 * Sizes of the three lists from the latest water reply (apiId 68); their sum decides whether
	 * the empty image is shown.
	 */
	int currentMonthCount,otherMonthCount,t0Count,extraCount;
	/**
	 * Switched only by the profit reply: "1" when the current balance is at least 100, otherwise
	 * "0".
	 */
	private String submitType = "0";//0表示灰色,1表示可点击
	private TextView dingdan_data_tv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_account_layout, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created before any request is sent, because onRequestStart shows it for the very first
		// call.
		dialog = new LoadingDialog(getActivity());
		broad = new Broadcast();
		IntentFilter intentFilter1= new IntentFilter();
		intentFilter1.addAction("action.TakeNow");
		// Registered on the BaseFragment context and unregistered in onDestroy; the two calls must
		// stay paired across the fragment's lifetime.
		context.registerReceiver(broad, intentFilter1);
		dingdan_money_ll = (LinearLayout) getActivity().findViewById(
				R.id.dingdan_money_ll);
		dingdan_lirun_ll = (LinearLayout) getActivity().findViewById(
				R.id.dingdan_lirun_ll);
		dingdan_money_tv = (TextView) getActivity().findViewById(
				R.id.dingdan_money_tv);
		dingdan_wushuju = (ImageView) getActivity().findViewById(
				R.id.dingdan_wushuju);
		account_success = (TextView) getActivity().findViewById(
				R.id.account_success);
		account_fail = (TextView) getActivity().findViewById(R.id.account_fail);

		// 账户流水Event
		ev = (ExpandableListView) getActivity().findViewById(
				R.id.expandableListView1);
		ev.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPostion, int item, long id) {
				DebugFlag.logBugTracer(groupPostion+ "==================" + item
						+"........................" + id);
		
				//0表示实时收款，其余为收款流水
				if(groupPostion==0){
					// Reads the adapter field at click time, so the water reply has already set it
					// by the time a child row exists to click.
					final common item1 = (common) adapter.getChild(groupPostion,
							item);
					Intent intent = new Intent(context, TakeNowActivity.class);
					intent.putExtra("t0data", item1);
					startActivity(intent);					
				}else{
					final common item1 = (common) adapter.getChild(groupPostion,
							item);
					Intent intent = new Intent(context, BillingDetailsActivity.class);
					// Entries from the current-month and history groups pass only their order
					// number and a fixed type "1".
					intent.putExtra("order", item1.getOrder());
					intent.putExtra("type", "1");
					startActivity(intent);
				}
				
				return true;
			}
		});

		//账户流水fragment提现按钮事件
		submit = (Button) getActivity().findViewById(R.id.lirun_submit);
		submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
					// Ignores taps until a profit reply has arrived and set submitType to "1",
					// meaning the balance reached 100.
					if(!"1".equals(submitType) || lirunData == null){
						return;
					}
					Intent intent=new Intent();
					// The unrounded current balance travels to the withdraw screen as the string
					// extra "money".
					intent.putExtra("money", String.valueOf(lirunData.getCurrent_balance()));
					intent.setClass(getActivity(), WodeLirun_itemActivity.class);
					startActivity(intent);		
			}
		});
		
		
		//利润流水
		listView = (ExpandableListView) getActivity().findViewById(R.id.expandableListView);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPostion,
					int item, long id) {
				DebugFlag.logBugTracer(groupPostion + "==================" + item
						+"........................" + id);
				// The profit list has a single group, so the child index alone selects the
				// LirunItem.
				LirunItem item1 = (LirunItem) mAdapter.getChild(groupPostion, item);
				    String order=item1.getOrder_external_id();
				    item1.getSaruLruid();
					Intent intent = new Intent(getActivity(), ProfiteDetailActivity.class	);
					intent.putExtra("order", order);
					intent.putExtra("type", item1.getType());
					intent.putExtra("type1", "AGENT");
					startActivity(intent);	
				return true;
			}

	
		});
		zongji = (TextView) getActivity().findViewById(R.id.lirun_zongji);
		weiti = (TextView) getActivity().findViewById(R.id.lirun_weiti);
		account_success.setOnClickListener(this);
		account_fail.setOnClickListener(this);
	

		userData = HandBrushHttpEngine.getInstance().getUserData();
		
		// A failed sign check finishes the activity and sends no request. Otherwise the water bill
		// comes back as apiId 68, and the role info comes back as apiId 79, which decides whether
		// the profit tab is shown.
		if(!HandBrushUtil.checkAccountSign(getActivity(),userData)){
			getActivity().finish();
	}else{
		HandBrushHttpEngine.getInstance().queryWaterBill(this,userData.getSaruNum(),1,count++);
		DebugFlag.logBugTracer("222222222222222222");
		
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		sDateFormat.format(new Date());

		HandBrushHttpEngine.getInstance().moreinfo(this, userData.getSaruNum());
	}
	

	}

	/**
	 * 本月流水
	 */

	private ArrayList<common> GetCollectionCurrentMouth(List<parsing.CurrentMonthBean> data_CurrentMonth) {
		ArrayList<common> list = new ArrayList<common>();
			for (parsing.CurrentMonthBean curentMonthbean:data_CurrentMonth) {
				common item=new common();
				item.setAmt(curentMonthbean.getAmt());
				item.setCash_status("实时收款，已结算");
				item.setDayOfWeek(curentMonthbean.getDayOfWeek());
				item.setIsCurrentMonth(curentMonthbean.getIsCurrentMonth());
				item.setTradeTime(curentMonthbean.getTradeTime());
				item.setType(curentMonthbean.getType());
				item.setOrder(curentMonthbean.getOrder());
				list.add(item);		
		}
		return list;
	}
	/**
	 * 历史流水
	 * 
	 * @return
	 */

	private ArrayList<common> GetCollectionOtherMonth(List<parsing.OtherMonthBean> data_otherMonth) {
		ArrayList<common> list = new ArrayList<common>();
		for (parsing.OtherMonthBean otherMonthBean:data_otherMonth) {
			common item=new common();
			item.setAmt(otherMonthBean.getAmt());
			item.setCash_status("实时收款，已结算");
			item.setDayOfWeek(otherMonthBean.getDayOfWeek());
			item.setIsCurrentMonth(otherMonthBean.getIsCurrentMonth());
			item.setTradeTime(otherMonthBean.getTradeTime());
			item.setType(otherMonthBean.getType());
			item.setOrder(otherMonthBean.getOrder());
			list.add(item);		
	}
		return list;
	}

	/**
	 * 实时收款
	 * 
	 * @return
	 */
	private ArrayList<common> GetCollectionOtherMonth1(
			List<parsing.T0Bean> data_t0Month) {
		ArrayList<common> list = new ArrayList<common>();
		for (parsing.T0Bean t0Bean: data_t0Month) {
			common item= new common();
			item.setAmt(t0Bean.getAmt());
			item.setTypeName(t0Bean.getTypeName());
			item.setOrder(t0Bean.getOrder());
			item.setType("sk");
			item.setCash_status(t0Bean.getCash_status());
			item.setDayOfWeek(t0Bean.getDayOfWeek());
			item.setTradeTime(t0Bean.getTradeDate());
			list.add(item);
		
		
		}
		return list;
	}

	/**
	 * Runs after each new water adapter is installed: it expands every group and locks them open
	 * by consuming group clicks, then adds the scroll-to-bottom reload.
	 */
	private void Set() {
		// Read before any expansion; a freshly set adapter shows only collapsed group rows, so
		// this equals the three groups built in onReceivedData.
		int length = ev.getCount();
		for (int i = 0; i < length; i++) {
			ev.expandGroup(i);
		}
		ev.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		ev.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 判断是否滑到了底部
				DebugFlag.logBugTracer(firstVisibleItem + "............"
						+ visibleItemCount + "//////////////////"
						+ totalItemCount+",,,,,,,,,,,,,,,,,");
				// Also true when every row fits on screen, for example 0 + 10 == 10, so the flag
				// check below is what keeps it from reloading repeatedly.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					Log.e("liumin", "滑到顶部了");
					// 判断是否加载过了
					if (flag) {
						// Requests the water bill again; the reply replaces the whole adapter, and
						// flag stays false until onPause.
						HandBrushHttpEngine.getInstance().queryWaterBill(FragmentAccount.this, userData.getSaruNum(), 1, count++);
						flag = false;
						if(totalItemCount==currentMonthCount+otherMonthCount+t0Count+3){
						}
					}
				}
			}
		});
	}

	/**
	 * Copies each profit bean into a LirunItem, keeping the order id and type that the child click
	 * handler later passes on.
	 */
	private ArrayList<LirunItem> GetCollectionCurrentMouth1(
			List<LirunData.ListBean> data_CurrentMonth) {
		ArrayList<LirunItem> list = new ArrayList<LirunItem>();
			for (LirunData.ListBean listBean:data_CurrentMonth) {
				LirunItem item = new LirunItem();
				item.setAmount(listBean.getAmount());
				item.setDayOfWeek(listBean.getDayOfWeek());
				item.setAccount_forward(listBean.getAccount_forward());
				item.setBiz_type(listBean.getBiz_type());
				item.setTransDate(listBean.getTransDate());
				item.setOrder_external_id(listBean.getOrder_external_id());
				item.setSaruLruid(listBean.getSaruLruid());
				item.setType(listBean.getType());
				list.add(item);
		}
		return list;
	}

	/**
	 * Expands the profit group and keeps it open in the same way as Set, but its scroll listener
	 * only logs and never loads more.
	 */
	private void Set1() {
		int length = listView.getCount();
		for (int i = 0; i < length; i++) {
			listView.expandGroup(i);
		}
		listView.setOnGroupClickListener(new android.widget.ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					Log.e("liumin", "滑到顶部了");
				}
			}
		});
	}
	

	@Override
	public void onResume()
	{
		super.onResume();
		DebugFlag.logBugTracer("onResumeonResume"	);

	}
	@Override
	public void onPause(){
		super.onPause();
		DebugFlag.logBugTracer("onPauseonPause"	);
		// Re-arms the single scroll-to-bottom reload for the next time the fragment is shown.
		flag=true;
	}
	@Override
	public void onStop()
	{
		super.onStop();
		DebugFlag.logBugTracer("onStoponStop"	);
	}

	
	/**
	 * clickevent
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		// Selecting the water tab highlights it, shows the water views and requests fresh data
		// every time, even when a list is already loaded.
		case R.id.account_success:// 账户流水
			account_success.setBackgroundColor(Color.parseColor("#f5deb3"));
			account_success.setTextColor(Color.parseColor("#000000"));
			account_fail.setBackgroundColor(Color.parseColor("#dddddd"));
			account_fail.setTextColor(Color.parseColor("#000000"));
			ev.setVisibility(View.VISIBLE);
			dingdan_lirun_ll.setVisibility(View.GONE);
			dingdan_money_ll.setVisibility(View.VISIBLE);
			HandBrushHttpEngine.getInstance().queryWaterBill(this, userData.getSaruNum(),1,count++);
			return;

		case R.id.account_fail:// 利润流水
			// The empty image belongs to the water list, so it is hidden here whatever the last
			// water reply held.
			dingdan_wushuju.setVisibility(View.GONE);
			dingdan_money_ll.setVisibility(View.GONE);
			dingdan_lirun_ll.setVisibility(View.VISIBLE);
			account_fail.setBackgroundColor(Color.parseColor("#f5deb3"));
			account_fail.setTextColor(Color.parseColor("#000000"));
			account_success.setBackgroundColor(Color.parseColor("#dddddd"));
			account_success.setTextColor(Color.parseColor("#000000"));
			// Requests the "AGENT" profit detail, whose reply arrives as apiId 63.
			HandBrushHttpEngine.getInstance().profitedetail(this, userData.getSaruNum(),1,count++,"AGENT");
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// errorId 1 shows the disconnect dialog and skips all reply handling; any other errorId
		// goes on to the apiId checks.
		if(errorId==1){
			UtilDialog.showNetDisconnectDialog();
		}else if(apiId==68){
			if(object!=null){
				   bean=(parsing)object;
				   ArrayList<generic> da_list = new ArrayList<generic>();
					List<parsing.CurrentMonthBean> data_CurrentMonth = bean.getCurrentMonth();
					List<parsing.OtherMonthBean> data_otherMonth = bean.getOtherMonth();
					List<parsing.T0Bean> data_t0Month = bean.getT0();
					currentMonthCount = data_CurrentMonth.size();
					otherMonthCount = data_otherMonth.size();
					t0Count = data_t0Month.size();
					
					// Rounds half-up to two places, so 3.456 becomes 3.46; String.valueOf drops
					// trailing zeros, so 3.5 shows as "3.5".
					double total= new BigDecimal(bean.getTotal()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					dingdan_money_tv.setText(String.valueOf(total));
					// Shows the empty image only when all three lists are empty; one T0 entry
					// alone keeps the list visible.
					if ((currentMonthCount + otherMonthCount + t0Count) == 0) {
						ev.setVisibility(View.GONE);
						dingdan_wushuju.setVisibility(View.VISIBLE);

					} else {
						ev.setVisibility(View.VISIBLE);
						dingdan_wushuju.setVisibility(View.GONE);

					}
					
					// The order is T0 with a blank title, then current month, then history; the
					// child click handler depends on T0 being group 0.
					generic p1 = new generic();
					p1.setYue("");
					// 设置实时收款的流水数据
					p1.setC(GetCollectionOtherMonth1(data_t0Month));
					da_list.add(p1);
	
					generic p = new generic();
					p.setYue("本月");
					// 设置本月的流水数据
					p.setC(GetCollectionCurrentMouth(data_CurrentMonth));
					da_list.add(p);
	
	
					generic p3 = new generic();
					p3.setYue("历史");
					// 设置历史的流水数据
					p3.setC(GetCollectionOtherMonth(data_otherMonth));
					da_list.add(p3);
	
					// A new adapter replaces the list on every reply, so a scroll reload shows a
					// refreshed list rather than extra rows.
					adapter = new DingDanAdapter(getActivity(), da_list);
					ev.setAdapter(adapter);
					Set();
					
			  }else{
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
		}else if(apiId==63){
			if(object!=null){
				lirunData=(LirunData) object;
				// The limit is 100: a balance of 99.99 turns the button grey and disables it,
				// while 100.0 enables it and gives it the theme colour.
				if(lirunData.getCurrent_balance() < 100.0 ){
					submitType ="0";
					submit.setBackgroundColor(Color.parseColor("#DCDEDD"));
				}else if(lirunData.getCurrent_balance() >= 100.0 ){
					submitType ="1";
					submit.setBackgroundColor(getResources().getColor(R.color.bg_color));
				}
							
				
				// Both totals are rounded half-up to two places only for display; the withdraw
				// intent still gets the raw balance.
				double zongji_money= new BigDecimal(lirunData.getBalanceAll()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		        double weiti_money= new BigDecimal(lirunData.getCurrent_balance()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		        zongji.setText(String.valueOf(zongji_money));
		        weiti.setText(String.valueOf(weiti_money));
		        // All profit rows go into one group titled 利润明细.
		        List<LirunData.ListBean> data_CurrentMonth = lirunData.getList();
		        ArrayList<Persion> da_list1 = new ArrayList<Persion>();
		        Persion p=new Persion();
		        p.setYue("利润明细");
		        p.setC(GetCollectionCurrentMouth1(data_CurrentMonth));
		        da_list1.add(p);
		        mAdapter = new LirunAdapter(getActivity(), da_list1);
				listView.setAdapter(mAdapter);
				Set1();
			}else{
				// The failure text depends on the role stored by the apiId 79 reply: agents see
				// the server-failure tip, everyone else the not-an-agent message.
				if(type.equals("AGENT")){//代理商
					UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
				}else{//普通用户
					UtilDialog.showNormalToast("您还不是代理商！");
				}

			}
		}else if(apiId==79){
			if(object!=null){
				moreInfo=(MoreInfo) object;
				// The role also decides whether the profit tab exists: "AGENT" shows it,
				// "CUSTOMER" hides it, and any other value leaves it as it was.
				type=moreInfo.getRole();
				if(type.equals("AGENT")){
					account_fail.setVisibility(View.VISIBLE);
				}else if(type.equals("CUSTOMER")){
					account_fail.setVisibility(View.GONE);
				}
			}
			
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		// Shown at the start of every request and cannot be closed by tapping outside it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onRequestEnd(int apiId) {
		// A separate Timer is made for each request and is cancelled inside its own task once the
		// dialog is dismissed 500 ms after the request ends.
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				dialog.dismiss();
				timer.cancel();
			}
		};
		
		timer.schedule(timerTask, 500);
		
	}

	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the registration in onActivityCreated.
		context.unregisterReceiver(broad);
	}
	
	/**
	 * When a take-now broadcast arrives, requests the water bill again so the list shows the
	 * latest real-time collection.
	 */
	private class Broadcast extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equals("action.TakeNow")){
				DebugFlag.logBugTracer("收到取现T0广播");
				HandBrushHttpEngine.getInstance().queryWaterBill(FragmentAccount.this, userData.getSaruNum(),1,count++);
			}
		}
	}
}
