// Stand-in for the cn.zy Volley: a request failure.
package cn.zy.volley;

public class VolleyError extends Exception {
	public VolleyError(String msg, Throwable cause) {
		super(msg, cause);
	}
}
