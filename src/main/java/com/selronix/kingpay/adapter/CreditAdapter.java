/*
 * Shows a list of credit-card bank names, each with its bank logo. getView reuses row views
 * through a ViewHolder stored as the view tag. It picks the logo by comparing the name string with
 * a fixed set of names, and it always sets the name text.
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

import java.util.ArrayList;
import java.util.List;

/**
 * doc 信用卡银行列表适配器
 */

public class CreditAdapter extends BaseAdapter {

    private Context context;
    private List<String> mCredits;

    public CreditAdapter(Context context) {
        this.context = context;
        this.mCredits = new ArrayList<String>();
    }

    public CreditAdapter(Context context, List<String> mCredits) {
        this.context = context;
        // The list is held by reference, so the rows reflect its current contents after
        // notifyDataSetChanged.
        this.mCredits = mCredits;
    }

    @Override
    public int getCount() {
        return mCredits.size();
    }

    @Override
    public Object getItem(int position) {
        return mCredits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, e.g. the third bank has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.credit_item_layout, null);
            holder = new ViewHolder();
            holder.mIV_BankIcon = (ImageView) convertView.findViewById(R.id.bank_icon_flag_iv);
            holder.mTV_BankName = (TextView) convertView.findViewById(R.id.bank_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String bankName = mCredits.get(position);
        // Matching uses exact equality on the full Chinese bank name, so a name with extra spaces
        // or in a different form matches no case.
        switch (bankName) {
            case "工商银行":
                holder.mIV_BankIcon.setImageResource(R.drawable.business_circles);
                break;

            case "建设银行":
                holder.mIV_BankIcon.setImageResource(R.drawable.bulid);
                break;

            case "交通银行":
                holder.mIV_BankIcon.setImageResource(R.drawable.traffic);
                break;

            case "民生银行":
                holder.mIV_BankIcon.setImageResource(R.drawable.minsheng);
                break;

            case "农业银行":
                holder.mIV_BankIcon.setImageResource(R.drawable.agricultural_bank);
                break;

            case "兴业银行":
                holder.mIV_BankIcon.setImageResource(R.drawable.industrial_bank);
                break;

            case "邮政银行":
                holder.mIV_BankIcon.setImageResource(R.drawable.post_office);
                break;

            case "招商银行":
                holder.mIV_BankIcon.setImageResource(R.drawable.zhousahng);
                break;

            case "中国银行":
                holder.mIV_BankIcon.setImageResource(R.drawable.china);
                break;

            case "中信银行":
                holder.mIV_BankIcon.setImageResource(R.drawable.citic);
                break;

            // An unmatched name clears the icon view, so a recycled row shows no earlier logo.
            default:
                holder.mIV_BankIcon.setImageDrawable(null);
                break;
        }
        // The name text is set for every row, matched or not.
        holder.mTV_BankName.setText(bankName);

        return convertView;
    }

    /**
     * Holds the two views found once at inflation, so rebinding a row needs no findViewById.
     */
    private class ViewHolder {
        private ImageView mIV_BankIcon;
        private TextView mTV_BankName;
    }

}
