/*
 * Base fragment that gives subclasses a Volley request queue created on first use, a shared error
 * listener that logs and shows a toast, and small toast and log helpers. The queue is built on the
 * first network call and torn down in onDestroy or Destroy. After that, the next call builds a new
 * queue.
 */
package com.selronix.kingpay.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import cn.zy.log.ZYLog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment {


	Context context;
	private RequestQueue mRequestQueue;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// showToast and network both use this context, so they need onCreate to have run first.
		context = getActivity();

	}

	protected DisplayImageOptions options;
	protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError arg0) {
			ZYLog.e(arg0.getMessage(), arg0.getCause());
			showToast("network error");
		}
	};

	protected void showToast(String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	protected void debugLog(String str) {
		Log.d("debug", str);
	}
	
	/**
	 * 通用请求头
	 */
	protected Map<String, String> getDefaultHeaders() {
		// Returns a new empty map on each call, so callers can add to it without affecting one
		// another.
		HashMap<String, String> map = new HashMap<String, String>();
		return map;
	}

	/**
	 * Volley 封装请求
	 */
	protected <T> void network(Request<T> request) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		mRequestQueue.add(request);
		mRequestQueue.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			mRequestQueue.stop();
			// cancelAll(this) cancels requests tagged with this fragment. The field is cleared so
			// a later network call creates a fresh queue.
			mRequestQueue.cancelAll(this);
			mRequestQueue = null;
		}

	}

	protected void Destroy() {
		if (mRequestQueue != null) {
			mRequestQueue.stop();
			mRequestQueue.cancelAll(this);
			mRequestQueue = null;
		}

	}
}
