/*
 * Shows ProductData records as rows with name, bought ratio, annual rate, duration in days and
 * minimum amount, plus a donut progress that animates up to the bought ratio. Each bind starts a
 * java.util.Timer whose task hops to the UI thread through the Activity and adds 1 to the progress
 * until it reaches the ratio, then cancels itself. The holder's mTimer field ties a row to its
 * current timer, so a rebind cancels the old timer and any tick still queued from it returns
 * without touching the view. Clicks on the donut go to the listener passed in, with the row
 * position stored as the donut's tag.
 */
package com.selronix.kingpay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ProductData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ManMoneyAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<ProductData> datas;
    private View.OnClickListener listener;
    /**
     * Leaves datas and listener null, and nothing in this class sets them later.
     */
    public ManMoneyAdapter(Activity context) {
        super();
        this.context = context;
    }

    /**
     * The list is held by reference, and one listener is shared by every row's donut.
     */
    public ManMoneyAdapter(Activity context, ArrayList<ProductData> result, View.OnClickListener listener) {
        super();
        this.context = context;
        this.datas = result;
        this.listener = listener;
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

    private class ViewHolder {
        private TextView mTV_Name;
        private TextView mTV_RateBuied; // 已购买比例
        private TextView mTV_TimeLimit;
        private TextView mTV_Profit;
        private TextView mTV_MinAmount;
        private final DonutProgress  mDP_RateBuied;
        /**
         * The timer currently animating this row; checked by queued ticks to tell whether they
         * still own the view.
         */
        private Timer mTimer;


        public ViewHolder(View root) {
            mTV_Name =(TextView)root.findViewById(R.id.name_tv);
            mTV_RateBuied = (TextView)root.findViewById(R.id.rate_buied_tv);
            mTV_TimeLimit = (TextView)root.findViewById(R.id.time_limit_tv);
            mTV_Profit = (TextView)root.findViewById(R.id.rate_of_year_tv);
            mTV_MinAmount = (TextView)root.findViewById(R.id.start_invest_amount_tv);
            mDP_RateBuied = (DonutProgress) root.findViewById(R.id.donut_progress);
        }
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.manage_money_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProductData data = datas.get(position);
        holder.mTV_Name.setText(data.getPro_name());
        // getButRatio is parsed as a Float and rounded to two places, so "37.456" shows
        // "已购买37.46%"; text that is not a number throws NumberFormatException.
        holder.mTV_RateBuied.setText(String.format("已购买%s", String.format("%.2f",Float.valueOf(data.getButRatio())))+"%");
        // The annual rate is stored as a fraction: 0.08 shows as "8.0%", with the product rounded
        // to two decimal places.
        holder.mTV_Profit.setText((Math.round(data.getAnn_rate()*10000.0)/100.0)+"%");

        // A negative duration is clamped to 0 and written back into the record itself, so -3 shows
        // "0天".
        if(data.getPro_duration()<0){
            data.setPro_duration(0);
        }
        holder.mTV_TimeLimit.setText(String.format("%s天", data.getPro_duration()));

        holder.mTV_MinAmount.setText(String.format("%s", data.getMin_inv_money()));
        // Stores the position so the shared click listener can tell which product's donut was
        // tapped.
        holder.mDP_RateBuied.setTag(position);
        holder.mDP_RateBuied.setOnClickListener(listener);
        // A new Timer is created on every bind. It ticks every 30 ms after 50 ms, adding 1 per
        // tick, so reaching 37.5 takes about 38 ticks. The row's previous Timer is cancelled first.
        if (holder.mTimer != null) {
            holder.mTimer.cancel();
        }
        holder.mDP_RateBuied.setProgress(0);
        final Timer timer = new Timer();
        holder.mTimer = timer;
        // A final copy of the holder so the anonymous task classes can capture it.
        final ViewHolder holderCopy = holder;
        // 进度条逐步增长到已购买比例
        TimerTask task = new TimerTask() {
            public void run() {
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        // Compares against this bind's timer: once the row has been rebound,
                        // mTimer points to a newer timer and this stale tick does nothing.
                        if (holderCopy.mTimer != timer) {
                            return;
                        }
                        int progress = holderCopy.mDP_RateBuied.getProgress();

                        // It stops once progress reaches the ratio. A recycled view starts again
                        // from 0.
                        if( progress < Float.valueOf(data.getButRatio()) ){
                            ++progress;
                            holderCopy.mDP_RateBuied.setProgress( progress );
                        }else{
                            timer.cancel();
                        }

                    }
                });
            }
        };
        // Starts ticking 50 ms after the bind and every 30 ms after that, until the task cancels
        // the timer.
        timer.schedule(task, 50, 30);


        return convertView;
    }



}
