/*
 * Shows download progress and failure for a new app version in one status-bar notification under a
 * single fixed id, so each call replaces the previous notice and the static clear removes it. The
 * singleton holds no state, and every call looks up the system NotificationManager through the
 * application instance.
 */
package com.selronix.kingpay.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.velvovik.library.CustomApplication;

/**
 * 新版本下载的通知栏提示
 */
public class NotifyManager {

	private static final int ID_DOWNLOAD = 1;
	private static NotifyManager instance;

	public static synchronized NotifyManager getInstance() {
		if (instance == null) {
			instance = new NotifyManager();
		}
		return instance;
	}

	private static NotificationManager manager() {
		return (NotificationManager) CustomApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private void notify(String title, String text, int percent) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(CustomApplication.getInstance())
				.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title).setContentText(text);
		// A negative percent, as the failure notice passes, shows no progress bar.
		if (percent >= 0) {
			builder.setProgress(100, percent, false);
		}
		manager().notify(ID_DOWNLOAD, builder.build());
	}

	public void setNewAppDownloadNotification(String fileName, int percent) {
		notify(fileName, percent + "%", percent);
	}

	public static void clearNewAppDownloadNotification() {
		manager().cancel(ID_DOWNLOAD);
	}

	public void setDownloadFailedNotification() {
		notify("下载失败", "新版本下载失败", -1);
	}
}
