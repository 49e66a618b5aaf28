/*
 * Builds a titled AlertDialog around a fresh ListView using the adapter and click listener set
 * beforehand. Both must be set before create, since each create reads the fields at that moment;
 * the caller shows and dismisses the result.
 */
package com.selronix.kingpay.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Builds the "选择刷卡器" dialog: a list of card readers; the caller shows and dismisses it.
 */
public class BlueToothDialogCreater {

	private Context context;
	private BaseAdapter mAdapter;
	private AdapterView.OnItemClickListener listener;

	public BlueToothDialogCreater(Context context) {
		this.context = context;
	}

	public void setmAdapter(BaseAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

	public void setListItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	public Dialog create() {
		ListView listView = new ListView(context);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(listener);
		return new AlertDialog.Builder(context).setTitle("选择刷卡器").setView(listView).create();
	}
}
