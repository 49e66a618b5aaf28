/*
 * Base for one-line name lists. It holds the list and draws each item as the system single-text
 * row, taking the text from the subclass's getName. A null list counts as empty, so the view shows
 * no rows instead of failing.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 单行名称列表(银行、支行、省份、城市);子类给出每项显示的名称
 */
public abstract class NameAdapter<T> extends BaseAdapter {

	private Context context;
	private List<T> datas;

	public NameAdapter(Context context, List<T> datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * Called once per row drawn, and the returned text is shown unchanged.
	 */
	protected abstract String getName(T t);

	@Override
	public int getCount() {
		// Only getCount guards against null; the other methods are reached only when the count is
		// above zero.
		return datas == null ? 0 : datas.size();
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
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getName(datas.get(position)));
		return convertView;
	}
}
