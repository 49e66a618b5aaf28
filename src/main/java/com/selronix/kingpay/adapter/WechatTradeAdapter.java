/*
 * Lists WeChatTradeData trades, binding each to a recycled row with an amount converted from
 * cents, the fee, trade time and a state label. The trade_state string picks both the label and
 * its color: "SUCCESS" gets the success label in green, "CLOSED" the closed label, and anything
 * else the failed label; the last two share a color.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.WeChatTradeData;

import java.util.ArrayList;

//交易记录：微信交易记录

public class WechatTradeAdapter extends BaseAdapter
{
	private ArrayList<WeChatTradeData> mDatas;
	
	private Context context;
	
	/**
	 * The list starts empty here; the two-argument constructor holds the caller's list directly.
	 */
	public WechatTradeAdapter(Context context)
	{
		this.context = context;
		this.mDatas = new ArrayList<WeChatTradeData>();
	}
	
	public WechatTradeAdapter(Context context,ArrayList<WeChatTradeData> mDatas)
	{
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if(convertView==null)
		{
			viewHolder = new ViewHolder();
			// Inflating with a null parent leaves the row root's layout params unset by the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.third_water_item_layout, null);
			
			viewHolder.mTV_Amount = (TextView) convertView.findViewById(R.id.amount_tv);
			viewHolder.mTV_CounterFee = (TextView) convertView.findViewById(R.id.counter_fee_tv);
			viewHolder.mTV_TradeTime = (TextView) convertView.findViewById(R.id.trade_time_tv);
			viewHolder.mTV_State = (TextView) convertView.findViewById(R.id.trade_state_tv);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		WeChatTradeData data = mDatas.get(position);
		// total_fee is read as an amount in cents, so "1234" shows as 12.34; %.2f prints the double
		// with two decimals, so 1000 shows as "10.00", and a non-numeric value throws.
		viewHolder.mTV_Amount.setText(String.format("金额：%.2f", Double.valueOf(data.getTotal_fee())/100.0));
		// Unlike the amount, the fee is printed as the string it is, with no division or rounding.
		viewHolder.mTV_CounterFee.setText(String.format("手续费：%s", data.getHand_fee()));
		viewHolder.mTV_TradeTime.setText(data.getTrade_time());
		// equals is called on this value, so trade_state must not be null.
		String tradeState = data.getTrade_state();
		if(tradeState.equals("SUCCESS"))
		{
			viewHolder.mTV_State.setText("交易成功");
			// Text color is set in every branch, so a recycled row never keeps the previous
			// state's color.
			viewHolder.mTV_State.setTextColor(context.getResources().getColor(R.color.green));
		}
		else if(tradeState.equals("CLOSED"))
		{
			viewHolder.mTV_State.setText("交易已关闭");
			viewHolder.mTV_State.setTextColor(context.getResources().getColor(R.color.content_tag_txt_color));
		}
		else
		{
			// Any other value, including an empty string or lower-case "success", lands here.
			viewHolder.mTV_State.setText("交易失败");
			viewHolder.mTV_State.setTextColor(context.getResources().getColor(R.color.content_tag_txt_color));
		}
		return convertView;
	}
	
	
	
	private class ViewHolder
	{
		private TextView mTV_Amount;
		private TextView mTV_CounterFee;
		private TextView mTV_TradeTime;
		private TextView mTV_State;
	}
	

}
