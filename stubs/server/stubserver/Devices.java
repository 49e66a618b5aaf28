// Replacement for the app's back-end server: binding a card reader's serial number and a 一码付 (YMF) code to a user.
package stubserver;

import static stubserver.Server.P;
import static stubserver.Server.fail;
import static stubserver.Server.v;

import java.util.Map;

class Devices {

	static void routes(Map<String, Server.Api> r, Store s) {
		r.put(P + "productSNServlet", p -> bind(s, s.readers, v(p, "sn"), v(p, "saru"), "刷卡器"));
		r.put(P + "BindYmfServlet", p -> bind(s, s.ymfs, v(p, "sn"), v(p, "saru"), "一码付"));
		r.put(P + "IsbindYmfServlet", p -> {
			Store.User u = s.bySaru(v(p, "saru"));
			if (u == null) {
				return fail("用户不存在");
			}
			return s.ymfs.containsValue(u.saruNum) ? u.reply("已绑定一码付") : fail("未绑定一码付");
		});
	}

	/** Binds the code to the user; one bound to another user is refused. */
	private static Object bind(Store s, Map<String, String> bound, String sn, String saru, String what) {
		Store.User u = s.bySaru(saru);
		if (u == null) {
			return fail("用户不存在");
		}
		if (sn.isEmpty()) {
			return fail("sn号不可为空");
		}
		String owner = bound.get(sn);
		if (owner != null && !owner.equals(saru)) {
			return fail("该" + what + "已被其他用户绑定");
		}
		bound.put(sn, saru);
		return u.reply("绑定成功");
	}
}
