// Stand-in for the cn.zy Volley: a request, only used as a parameter type.
package cn.zy.volley;

public abstract class Request<T> {
}
