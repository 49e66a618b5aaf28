/*
 * Binds a list of AlipayTradeData records to rows that show a fixed Alipay icon, the amount, the
 * fee, the payment time and a coloured status label. getView inflates a row only once and caches
 * its views in a ViewHolder stored as the view tag. It rewrites every field on each bind, so a
 * recycled row always shows the current record.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.AlipayTradeData;

import java.util.ArrayList;

public class AlipayTradeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AlipayTradeData> mDatas;

    public AlipayTradeAdapter(Context context) {
        this.context = context;
        this.mDatas = new ArrayList<AlipayTradeData>();
    }

    public AlipayTradeAdapter(Context context, ArrayList<AlipayTradeData> mDatas) {
        this.context = context;
        // Keeps the caller's list by reference, so the caller changes that list and then calls
        // notifyDataSetChanged to refresh the rows.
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
        // Row ids are just the positions, so an id only has meaning for the current list contents.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout_* attributes on the item layout's root
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.third_water_item_layout, null);
            holder.mIV_Image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.mTV_Amount = (TextView) convertView.findViewById(R.id.amount_tv);
            holder.mTV_CounterFee = (TextView) convertView.findViewById(R.id.counter_fee_tv);
            holder.mTV_TradeTime = (TextView) convertView.findViewById(R.id.trade_time_tv);
            holder.mTV_State = (TextView) convertView.findViewById(R.id.trade_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AlipayTradeData data = mDatas.get(position);
        holder.mIV_Image.setImageResource(R.drawable.zhifubao);
        // The amount passes through Double.valueOf, so it prints in Double form; e.g. an amount of
        // 12 shows as "金额：12.0".
        holder.mTV_Amount.setText(String.format("金额：%s", Double.valueOf(data.getTotal_amount())));
        holder.mTV_CounterFee.setText(String.format("手续费：%s", data.getHand_fee()));
        holder.mTV_TradeTime.setText(data.getGmt_payment());
        String tradeState = data.getTrade_status();
        // Only the exact codes TRADE_SUCCESS (green) and TRADE_CLOSED get their own text; any
        // other status shows the failed text, in the same content_tag_txt_color as closed.
        if (tradeState.equals("TRADE_SUCCESS")) {
            holder.mTV_State.setText("交易成功");
            holder.mTV_State.setTextColor(context.getResources().getColor(R.color.green));
        } else if (tradeState.equals("TRADE_CLOSED")) {
            holder.mTV_State.setText("交易已关闭");
            holder.mTV_State.setTextColor(context.getResources().getColor(R.color.content_tag_txt_color));
        } else {
            holder.mTV_State.setText("交易失败");
            holder.mTV_State.setTextColor(context.getResources().getColor(R.color.content_tag_txt_color));
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView mIV_Image;
        private TextView mTV_Amount;
        private TextView mTV_CounterFee;
        private TextView mTV_TradeTime;
        private TextView mTV_State;

    }

}
