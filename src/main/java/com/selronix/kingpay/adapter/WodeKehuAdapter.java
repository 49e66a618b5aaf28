/*
 * Lists the customers in a KehuData's list, showing date, the name or the given saruId when the
 * name is empty, a verified or unverified label, and a phone number masked when type is "2" or
 * "3". Tapping a row builds a dialog with the customer's name and full phone; its confirm button
 * opens the dialer with that number and cancel dismisses it. The current item, the dialog and its
 * views live in adapter fields that each bind or tap reassigns, so they hold only the most recent
 * one.
 */
package com.selronix.kingpay.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.KehuData;

public class WodeKehuAdapter extends BaseAdapter
{
	private KehuData mDatas;
	
	private Context context;

	/**
	 * Overwritten by each getView call, so it holds the last bound item rather than any one row's
	 * item; the click handlers reread the entry by position instead.
	 */
	KehuData.ListBean data;
	private LayoutInflater layoutInflater;
	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;
	private TextView cancle;
	private TextView sure;
	private View dialog;
	private TextView userName;
	private TextView userPhone;
	private String type;
	private String saruId;
	
	/**
	 * Leaves mDatas, type and saruId null, while getCount and getView read mDatas and type
	 * directly.
	 */
	public WodeKehuAdapter(Context context)
	{
		this.context = context;
	}
	
	/**
	 * type decides in getView whether the phone is masked, and saruId is the name shown for a
	 * customer without one.
	 */
	public WodeKehuAdapter(Context context,KehuData mDatas,String type,String saruId)
	{
		this.context = context;
		this.mDatas = mDatas;
		this.type = type;
		this.saruId = saruId;
	}
	
	@Override
	public int getCount()
	{
		// Both mDatas and its list must be non-null.
		return mDatas.getList().size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return mDatas.getList().get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if(convertView==null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.kehu_list_item, null);
			
			viewHolder.mImg_lev = (ImageView) convertView.findViewById(R.id.kehu_lev);
			viewHolder.mTv_data = (TextView) convertView.findViewById(R.id.kehu_data);
			viewHolder.mTv_name = (TextView) convertView.findViewById(R.id.kehu_name);
			viewHolder.mTv_phone = (TextView) convertView.findViewById(R.id.kehu_phone);
			viewHolder.renzheng = (TextView) convertView.findViewById(R.id.kehu_renzheng);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		data = mDatas.getList().get(position);
		   String phone = data.getPhone();
		   // With x=3 and y=7, an 11-digit number like 13812345678 becomes 138****5678; a phone
		   // shorter than 7 characters is shown as it is.
		   int x = 3; //前段截取的结束位置（不含）
		   int y=7;
		   String d = phone;
		   // phone must be non-null because length() is called on it.
		   if (phone.length() >= y) {
		   String a = phone.substring(0,x);  //获取前三位
		   String c = phone.substring(y);    //获取第八位起的部分
		   d=a+"****"+c; 
		   }
		// type must be non-null; only "2" and "3" get the masked number, any other value shows it
		// in full.
		if(type.equals("2")||type.equals("3")){
			
			viewHolder.mTv_phone.setText(d);
		}else{
			   
			viewHolder.mTv_phone.setText(data.getPhone());
		}
		 
		String name = data.getName();
		// TextUtils.isEmpty treats null and "" alike, and in that case the row shows saruId as the
		// name with the unverified label.
		if (TextUtils.isEmpty(name)){
			viewHolder.mTv_name.setText(saruId);
			viewHolder.renzheng.setText("未认证");
		}else{
			
			viewHolder.mTv_name.setText(data.getName());
			viewHolder.renzheng.setText("已认证");
			
		}
		viewHolder.mTv_data.setText(data.getDate());
		data.getLevel();
		// A new listener is set on each bind, replacing the one a recycled row had, and it
		// captures this call's position.
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				layoutInflater = LayoutInflater.from(context);
				builder =new AlertDialog.Builder(context);
				dialog = layoutInflater.inflate(R.layout.kehu_call_dialog,null);
				// show() on the builder creates and displays the dialog; the result is kept so
				// both buttons can dismiss it.
				alertDialog =builder.setView(dialog).show();
				alertDialog.setCanceledOnTouchOutside(true);
				cancle =(TextView)dialog.findViewById(R.id.cancle);
				sure =(TextView)dialog.findViewById(R.id.sure);
				userName =(TextView)dialog.findViewById(R.id.name);
				userPhone =(TextView)dialog.findViewById(R.id.phone);
				// In the dialog an empty name falls back to the unverified label, while the row
				// itself shows saruId.
				if(mDatas.getList().get(position).getName()==null||"".equals(mDatas.getList().get(position).getName()))
				{
					userName.setText("未认证");
				}
				else
				{
					userName.setText(mDatas.getList().get(position).getName());
				}
			
				
				// The dialog shows the full phone number, whatever type is.
				userPhone.setText(mDatas.getList().get(position).getPhone());
				cancle.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				sure.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {

						// ACTION_DIAL opens the dialer with the number filled in and needs no call
						// permission; the dialog is dismissed before the activity starts.
						Uri uri = Uri.parse("tel:" + mDatas.getList().get(position).getPhone());
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						alertDialog.dismiss();
						context.startActivity(intent);
					}
				});
			}
		});

		return convertView;
	}

	
	/**
	 * Holds the row's views found once per inflated row; getView keeps it as the row's tag.
	 */
	private class ViewHolder
	{
		private ImageView mImg_lev;
		private TextView mTv_data;
		private TextView mTv_name;
		private TextView mTv_phone;
		private TextView renzheng;
	}
	
	
	

}
