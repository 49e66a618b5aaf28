/*
 * Feeds an expandable list in which each Persion is a group row showing getYue(). Each entry of
 * that Persion's getC() list is a child row with business type, weekday plus date, and amount.
 * Counts and items are read straight from the shared list on every call, so it must not change
 * without a refresh. Rows are inflated only when no recycled view is given, and are then refilled.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selronix.kingpay.R;
import com.selronix.kingpay.data.LirunItem;
import com.selronix.kingpay.data.Persion;

import java.util.ArrayList;

/**
 * Expandable list of profit rows: each Persion is a group whose getC() list holds the LirunItem
 * children.
 */
public class LirunAdapter extends BaseExpandableListAdapter
{
	ArrayList<Persion> list;
	Context context;

	public LirunAdapter(Context context, ArrayList<Persion> list)
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Both index levels go straight to the lists, so a stale position throws
		// IndexOutOfBoundsException.
		return list.get(groupPosition).getC().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			// Inflated with a null parent, so layout parameters on lirun_citem's root are not
			// applied.
			view = LayoutInflater.from(context).inflate(R.layout.lirun_citem, null);
		}
		LirunItem item = (LirunItem) getChild(groupPosition, childPosition);
		((TextView) view.findViewById(R.id.lirun_type_tv)).setText(item.getBiz_type());
		((TextView) view.findViewById(R.id.lirun_date_tv)).setText(item.getDayOfWeek() + " " + item.getTransDate());
		((TextView) view.findViewById(R.id.lirun_amount_tv)).setText(item.getAmount());
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A group whose getC() list is empty shows no children.
		return list.get(groupPosition).getC().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.lirun_parent, null);
		}
		((TextView) view.findViewById(R.id.lirun_yue_tv)).setText(list.get(groupPosition).getYue());
		return view;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Children are selectable, so child clicks reach an OnChildClickListener.
		return true;
	}
}
