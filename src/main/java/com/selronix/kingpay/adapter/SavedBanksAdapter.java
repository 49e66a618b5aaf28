/*
 * Backs a list of saved bank cards: getView binds each SavedBanksData to a recycled row showing
 * the bank name, a "credit name:card number" line, a bank icon loaded through Picasso and a delete
 * button. The delete button on every row gets the listener passed to the three-argument
 * constructor and carries its row position as its tag, so that listener can read the tag to learn
 * which entry was tapped.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovik.library.CustomApplication;
import com.velvovik.library.util.Util;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.SavedBanksData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
*
*保存的银行卡
*/
public class SavedBanksAdapter extends BaseAdapter
{
	private ArrayList<SavedBanksData> datas;
	
	private Context context;
	
	private View.OnClickListener listener;
	/**
	 * With this constructor the list starts empty and listener stays null, so the delete buttons
	 * get no click handler.
	 */
	public SavedBanksAdapter(Context context)
	{
		this.context = context;
		this.datas = new ArrayList<SavedBanksData>();
	}
	
	/**
	 * The caller's list is held directly, not copied, so later changes to it are what the adapter
	 * shows.
	 */
	public SavedBanksAdapter(Context context,ArrayList<SavedBanksData> datas,View.OnClickListener listener)
	{
		this.datas = datas;
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public int getCount()
	{
		return datas.size();
	}

	@Override
	public SavedBanksData getItem(int position)
	{
		return datas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is only the position, so it does not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		
		if(convertView==null)
		{
			// Inflates through the application instance from CustomApplication with a null parent,
			// so the row root's layout params are not taken from the list.
			convertView = LayoutInflater.from(CustomApplication.getInstance()).inflate(R.layout.saved_bank_item_layout, null);
			
			viewHolder = new ViewHolder(convertView);
			
			convertView.setTag(viewHolder);
		}
		else 
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SavedBanksData data = datas.get(position);
		
		viewHolder.bankName.setText(data.getBankName());
		viewHolder.cardInfo.setText(data.getCreditName()+":"+data.getCardNum());
		// The tag is set again on every bind because a recycled row's button still holds the
		// position of the row it showed before.
		viewHolder.del.setTag(position);
		viewHolder.del.setOnClickListener(listener);
		
		// The icon is fit inside a 30dp square, converted to pixels by Util.dip2px, and the
		// default picture shows while loading and when loading fails.
		Picasso.with(context).load(data.getBankPicSrc())
		.placeholder(R.drawable.show_default_pic)
		.error(R.drawable.show_default_pic)
		.resize(Util.dip2px(context, 30), Util.dip2px(context, 30))
		.centerInside()
		.into(viewHolder.bankIcon);
		
		return convertView;
	}
	
	/**
	 * Caches the row's views so findViewById runs once per inflated row; getView stores it as the
	 * row's tag and reads it back on reuse.
	 */
	public class ViewHolder
	{
		public final View root;
		public final TextView bankName;//银行名
		public final TextView cardInfo;//信用卡信息
		public final ImageView bankIcon;//银行图标
		/**
		 * The delete button is looked up here; getView attaches the listener given to the
		 * constructor and tags the button with the row position.
		 */
		public final Button del;
		
		public ViewHolder(View root)
		{
			bankName = (TextView) root.findViewById(R.id.bank_name_tv);
			cardInfo = (TextView) root.findViewById(R.id.card_name_num);
			bankIcon = (ImageView) root.findViewById(R.id.bank_img_iv);
			del = (Button) root.findViewById(R.id.delete_button);
			this.root = root;
		}
	}
}
