/*
 * Feeds a flat list of FailDingdan records into rows of dingdan_shenghe_item, one row per record
 * in list order. getView reuses a row through the ViewHolder stored in its tag, then sets the
 * channel icon from the record's type and fills in weekday, time and amount. The one-argument
 * constructor starts an empty private list that nothing in the class adds to, so that adapter
 * reports zero rows.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.FailDingdan;

import java.util.ArrayList;

public class FailDingdanAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FailDingdan> mDatas;

    public FailDingdanAdapter(Context context) {
        super();
        this.context = context;
        this.mDatas = new ArrayList<FailDingdan>();
    }

    public FailDingdanAdapter(Context context, ArrayList<FailDingdan> result) {
        super();
        this.context = context;
        // The list is held by reference, not copied.
        this.mDatas = result;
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
        // Ids are just row positions, so a record's id changes when earlier records are inserted
        // or removed.
        return position;
    }

    /**
     * Caches the four child views found once per inflated row, so a rebind needs no findViewById
     * calls.
     */
    private class ViewHolder {
        private ImageView fail_type;
        private TextView fail_week;
        private TextView fail_data;
        private TextView fail_money;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final ViewHolder holder;
        // Only a fresh row is inflated and tagged; a recycled row gets back the holder set in its
        // tag here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dingdan_shenghe_item, null);
            holder.fail_type = (ImageView) convertView
                    .findViewById(R.id.fail_dingdan_type);
            holder.fail_week = (TextView) convertView
                    .findViewById(R.id.fail_dingdan_week);
            holder.fail_data = (TextView) convertView
                    .findViewById(R.id.fail_dingdan_data);
            holder.fail_money = (TextView) convertView
                    .findViewById(R.id.fail_dingdan_amout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FailDingdan item = mDatas.get(position);
        String type = item.getType();
        // Unknown or empty types show no icon. Unlike DingDanAdapter, "zfb"
        // always gets the same icon here.
        holder.fail_type.setImageDrawable(null);
        if (!TextUtils.isEmpty(type)) {
            if ("wk".equals(type)) {
                holder.fail_type.setImageResource(R.drawable.dingdan_wuka);
            } else if ("wx".equals(type)) {
                holder.fail_type.setImageResource(R.drawable.dingdan_weixin);
            } else if ("sk".equals(type)) {
                holder.fail_type.setImageResource(R.drawable.dingdan_shuaka);
            } else if ("zfb".equals(type)) {
                holder.fail_type.setImageResource(R.drawable.dingdan_zhifubao);
            }
        }
        // Set on every bind so a recycled row never shows the previous record's texts.
        holder.fail_week.setText(item.getDayOfWeek());
        holder.fail_data.setText(item.getTradeTime());
        holder.fail_money.setText(item.getAmt());

        return convertView;
    }

}
