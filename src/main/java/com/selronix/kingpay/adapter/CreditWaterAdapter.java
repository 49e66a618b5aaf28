/*
 * Binds credit-card payment records to rows with the recipient name, amount, card number and trade
 * time. Each row is inflated once, and its four TextViews are cached in a ViewHolder kept as the
 * view tag. All four texts are rewritten on every bind, so a recycled row never keeps another
 * record's values.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.CreditWaterData;

import java.util.ArrayList;
import java.util.List;

public class CreditWaterAdapter extends BaseAdapter {

    private Context context;
    private List<CreditWaterData> datas;

    public CreditWaterAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<CreditWaterData>();
    }

    public CreditWaterAdapter(Context context, List<CreditWaterData> datas) {
        this.context = context;
        // Stores the caller's list itself, not a copy, so notifyDataSetChanged is needed after
        // changing it.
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
            holder = new ViewHolder();
            // Inflating with a null parent drops the layout_* attributes of the item layout's
            // root.
            convertView = LayoutInflater.from(context).inflate(R.layout.credit_pay_water_item_layout, null);
            holder.mTV_Name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.mTV_Amount = (TextView) convertView.findViewById(R.id.amount_tv);
            holder.mTV_CardNum = (TextView) convertView.findViewById(R.id.card_num_tv);
            holder.mTV_TradeTime = (TextView) convertView.findViewById(R.id.trade_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CreditWaterData data = datas.get(position);
        holder.mTV_Name.setText(data.getTrade_in_name());
        holder.mTV_Amount.setText(String.format("金　额：%s", data.getTrade_money()));
        holder.mTV_CardNum.setText(data.getTrade_card_in());
        holder.mTV_TradeTime.setText(data.getTrade_time());

        return convertView;
    }

    private class ViewHolder {
        private TextView mTV_Name;
        private TextView mTV_Amount;
        private TextView mTV_CardNum;
        private TextView mTV_TradeTime;


    }
}
