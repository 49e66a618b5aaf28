/*
 * Application subclass that, on start, records itself as the static instance returned by
 * getInstance and reads the API server URL from the config before any request is made. It also
 * keeps a map of activities keyed by class name, so one screen can look up or finish another.
 */
package com.selronix.kingpay;

import android.app.Activity;

import com.velvovik.library.CustomApplication;
import com.velvovik.library.util.DebugFlag;
import com.selronix.kingpay.cardreader.modle.Utils;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import java.util.HashMap;

public class BrushApplication extends CustomApplication {

    private HashMap<String, Activity> activityMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        HandBrushHttpEngine.URL_API_SERVER = Utils.getConfig("url_api_server");
        DebugFlag.logBugTracer(HandBrushHttpEngine.URL_API_SERVER);
    }

    public static BrushApplication getInstance() {
        return (BrushApplication) BrushApplication.instance;
    }


    public void pushActivity(Activity activity) {
        if (activityMap == null) {
            activityMap = new HashMap<>();
        }
        // Keyed by class name, so a second activity of the same class replaces the first entry.
        activityMap.put(activity.getClass().getName(), activity);
    }

    public Activity getActivity(String clsStr) {
        return activityMap != null && activityMap.containsKey(clsStr) ? activityMap.get(clsStr) : null;
    }

    /**
     * Only forgets the entry; the activity itself is not finished.
     */
    public void destoryActivity(Activity activity) {
        if (activityMap != null && activityMap.containsKey(activity.getClass().getName())) {
            activityMap.remove(activity.getClass().getName());
        }
    }

    /**
     * Finishes the named activity but leaves it in the map unless it is removed through the other
     * overload.
     */
    public void destoryActivity(String clsStr) {
        if (activityMap != null && activityMap.containsKey(clsStr)) {
            activityMap.get(clsStr).finish();
        }
    }

    /**
     * Finishes every stored activity without clearing the map.
     */
    public void destoryAllActivity() {
        for (Activity mActivity : activityMap.values()) {
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

}
