/*
 * Lists messages, one row each with name, content and time, read either from the adapter's own
 * empty list or from a list the caller shares. Rows are recycled through a ViewHolder kept in the
 * row tag, so the three view lookups happen once per inflated row.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.MessageData;

import java.util.ArrayList;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MessageData> datas;

	public MessageAdapter(Context context) {
		this.context = context;
		// Starts with an empty list, so getCount is 0.
		this.datas = new ArrayList<MessageData>();
	}

	public MessageAdapter(Context context, ArrayList<MessageData> datas) {
		this.context = context;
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
			// Inflated without a parent, so layout parameters on the row root are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item_layout, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.msg_item_name_tv);
			holder.content = (TextView) convertView.findViewById(R.id.msg_item_content_tv);
			holder.time = (TextView) convertView.findViewById(R.id.msg_item_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageData data = datas.get(position);
		holder.name.setText(data.getMsName());
		holder.content.setText(data.getMsContent());
		// The time is shown exactly as getMsTime returns it, with no formatting here.
		holder.time.setText(data.getMsTime());
		return convertView;
	}

	private class ViewHolder {
		private TextView name, content, time;
	}
}
