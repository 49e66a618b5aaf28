/*
 * Backs an expandable list in which each group is a generic heading and its children are the
 * common records in that group's getC() list, all read from the list given to the constructor.
 * getGroupView shows or hides the heading, its container and a spacer according to the heading
 * text. getChildView fills a record row with status text and icon, channel icon, weekday, time and
 * amount. The flag field is shared between group binds: a blank-heading group with children clears
 * it, and a later "本月" group then shows its spacer. Both id methods return 0 and hasStableIds
 * returns false.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.common;
import com.selronix.kingpay.data.generic;

import java.util.ArrayList;

public class DingDanAdapter extends BaseExpandableListAdapter
{
	/**
	 * Assigned straight from the constructor argument, not copied; each element's getC() list
	 * supplies that group's children.
	 */
	ArrayList<generic> list; 
	Context context;
	/**
	 * Holds only the title view from the most recent getGroupView call and is overwritten on every
	 * group bind.
	 */
	TextView tv_mouth;
	/**
	 * Starts true and is only ever set to false, in getGroupView; nothing resets it, so once
	 * cleared it stays cleared for the adapter's life.
	 */
	boolean flag =true;
	public DingDanAdapter(Context context, ArrayList<generic> list)
	{
		this.context = context; 
		this.list = list;
	}
	
	
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		
		// Uses the same two-level lookup as getChildView, so both positions must lie within
		// getGroupCount and getChildrenCount.
		return list.get(groupPosition).getC().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		
		
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		
		View view = convertView; 
		if (view == null) // 判断缓存
		{
			LayoutInflater inflaterDl = LayoutInflater.from(context);
			view = inflaterDl.inflate(R.layout.citem, null);
		
		}
		TextView dingdan_week = (TextView) view.findViewById(R.id.dingdan_week);
		TextView dingdan_data = (TextView) view.findViewById(R.id.dingdan_data);
		TextView dingdan_amout = (TextView) view.findViewById(R.id.dingdan_amout1);
		ImageView dingdan_type = (ImageView) view.findViewById(R.id.dingdan_type);//单子类型
		TextView dingdan_zhuangtai = (TextView) view.findViewById(R.id.dingdan_zhuangtai);
		ImageView dingdan_tubiao = (ImageView) view.findViewById(R.id.dingdan_tubiao);
		// The cast assumes every child is a common; any other element type throws
		// ClassCastException here.
		common item =  (common)list.get(groupPosition).getC().get(childPosition);
		
		String state = item.getCash_status();//交易状态
		// Status text and icon are cleared first, so a recycled row shows neither when the new
		// record's status is empty or not one of those listed below.
		dingdan_zhuangtai.setText("");
		dingdan_tubiao.setImageDrawable(null);
		// An empty or null status leaves the recycled row's background from
		// whatever row used it before.
		if (!TextUtils.isEmpty(state)) 
		{
				// Every listed status gets the same background; only "未取现" uses a different icon.
				// Any other status falls through and keeps the recycled background.
				if ("初审中".equals(state)) {
					view.setBackgroundColor(Color.parseColor("#f6f7f7"));

					dingdan_tubiao.setImageResource(R.drawable.dingdan_shenhezhong);
					dingdan_zhuangtai.setText(item.getCash_status());
					 
				}else if("初审拒绝".equals(state)){
					view.setBackgroundColor(Color.parseColor("#f6f7f7"));
					dingdan_tubiao.setImageResource(R.drawable.dingdan_shenhezhong);
					dingdan_zhuangtai.setText(item.getCash_status());
				}else if("复审拒绝".equals(state)){
					view.setBackgroundColor(Color.parseColor("#f6f7f7"));
					dingdan_tubiao.setImageResource(R.drawable.dingdan_shenhezhong);
					dingdan_zhuangtai.setText(item.getCash_status());
				}else if("等待出款".equals(state)){
					view.setBackgroundColor(Color.parseColor("#f6f7f7"));
					dingdan_tubiao.setImageResource(R.drawable.dingdan_shenhezhong);
					dingdan_zhuangtai.setText(item.getCash_status());
				}else if("出款失败".equals(state)){
					view.setBackgroundColor(Color.parseColor("#f6f7f7"));
					dingdan_tubiao.setImageResource(R.drawable.dingdan_shenhezhong);
					dingdan_zhuangtai.setText(item.getCash_status());
				}else if("无出款流水".equals(state)){
					view.setBackgroundColor(Color.parseColor("#f6f7f7"));
					dingdan_tubiao.setImageResource(R.drawable.dingdan_shenhezhong);
					dingdan_zhuangtai.setText(item.getCash_status());
				}else if("未取现".equals(state)){
					view.setBackgroundColor(Color.parseColor("#f6f7f7"));
					dingdan_tubiao.setImageResource(R.drawable.dingdan_weiquxian);
					dingdan_zhuangtai.setText(item.getCash_status());
				}
			 
		}

		// The channel icon is not cleared first, so an empty or unknown type keeps whatever icon
		// the recycled row had.
		String type = item.getType();
		if (!TextUtils.isEmpty(type)) {
				if ("wk".equals(type)) 
				{
					dingdan_type.setImageResource(R.drawable.dingdan_wuka);
				} 
				else if ("wx".equals(type))
				{
					dingdan_type.setImageResource(R.drawable.dingdan_weixin);
				} 
				else if ("sk".equals(type)) 
				{
					dingdan_type.setImageResource(R.drawable.dingdan_shuaka);
				} 
				else if ("zfb".equals(type)) 
				{
					
					// For "zfb" the third character of the order picks the icon: an order like
					// "00A123" gives the zfb icon, "00L123" the qq icon, and any other character
					// leaves the icon as it was. An order shorter than three characters makes
					// substring throw.
					if (item.getOrder().substring(2,3).equals("A")) {
						dingdan_type.setImageResource(R.drawable.dingdan_zhifubao);
					}
					
					else if (item.getOrder().substring(2,3).equals("L")) {
						dingdan_type.setImageResource(R.drawable.dingdan_qq);
					}
				} 
				
		}
		
		// These three texts are set on every bind, whatever the status or type.
		dingdan_week.setText(item.getDayOfWeek());
		dingdan_data.setText(item.getTradeTime());
		dingdan_amout.setText(item.getAmt());
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// The group's getC() list must be non-null, since its size is taken directly.
		return list.get(groupPosition).getC().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		
		View view = convertView; 
		if (view == null) // 判断缓存
		{
			LayoutInflater inflaterDl = LayoutInflater.from(context);
			view = inflaterDl.inflate(R.layout.parent, null);
		
		}
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linerLayout);
		// Also overwrites the tv_mouth field with this row's title view.
		tv_mouth = (TextView) view.findViewById(R.id.tv_mouth);
		TextView tv = (TextView) view.findViewById(R.id.kongbai);
		generic item = list.get(groupPosition);
		tv_mouth.setText(item.getYue());
		
		// A blank heading hides the title and its container; any other heading shows them again.
		if ("".equals(item.getYue())) {
			tv_mouth.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
		} else {
			tv_mouth.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.VISIBLE);
		}
		
		
		// A blank heading gives a white background and hides the spacer when the group has no
		// children, or else clears flag. "本月" shows the spacer only after flag was cleared, and
		// "历史" always hides it. Any other heading keeps the recycled background and spacer state.
		if ("".equals(item.getYue())) {
			view.setBackgroundColor(Color.WHITE);
			if (item.getC().size() == 0) {
				tv.setVisibility(View.GONE);
			}else {
				flag = false;
			}
			
		}else if ("本月".equals(item.getYue())) {
			if (!flag) {
				tv.setVisibility(View.VISIBLE);
			}
			view.setBackgroundColor(Color.parseColor("#f6f7f7"));
		}else if ("历史".equals(item.getYue())) {
			tv.setVisibility(View.GONE);
			view.setBackgroundColor(Color.parseColor("#f6f7f7"));
		}
		

		return view;
	}

	@Override
	public boolean hasStableIds()
	{
		
		// Returns false to match the constant ids of 0 returned above.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		
		return true;
	}

 
}
