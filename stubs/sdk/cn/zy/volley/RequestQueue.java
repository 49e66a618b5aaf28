// Stand-in for the cn.zy Volley: holds added requests; no caller issues one, so nothing is sent.
package cn.zy.volley;

import java.util.ArrayList;
import java.util.List;

public class RequestQueue {
	public final List<Request<?>> requests = new ArrayList<Request<?>>();
	public boolean started;

	public <T> Request<T> add(Request<T> request) {
		requests.add(request);
		return request;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public void cancelAll(Object tag) {
		requests.clear();
	}
}
