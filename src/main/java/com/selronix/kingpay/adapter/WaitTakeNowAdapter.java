/*
 * Lists WaitTakeNowData orders, binding each to a recycled row that shows amount, status, trade
 * date and weekday exactly as the data holds them. On every bind the status and weekday are also
 * written to the DebugFlag log.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvovik.library.util.DebugFlag;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.WaitTakeNowData;

import java.util.ArrayList;

/**
*
*交易中
*/
public class WaitTakeNowAdapter extends BaseAdapter
{
	private ArrayList<WaitTakeNowData> mDatas;
	
	private LayoutInflater mInflater;
	
	private Context context;
	
	public WaitTakeNowAdapter(Context context)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = new ArrayList<WaitTakeNowData>();
	}
	
	/**
	 * The caller's list is held directly, not copied, so changes to it show on the next redraw.
	 */
	public WaitTakeNowAdapter(Context context,ArrayList<WaitTakeNowData> mDatas)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
	}
	@Override
	public int getCount()
	{
		return mDatas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if(convertView==null)
		{
			holder = new ViewHolder();
			
			// Inflating with a null parent leaves the row root's layout params unset by the list.
			convertView = mInflater.inflate(R.layout.dingdan_item, null);
			
			holder.dingdan_week = (TextView) convertView.findViewById(R.id.dingdan_week);
			holder.dingdan_data = (TextView) convertView.findViewById(R.id.dingdan_data);
			holder.m_Amount = (TextView) convertView.findViewById(R.id.dingdan_amout2);
			holder.mTV_State = (TextView) convertView.findViewById(R.id.dingdan_zhuangtai);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		WaitTakeNowData data = mDatas.get(position);
		holder.m_Amount.setText(data.getAmt());
		// The status string is shown unchanged, with no mapping to a label or color.
		String status = data.getCash_status();
		holder.mTV_State.setText(status);
		// Logged on every bind, so scrolling back and forth repeats these lines.
		DebugFlag.logBugTracer("状态"+data.getCash_status());
		DebugFlag.logBugTracer("周期"+data.getDayOfWeek());
		holder.dingdan_data.setText(data.getTradeDate());
		holder.dingdan_week.setText(data.getDayOfWeek());
		return convertView;
	}
	
	/**
	 * Holds the row's text views; getView keeps it as the row's tag and reads it back on reuse.
	 */
	private class ViewHolder
	{
		private TextView mTV_CardNum;//卡号
		private TextView m_Amount;//金额
		private TextView mTV_State;//订单状态
		private TextView mTV_tradeTime;//交易时间
		private TextView dingdan_data;
		private TextView dingdan_week;
	}
}
