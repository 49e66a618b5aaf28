/*
 * Gathers screen-level helpers: device model and OS release strings, a forced version-update
 * dialog, the new-message red dot on a button, and a list menu that launches one intent per row.
 */
package com.selronix.kingpay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.CustomAlertDialogCreater;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.SharedPreferencesUtil;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.AndroidVersion;
import com.selronix.kingpay.net.HandBrushHttpEngine;

/**
 * App helpers.
 */
public class Utils {

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getDeviceOS() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 版本更新提示框:确定后下载新版本,返回键关闭当前界面
	 */
	public static void showVersionUpdateDialog(final Activity activity, final AndroidVersion data) {
		TextView textView = new TextView(activity);
		textView.setTextSize(16);
		textView.setText("发现新版本,请立即更新使用.");
		CustomAlertDialogCreater alertDialogCreater = CustomAlertDialogCreater.build(activity);
		alertDialogCreater.setTitle("版本更新").setView(textView);
		// One back-key listener serves both the update dialog and the later loading dialog; back
		// closes the loading dialog and finishes the activity, so it leaves the screen rather than
		// just closing a dialog.
		final DialogInterface.OnKeyListener backListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					UtilDialog.dismissLoadingDialog(activity);
					activity.finish();
					return true;
				}
				return false;
			}
		};
		alertDialogCreater.setOnPositiveListener(new CustomAlertDialogCreater.DialogBtnListner() {
			@Override
			public void onClick(Dialog dialog) {
				UtilDialog.showDialogLoading(activity, "正在下载", backListener, false);
				HandBrushUtil.downloadApk(activity, data);
			}
		});
		Dialog upVerDialog = alertDialogCreater.create();
		// Not cancelable, so only the positive button or the back listener gets past it.
		upVerDialog.setCancelable(false);
		upVerDialog.setOnKeyListener(backListener);
		upVerDialog.show();
	}

	/**
	 * 消息中心按钮:有新消息时显示红点;并重新获取消息列表,由其结果更新红点
	 */
	public static void newMessage(Context context, final Button msg) {
		// The dot is set at once from the stored flag, then set again when the message request
		// answers; the listener ignores apiId, object and errorId, so it redraws even on error.
		showNewMark(msg);
		HandBrushHttpEngine.getInstance().obtainMessage(new HttpEngine.DataListener() {
			@Override
			public void onReceivedData(int apiId, Object object, int errorId) {
				showNewMark(msg);
			}

			@Override
			public void onRequestStart(int apiId) {
			}

			@Override
			public void onRequestEnd(int apiId) {
			}
		}, 1, 100);
	}

	private static void showNewMark(Button msg) {
		// Only the exact string "true" under isMessage shows the dot; a resource id of 0 removes
		// the right drawable.
		boolean isNew = "true".equals(SharedPreferencesUtil.getValue("isMessage"));
		msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, isNew ? R.drawable.fuwu_msg_new : 0, 0);
	}

	/**
	 * 服务菜单:列表第 i 项打开 intents[i]
	 */
	public static void menu(final Activity activity, String[] labels, final Intent... intents) {
		activity.setContentView(R.layout.activity_fuwu_menu);
		ListView list = (ListView) activity.findViewById(R.id.fuwu_menu_lv);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, labels));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// labels and intents pair by index, so intents needs at least as many entries as
				// labels.
				activity.startActivity(intents[position]);
			}
		});
	}
}
