// Replacement for the app's back-end server: the "mine" tab: avatar, rates, customers, referrer, upgrade, messages, notices, app build.
package stubserver;

import static stubserver.Server.I;
import static stubserver.Server.P;
import static stubserver.Server.fail;
import static stubserver.Server.ok;
import static stubserver.Server.put;
import static stubserver.Server.v;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Mine {

	static void routes(Map<String, Server.Api> r, Store s) {
		Map<String, String> avatars = new HashMap<>();
		Set<String> read = new HashSet<>();
		JsonObject version = s.messages.getAsJsonObject("version");
		// fileName: the address of the picture the user chose
		r.put(P + "TouXiangUploadServlet", p -> {
			if (!s.users.containsKey(v(p, "phone")) || v(p, "fileName").isEmpty()) {
				return fail("头像上传失败");
			}
			avatars.put(v(p, "phone"), v(p, "fileName"));
			return ok("头像上传成功");
		});
		r.put(P + "TouXiangDownloadServlet", p -> put(ok("成功"), "fileurl", avatars.getOrDefault(v(p, "phone"), "")));
		r.put(P + "MyTransactionRateServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			if (u == null) {
				return fail("用户不存在");
			}
			Map<String, Double> rate = s.levels.get(u.customerLevel).rates;
			return put(ok("成功"), "skQQValue", pct(rate.get("2")), "skWeiXinValue", pct(rate.get("2")), "skAliValue", pct(rate.get("3")),
					"skWuKaValue", pct(rate.get("4")));
		});
		// customers by tier: 1 named this user as referrer, 2 and 3 the ones below them; "A" (an agent's list) all three
		r.put(I + "myCustomer.do", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			if (u == null) {
				return fail("用户不存在");
			}
			Map<String, Object> m = ok("成功");
			List<Store.User> all = new ArrayList<>(), today = new ArrayList<>();
			for (int t = 1; t <= 3; t++) {
				List<Store.User> l = tier(s, u.phone, t), n = new ArrayList<>();
				for (Store.User c : l) {
					if (c.created.startsWith(Store.now().substring(0, 8))) {
						n.add(c);
					}
				}
				put(m, "floor" + t, l.size(), "floor" + t + "Today", n.size());
				all.addAll(l);
				today.addAll(n);
			}
			return put(m, "floorA", all.size(), "floorAToday", today.size());
		});
		r.put(I + "myCustomerDetail.do", p -> {
			List<Object> l = new ArrayList<>();
			for (int t = 1; t <= 3; t++) {
				if (v(p, "level").equals("A") || v(p, "level").equals(String.valueOf(t))) {
					for (Store.User c : tier(s, v(p, "phone"), t)) {
						l.add(put(new LinkedHashMap<String, Object>(), "phone", c.phone, "name", c.accountName, "level", String.valueOf(t),
								"date", Records.time(c.created, "yyyy-MM-dd", 0)));
					}
				}
			}
			return put(ok("成功"), "list", l);
		});
		r.put(P + "RecommAndProfiteServlet", p -> {
			Store.User u = s.bySaru(v(p, "saru")), ref = u == null ? null : s.users.get(u.recomm);
			return ref == null ? fail("没有推荐人") : put(ok("成功"), "phone", ref.phone, "name", ref.accountName);
		});
		// customerLevel: the user's level; cost: the price of the next level (0 at the top); grids by row and level column
		r.put(P + "LevelUpServlet", p -> {
			Store.User u = s.bySaru(v(p, "saru"));
			Store.Level next = u == null ? null : s.levels.get(String.valueOf(Integer.parseInt(v(p, "customerLevel")) + 1));
			Map<String, Object> m = put(ok("成功"), "cost", next == null ? 0 : next.cost);
			for (int c = 1; c <= 3; c++) {
				Store.Level l = s.levels.get(String.valueOf(c));
				for (int row = 1; row <= 4; row++) {
					put(m, "rate" + row + c, l.rates.get(String.valueOf(row)));
					if (row < 4) {
						put(m, "profile" + row + c, l.profile.get(String.valueOf(row)), "upgrade" + row + c, l.upgrade.get(String.valueOf(row)));
					}
				}
			}
			return m;
		});
		r.put(P + "APPMessageServlet", p -> page(list(s.messages.getAsJsonArray("messages")), p));
		r.put(P + "APPPictureServlet", p -> s.messages.get("banners"));
		// a notice's id for a user: the user's number * 1000 + the notice's own id
		r.put(I + "rbNotify.do", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			List<Object> l = new ArrayList<>();
			for (JsonElement e : u == null ? new JsonArray() : s.messages.getAsJsonArray("notices")) {
				int id = Integer.parseInt(u.saruNum.substring(7)) * 1000 + e.getAsJsonObject().get("id").getAsInt();
				if (!read.contains(String.valueOf(id))) {
					l.add(put(new LinkedHashMap<String, Object>(), "id", id, "content", e.getAsJsonObject().get("content").getAsString()));
				}
			}
			return put(ok("成功"), "list", l);
		});
		r.put(I + "changeRBNotify.do", p -> {
			read.add(v(p, "id"));
			return ok("已读");
		});
		r.put(P + "GetAppVersionServlet", p -> put(ok("成功"), "build", version.get("build").getAsInt(), "url", version.get("url").getAsString(),
				"fileSize", version.get("fileSize").getAsLong()));
		// The operator publishes a new app build, or a new message.
		r.put("/stub/release", p -> {
			version.addProperty("build", Integer.parseInt(v(p, "build")));
			version.addProperty("url", v(p, "url"));
			return ok("已发布");
		});
		r.put("/stub/message", p -> {
			JsonArray l = s.messages.getAsJsonArray("messages");
			JsonObject m = new JsonObject();
			m.addProperty("msId", l.size() + 1);
			m.addProperty("msState", "1");
			m.addProperty("msName", v(p, "title"));
			m.addProperty("msContent", v(p, "content"));
			m.addProperty("msTime", Records.time(Store.now(), "yyyy-MM-dd HH:mm", 0));
			l.add(m);
			return ok("已发布");
		});
		// The operator makes a user an agent.
		r.put("/stub/agent", p -> {
			Store.User u = s.users.get(v(p, "phone"));
			if (u == null) {
				return fail("用户不存在");
			}
			u.agent = true;
			return ok("已设为代理商");
		});
		// A paid upgrade order (type "upOrder", the price of the next level) raises its user one level.
		Server.Api pay = r.get("/stub/pay");
		r.put("/stub/pay", p -> {
			Store.Order o = s.orders.get(v(p, "orderNo"));
			boolean open = o != null && "NOTPAY".equals(o.state);
			Object reply = pay.call(p);
			if (open && "SUCCESS".equals(o.state) && "upOrder".equals(o.type)) {
				levelUp(s, s.bySaru(o.saruNum), o.fen);
			}
			return reply;
		});
	}

	/** Raises the user one level when fen pays the price of the next one. */
	static void levelUp(Store s, Store.User u, int fen) {
		Store.Level next = s.levels.get(String.valueOf(Integer.parseInt(u.customerLevel) + 1));
		if (next != null && fen == next.cost * 100) {
			u.customerLevel = String.valueOf(Integer.parseInt(u.customerLevel) + 1);
		}
	}

	/** The users at the given tier below the user with this phone. */
	private static List<Store.User> tier(Store s, String phone, int t) {
		List<Store.User> l = new ArrayList<>();
		for (Store.User c : s.users.values()) {
			if (phone.equals(c.recomm)) {
				if (t == 1) {
					l.add(c);
				} else {
					l.addAll(tier(s, c.phone, t - 1));
				}
			}
		}
		return l;
	}

	private static String pct(double rate) {
		return BigDecimal.valueOf(rate).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
	}

	/** Page "page" (from 1) of "count" items; all of them without a valid page. */
	static <T> List<T> page(List<T> l, Map<String, String> p) {
		try {
			int count = Integer.parseInt(v(p, "count")), from = Math.min(l.size(), (Integer.parseInt(v(p, "page")) - 1) * count);
			return l.subList(from, Math.min(l.size(), from + count));
		} catch (RuntimeException e) {
			return l;
		}
	}

	private static List<Object> list(JsonArray a) {
		List<Object> l = new ArrayList<>();
		a.forEach(l::add);
		return l;
	}
}
