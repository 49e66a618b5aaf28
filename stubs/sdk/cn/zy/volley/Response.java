// Stand-in for the cn.zy Volley: the response listener types.
package cn.zy.volley;

public class Response {
	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}
}
