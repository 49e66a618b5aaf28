/*
 * Drives an expandable list in which each question is a group with exactly one child: the answer
 * at the same index. The two lists must be in matching order, and answers must be at least as long
 * as questions, or expanding a group throws. Group and child rows share one helper that reuses a
 * recycled view or inflates the given layout. That helper casts the row root to TextView, so both
 * layouts must be a single TextView.
 */
package com.selronix.kingpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selronix.kingpay.R;

import java.util.List;

/**
 * 常见问题适配器:每个问题一个答案
 */
public class CommonQuestionAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> questions;
	private List<String> answers;

	public CommonQuestionAdapter(Context context, List<String> questions, List<String> answers) {
		this.context = context;
		this.questions = questions;
		this.answers = answers;
	}

	@Override
	public int getGroupCount() {
		return questions.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child, the answer at the group's index; childPosition is ignored elsewhere
		// for the same reason.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return questions.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return answers.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only child 0 exists in any group, so every child id is 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return text(R.layout.question_group_item, convertView, questions.get(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return text(R.layout.question_child_item, convertView, answers.get(groupPosition));
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Answers are display-only; tapping a question still toggles its group.
		return false;
	}

	private View text(int layout, View convertView, String text) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}
		((TextView) convertView).setText(text);
		return convertView;
	}
}
