/*
 * Lists repayment cards as a bank name plus a masked card number, reusing row views through a
 * ViewHolder tag. The LayoutInflater is created once per adapter, in the constructor.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.NoCardInfo;

import java.util.ArrayList;

public class CreditRepaymentAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<NoCardInfo> mDatas;

	public CreditRepaymentAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = new ArrayList<NoCardInfo>();
	}

	public CreditRepaymentAdapter(Context context,
			ArrayList<NoCardInfo> mDatas) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.credit_repayment_item, null);
			holder = new ViewHolder();
			holder.mTV_Name = (TextView) convertView.findViewById(R.id.credit_bankname);
			holder.mTV_Num = (TextView) convertView.findViewById(R.id.credit_number);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		NoCardInfo info = mDatas.get(position);
		String cardNum = info.getCardNum();
		// Masks numbers longer than four characters whatever their length, e.g. "1234567890123456"
		// becomes "**** **** **** 3456"; numbers of four or fewer characters are shown as they
		// are.
		if(cardNum.length() > 4){
			// substring(length - 4, length) gives the last four characters.
			String lastFour = cardNum.substring(cardNum.length() - 4, cardNum.length());
			holder.mTV_Num.setText("**** **** **** " + lastFour);
		}else{
			holder.mTV_Num.setText(info.getCardNum());
		}
		holder.mTV_Name.setText(info.getBankName());
		
		return convertView;
	}

	private class ViewHolder {
		TextView mTV_Name;
		TextView mTV_Num;
	}
}
