/*
 * Shows NoCardItemData trade records as rows of amount, fee text, trade time and a success or
 * failure state. Inflation and resource lookups go through CustomApplication.getInstance() instead
 * of a Context passed in.
 */
package com.selronix.kingpay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvovik.library.CustomApplication;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.NoCardItemData;

import java.util.ArrayList;

public class NoCardWaterAdapter extends BaseAdapter {

    private ArrayList<NoCardItemData> datas;

    /**
     * Leaves datas null; only the other constructor sets it.
     */
    public NoCardWaterAdapter() {

    }

    public NoCardWaterAdapter(ArrayList<NoCardItemData> result) {
        super();
        this.datas = result;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(CustomApplication.getInstance()).inflate(R.layout.water_bill_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NoCardItemData tradeInfoEntity = datas.get(position);
        // The fee is always shown as "0.0", whatever the record holds.
        holder.counterfeetv.setText("0.0");
        // The amount is divided by 100.0 before display, so 12345 shows "123.45" and 500 shows
        // "5.0".
        holder.tradecashtv.setText(String.valueOf(tradeInfoEntity.getAmount()/100.0));

        holder.tradetimetv.setText(tradeInfoEntity.getTradetime1());
        String state  = tradeInfoEntity.getStatus();
        // 状态为2表示交易成功
        if("2".equals(state)){
            holder.tradestate.setTextColor(CustomApplication.getInstance().getResources().getColor(R.color.color_green));
            holder.tradestate.setText("交易成功");
        }else{
            holder.tradestate.setTextColor(CustomApplication.getInstance().getResources().getColor(R.color.content_tag_txt_color));
            holder.tradestate.setText("交易失败");
        }

        return convertView;
    }

    /**
     * Finds the four text views once per inflated row and keeps them with the row's root view.
     */
    public class ViewHolder {
        public final TextView tradecashtv;
        public final TextView counterfeetv;
        public final TextView tradetimetv;
        public final TextView tradestate;
        public final View root;

        public ViewHolder(View root) {
            tradecashtv = (TextView) root.findViewById(R.id.trade_cash_tv);
            counterfeetv = (TextView) root.findViewById(R.id.counter_fee_tv);
            tradetimetv = (TextView) root.findViewById(R.id.trade_time_tv);
            tradestate = (TextView) root.findViewById(R.id.trade_state_tv);
            this.root = root;
        }
    }

}
