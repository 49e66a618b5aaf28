/*
 * Shows UserContentQuery entries in a list, last entry first. Each call inflates a fresh row,
 * fills headline and details, sets the time only when it is non-empty, and labels state "1" as
 * handled in green and "0" as unhandled in red.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.UserContentQuery;

import java.util.List;

public class UserContentHistoryAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<UserContentQuery> mList;
	
	/**
	 * Holds the caller's list directly; getCount and getView read it on every call, so it must not
	 * be null.
	 */
	public UserContentHistoryAdapter(Context pContext, List<UserContentQuery> list){
		
		mContext = pContext;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem uses the plain position, not the reversed index getView reads, so getItem(0) is
		// the first list entry while row 0 shows the last.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A new row is inflated on every call, replacing any recycled convertView passed in.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.user_content_history_listitem, null);
		
		if(convertView != null){
			
			holder = new ViewHolder();
			
			holder.type = (TextView) convertView.findViewById(R.id.history_type);
			
			holder.detials = (TextView) convertView.findViewById(R.id.history_detials);
			
			holder.time = (TextView) convertView.findViewById(R.id.history_time);
			
			holder.state = (TextView) convertView.findViewById(R.id.history_state);
			
			convertView.setTag(holder);
			
		}else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 列表按倒序显示
		holder.type.setText(mList.get(mList.size()-(position+1)).getHeadline());
		// With 5 entries, row 0 reads index 5-(0+1)=4 and row 4 reads index 0.
		holder.detials.setText(mList.get(mList.size()-(position+1)).getDetails());
		
		// A null or empty time leaves the time view as the freshly inflated layout has it.
		if(mList.get(mList.size()-(position+1)).getTime() == null || "".equals(mList.get(mList.size()-(position+1)).getTime()) ){
			
		}else {
			
			holder.time.setText(mList.get(mList.size()-(position+1)).getTime());
		}
		
		if(mList.get(mList.size()-(position+1)).getState() == null || "".equals(mList.get(mList.size()-(position+1)).getState()) ){
			
		}else {
			
			// States other than "1" and "0" leave the state view's text and color as inflated.
			if(mList.get(mList.size()-(position+1)).getState().equals("1")){
				
				holder.state.setText("已处理");
				holder.state.setTextColor(Color.parseColor("#3d9700"));
			}else if(mList.get(mList.size()-(position+1)).getState().equals("0")){
				
				holder.state.setText("未处理");
				holder.state.setTextColor(Color.parseColor("#ff0000"));
			}
		}
		
		
		return convertView;
		
	}

	private class ViewHolder
	{
		TextView type;
		TextView detials;
		TextView time;
		TextView state;
		
	}
}
