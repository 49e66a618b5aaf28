// Replacement for the app's back-end server: JDK HTTP server on 127.0.0.1, form posts in, Gson replies out.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Server {

	interface Api {
		Object call(Map<String, String> p);
	}

	static final String P = "/PhonePospInterface/", I = "/PhoneInterface/";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer http;
	private final Map<String, Api> routes = new HashMap<>();
	private final Store store;

	private Server(HttpServer http) {
		this.http = http;
		store = new Store("http://127.0.0.1:" + port());
		Users.routes(routes, store);
		Auth.routes(routes, store);
		Pay.routes(routes, store);
		Devices.routes(routes, store);
		Records.routes(routes, store);
		Mine.routes(routes, store);
		Services.routes(routes, store);
		Card.routes(routes, store);
		T0.routes(routes, store);
		NoCard.routes(routes, store);
		Transfer.routes(routes, store);
		http.createContext("/", this::handle);
	}

	/** Starts on the given port of 127.0.0.1 (0: a free one). */
	public static Server start(int port) {
		try {
			Server s = new Server(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code the server "sent" to this phone, or null. */
	public String lastCode(String phone) {
		synchronized (store) {
			return store.sent.get(phone);
		}
	}

	public static void main(String[] args) {
		Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 7083);
		System.out.println("Replacement server listening on http://127.0.0.1:" + s.port());
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), body;
		Api api = routes.get(path);
		int code = 200;
		try {
			if (api == null) {
				code = 404;
				body = "no such path: " + path;
			} else {
				Map<String, String> p = form(ex.getRequestURI().getRawQuery());
				p.putAll(form(new String(read(ex.getRequestBody()), "UTF-8")));
				synchronized (store) {
					body = GSON.toJson(api.call(p));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			body = e.toString();
		}
		byte[] b = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", (code == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, String> form(String s) throws UnsupportedEncodingException {
		Map<String, String> m = new HashMap<>();
		if (s != null) {
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (!kv.isEmpty()) {
					m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
		}
		return m;
	}

	/** A posted field, trimmed; "" when absent. */
	static String v(Map<String, String> p, String k) {
		String s = p.get(k);
		return s == null ? "" : s.trim();
	}

	static Map<String, Object> put(Map<String, Object> m, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> ok(String msg) {
		return put(new LinkedHashMap<String, Object>(), "resultCode", 0, "message", msg);
	}

	static Map<String, Object> fail(String msg) {
		return put(new LinkedHashMap<String, Object>(), "resultCode", 1, "message", msg, "errorMsg", msg);
	}
}
