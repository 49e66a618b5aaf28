/*
 * Shows T0 withdrawal records, one row each with amount, fee, time and status, from a list the
 * caller owns. Rows are inflated from the application instance, so the adapter needs no Context
 * argument. An existing row is refilled rather than rebuilt.
 */
package com.selronix.kingpay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvovik.library.CustomApplication;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.T0WaterData;

import java.util.ArrayList;

/**
 * T0 withdrawals: amount, fee, time and state of each.
 */
public class T0StreamAdapter extends BaseAdapter {

    private ArrayList<T0WaterData> datas;

    public T0StreamAdapter(ArrayList<T0WaterData> datas) {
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
        if (convertView == null) {
            // Inflating from the application context uses the application's theme, not the hosting
            // activity's.
            convertView = LayoutInflater.from(CustomApplication.getInstance()).inflate(R.layout.trade_record_item_layout, null);
        }
        T0WaterData data = datas.get(position);
        ((TextView) convertView.findViewById(R.id.amount_tv)).setText(String.format("金额：%s", data.getT0Money()));
        ((TextView) convertView.findViewById(R.id.fee_tv)).setText(String.format("手续费：%s", data.getT0Fee()));
        ((TextView) convertView.findViewById(R.id.trade_time_tv)).setText(data.getT0Time());
        ((TextView) convertView.findViewById(R.id.record_state_tv)).setText(data.getT0Status());
        return convertView;
    }
}
