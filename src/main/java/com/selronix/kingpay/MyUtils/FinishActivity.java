/*
 * Holds two process-wide static activity lists that any code can fill and later finish; this class
 * itself adds, removes and finishes nothing.
 */
package com.selronix.kingpay.MyUtils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FinishActivity {
	public static List<Activity> finishActivity = new ArrayList<Activity>();
	/*
	 * 用户界面销毁activity
	 * */
	public static List<Activity> finishUserActivity = new ArrayList<Activity>();
}
