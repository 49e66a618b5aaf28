/*
 * Lists TransAccountWaterData transfer entries, binding each to a recycled row with name, bank
 * card number, amount, fee and transfer time. Values are shown as the strings the data holds, with
 * only a label put in front, and the fee line is blanked when the rate is empty.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.TransAccountWaterData;

import java.util.ArrayList;

public class TransAdapter extends BaseAdapter
{
	private Context context;
	
	private ArrayList<TransAccountWaterData> mDatas;
	
	public TransAdapter(Context context)
	{
		this.context = context;
		this.mDatas = new ArrayList<TransAccountWaterData>();
	}
	
	/**
	 * The caller's list is held directly, not copied, so changes to it show on the next redraw.
	 */
	public TransAdapter(Context context,ArrayList<TransAccountWaterData> mDatas)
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
		// The id is only the position, so it does not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// A null convertView means no row is available for reuse: inflate one, look up its five
		// text views once and keep the holder as its tag; otherwise take the stored holder back.
		if(convertView==null)
		{
			viewHolder = new ViewHolder();
			// Inflating with a null parent leaves the row root's layout params unset by the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.trans_account_water_item_layout, null);
			
			viewHolder.mTV_Name = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.mTV_CardNum = (TextView) convertView.findViewById(R.id.card_num_tv);
			viewHolder.mTV_Amount = (TextView) convertView.findViewById(R.id.amount_tv);
			viewHolder.mTV_CounterFee = (TextView) convertView.findViewById(R.id.counter_fee_tv);
			viewHolder.mTV_TradeTime = (TextView) convertView.findViewById(R.id.trade_time_tv);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TransAccountWaterData data = mDatas.get(position);
		viewHolder.mTV_Name.setText(data.getName());
		viewHolder.mTV_CardNum.setText(data.getBankCardNo());
		// %s prints the amount string as it is, with no number formatting, and a null amount shows
		// as "null".
		viewHolder.mTV_Amount.setText(String.format("金　额：%s",data.getTransferMoney()));
		
		// When the rate is empty the fee view is cleared, so a recycled row does not keep the previous
		// item's fee text.
		if(!TextUtils.isEmpty(data.getTransferRate()))
		{
			viewHolder.mTV_CounterFee.setText(String.format("手续费：%s",data.getTransferRate()));
		}
		else
		{
			viewHolder.mTV_CounterFee.setText("");
		}
		viewHolder.mTV_TradeTime.setText(data.getTransferTime());
		return convertView;
	}
	
	
	
	/**
	 * Holds the text views found once per inflated row; getView keeps it as the row's tag.
	 */
	private class ViewHolder
	{
		private TextView mTV_Name;
		private TextView mTV_CardNum;
		private TextView mTV_Amount;
		private TextView mTV_CounterFee;
		private TextView mTV_TradeTime;
	}
}
