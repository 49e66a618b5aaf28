/*
 * Lists NoCardInfo cards with bank name, masked number and a radio button, keeping at most one row
 * checked through the index field. Checking a new row broadcasts that card's number, cvv2, phone
 * and expiry with action "action.NoCardInfo", stores the position in index and redraws, after
 * which each row's checked state is derived from index alone. A long press passes the card's id to
 * an optional OnDeleteListener, which is attached only to rows bound after it was set.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.NoCardInfo;

import java.util.ArrayList;

public class NoCardAdapter extends BaseAdapter {
   
    private  OnDeleteListener onDeleteListener;
    /**
     * -1 means no card is chosen; only the check listener changes it.
     */
    private int index = -1;
    private Context mContext;
    private ArrayList<NoCardInfo> mDatas;
    private ArrayList<Integer> num = new ArrayList<Integer>();

	private LayoutInflater mInflater;

    /**
     * Receives the long-pressed row view and that card's id.
     */
    public interface OnDeleteListener{   
        public void delete(View v, String delete) ;   
    }   
  
    // 提供set方法  
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
		this.onDeleteListener = onDeleteListener;
	}

	public NoCardAdapter(Context mContext, ArrayList<NoCardInfo> list) {
		
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
        this.mDatas =list;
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
        return position;
    }

    private class ViewHolder {  
        TextView mTV_Name;  
        TextView mTV_Num;  
        RadioButton selectBtn;
    }  

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null)
        {   
        	   convertView = mInflater.inflate(R.layout.nocard_item, null);  
               holder = new ViewHolder();  
               holder.mTV_Name = (TextView) convertView.findViewById(R.id.nocard_bankname);  
               holder.mTV_Num = (TextView) convertView.findViewById(R.id.nocard_number);
               holder.selectBtn = (RadioButton) convertView.findViewById(R.id.nocard_cek);
               convertView.setTag(holder);  
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Returning false from onLongClick leaves the long press unconsumed, so other handlers on
        // the row may still run.
        if (onDeleteListener != null) {
        	convertView.setOnLongClickListener(new View.OnLongClickListener()
   		 {
   			@Override
   			public boolean onLongClick(View v)
   			{
   				// The record is read at press time by the captured position, so the list must
   				// still hold that position.
   				String id = mDatas.get(position).getId();
   				 onDeleteListener.delete(v,id);
   				return false;
   			}
   		 });	
		}

        NoCardInfo entity = mDatas.get(position);
        final String cardNum = entity.getCardNum();
        // A number longer than four characters shows a fixed mask plus its last four, e.g.
        // "6222021234567890" becomes "**** **** **** 7890"; four or fewer show unchanged. A null
        // number throws here.
        if (cardNum.length()>4) {
        	 String str = cardNum.substring(cardNum.length()-4, cardNum.length());
        	 holder.mTV_Num.setText("**** **** **** " + str);
		}else {
			holder.mTV_Num.setText(cardNum);
		}
       
       
      
        holder.mTV_Name.setText(entity.getBankName());
   
        // The listener is set before setChecked below, so restoring the checked state fires it;
        // the index != position test keeps the already chosen row from broadcasting again.
        holder.selectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{				if (isChecked && index != position) {
					Intent intent = new Intent();
					intent.putExtra("cardName",mDatas.get(position).getCardNum());
					intent.putExtra("cvv2", mDatas.get(position).getCvv2());
					intent.putExtra("phone", mDatas.get(position).getPhone());
					intent.putExtra("expData", mDatas.get(position).getExpDate());
					intent.setAction("action.NoCardInfo");
					// 卡信息只发给本应用
					intent.setPackage(mContext.getPackageName());
					mContext.sendBroadcast(intent);  
					// After index moves, notifyDataSetChanged rebinds every row, and the
					// previously chosen row is unchecked by the index comparison.
					index   =   position;  
			        notifyDataSetChanged();  
					
				}
				
				
			}
		});
        
       if(index   ==   position){  
           holder.selectBtn.setChecked(true);  
       }  else {
    	   holder.selectBtn.setChecked(false);  
       }
     

        return convertView;

    }


	
}
