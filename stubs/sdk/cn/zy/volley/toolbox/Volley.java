// Stand-in for the cn.zy Volley: builds a request queue.
package cn.zy.volley.toolbox;

import android.content.Context;

import cn.zy.volley.RequestQueue;

public class Volley {
	public static RequestQueue newRequestQueue(Context context) {
		return new RequestQueue();
	}
}
