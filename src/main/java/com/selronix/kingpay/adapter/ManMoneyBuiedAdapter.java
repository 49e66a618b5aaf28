/*
 * Lists wealth-product purchases, one row each with product name, invested amount, income,
 * settlement status and date. One constructor starts with its own empty list; the other shares the
 * caller's list. Rows are recycled through a ViewHolder stored in the row tag.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ManMoneyBuiedWater;

import java.util.ArrayList;

/**
 * 理财购买记录适配器
 */
public class ManMoneyBuiedAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ManMoneyBuiedWater> datas;

	public ManMoneyBuiedAdapter(Context context) {
		this.context = context;
		this.datas = new ArrayList<ManMoneyBuiedWater>();
	}

	public ManMoneyBuiedAdapter(Context context, ArrayList<ManMoneyBuiedWater> datas) {
		this.context = context;
		// Shares the caller's list, so the caller's changes appear after notifyDataSetChanged.
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so layout parameters on the row root are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.man_money_buied_item_layout, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.buied_name_tv);
			holder.money = (TextView) convertView.findViewById(R.id.buied_money_tv);
			holder.income = (TextView) convertView.findViewById(R.id.buied_income_tv);
			holder.status = (TextView) convertView.findViewById(R.id.buied_status_tv);
			holder.date = (TextView) convertView.findViewById(R.id.buied_date_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ManMoneyBuiedWater data = datas.get(position);
		holder.name.setText(data.getPro_name());
		// The value goes as is between 投资 and 元: "1000" shows as "投资1000元". Income follows the
		// same pattern with 收益.
		holder.money.setText(String.format("投资%s元", data.getInv_money()));
		holder.income.setText(String.format("收益%s元", data.getInv_income()));
		holder.status.setText(data.getSetleteSatus());
		holder.date.setText(data.getInvDate2());
		return convertView;
	}

	private class ViewHolder {
		private TextView name, money, income, status, date;
	}
}
