/*
 * Shows SucessTakeNowData records in a list, one row each, with card number, amount and fee
 * formatted as numbers, status and creation time. Rows are recycled: the first bind of a new row
 * looks up its five text views into a ViewHolder kept as the view's tag, and later binds only
 * reset the texts.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.SucessTakeNowData;

import java.util.ArrayList;

public class TakeSucessRecordAdapter extends BaseAdapter
{
	private ArrayList<SucessTakeNowData> mDatas;
	
	/**
	 * Created once in each constructor from the given context and reused for every row.
	 */
	private LayoutInflater mInflater;
	
	private Context context;
	
	public TakeSucessRecordAdapter(Context context)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = new ArrayList<SucessTakeNowData>();
	}
	
	public TakeSucessRecordAdapter(Context context,ArrayList<SucessTakeNowData> mDatas)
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
			
			// A null parent means the row root's layout params are not taken from the list.
			convertView = mInflater.inflate(R.layout.trade_record_item_layout, null);
			
			holder.mTV_CardNum = (TextView) convertView.findViewById(R.id.card_num_tv);
			holder.mTV_Amount = (TextView) convertView.findViewById(R.id.amount_tv);
			holder.mTV_State = (TextView) convertView.findViewById(R.id.record_state_tv);
			holder.mTV_tradeTime = (TextView) convertView.findViewById(R.id.trade_time_tv);
			holder.mTV_Fee = (TextView) convertView.findViewById(R.id.fee_tv);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		SucessTakeNowData data = mDatas.get(position);
		holder.mTV_CardNum.setText(data.getPan());
		// The amount string is parsed with Double.valueOf and printed with grouping and two
		// decimals, so "1234.5" shows as 1,234.50 in a locale using comma grouping; a value that
		// is not a number throws NumberFormatException.
		holder.mTV_Amount.setText(String.format("金额：%,.2f", Double.valueOf(data.getCash_amount())));
		holder.mTV_State.setText(data.getCash_status());
		holder.mTV_tradeTime.setText(data.getCreate_time());
		// The fee goes through the same parse and format as the amount, so it must also be
		// numeric.
		holder.mTV_Fee.setText(String.format("手续费：%,.2f", Double.valueOf(data.getCash_fee())));
		return convertView;
	}
	
	/**
	 * Holds the five text views found once per inflated row; getView keeps it as the row's tag.
	 */
	private class ViewHolder
	{
		private TextView mTV_CardNum;//卡号
		private TextView mTV_Amount;//金额
		private TextView mTV_State;//订单状态
		private TextView mTV_tradeTime;//交易时间
		private TextView mTV_Fee;//手续费
	}
}
