/*
 * Gives activities shared helpers: a toast and debug log, an empty header map, and one lazily
 * created Volley queue that network() feeds and onDestroy() stops, cancels and drops, plus a
 * shared error listener that logs the error and shows a toast.
 */
package com.selronix.kingpay.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.zy.log.ZYLog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends Activity{
	
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// showToast reads this field, so it works only after onCreate has run.
		this.context = this;
	}
	
	
	protected void showToast(String content){
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
	
	protected void debugLog(String message){
		Log.d("debug", message);
	}
	
	//添加默认生成的请求头
	protected Map<String,String> getDefaultHeaders(){
		Map<String, String> map = new HashMap<String, String>();
		return map;
	}
		//网络请求统一处理入口
	protected <T> void network(Request<T>request){
		// The queue is created on first use, and again after onDestroy has set it to null.
		if(mRequestQueue == null){
			mRequestQueue = Volley.newRequestQueue(this);
		}
		mRequestQueue.add(request);
		// start() runs on every call, not only when the queue is new.
		mRequestQueue.start();
	}
	
	 //将网络统一处理交给volley
	 private RequestQueue mRequestQueue;

		protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ZYLog.e(error.getMessage(), error.getCause());
				showToast("network error");
			}
		};

		@Override
		protected void onDestroy() {
			super.onDestroy();
			if(mRequestQueue != null){
				mRequestQueue.stop();
				// cancelAll(this) removes only requests whose tag is this activity.
				mRequestQueue.cancelAll(this);
				mRequestQueue = null;
			}
		}
		
}
