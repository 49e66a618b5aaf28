/*
 * Application subclass that at startup saves the application context and itself in static fields
 * and sets the API server URL from the config key url_api_server. It also keeps a map from
 * activity class name to activity, so other code can look up or finish activities by class.
 */
package com.selronix.kingpay.MyUtils;

import android.app.Activity;
import android.content.Context;

import com.velvovik.library.CustomApplication;
import com.velvovik.library.util.DebugFlag;
import com.selronix.kingpay.cardreader.modle.Utils;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import java.util.HashMap;

public class MyApplication extends CustomApplication {
	private static Context m_context;
	private HashMap<String, Activity> activityMap = new HashMap<String, Activity>();

	public static Context getContext() {
		return m_context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		m_context = getApplicationContext();
		instance = this;
		HandBrushHttpEngine.URL_API_SERVER = Utils
				.getConfig("url_api_server");
		DebugFlag.logBugTracer(HandBrushHttpEngine.URL_API_SERVER);
	}

	public static MyApplication getInstance() {
		return (MyApplication) instance;
	}

	public void pushActivity(Activity activity) {
		if (activityMap == null) {
			activityMap = new HashMap<String, Activity>();
		}
		// The map is keyed by class name, so pushing a second instance of the same class replaces
		// the first.
		activityMap.put(activity.getClass().getName(), activity);
	}

	public Activity getActivity(String clsName) {
		Activity activity = null;

		if (activityMap != null && activityMap.containsKey(clsName)) {
			activity = activityMap.get(clsName);
		}

		return activity;
	}

	public void destoryActivity(Activity activity) {
		if (activityMap != null
				&& activityMap.containsKey(activity.getClass().getName())) {
			// This only removes the entry; the activity is not finished here.
			activityMap.remove(activity.getClass().getName());
		}
	}

	public void destoryActivity(String clsName) {
		if (activityMap != null && activityMap.containsKey(clsName)) {
			// This finishes the activity but leaves its entry in the map.
			activityMap.get(clsName).finish();
		}
	}

	public void destoryAllActivity() {
		for (Activity activity : activityMap.values()) {
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
