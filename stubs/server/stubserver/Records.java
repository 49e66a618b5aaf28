// Replacement for the app's back-end server: the account tab: a user's paid orders, their details, feedback, agent profit.
package stubserver;

import static stubserver.Server.I;
import static stubserver.Server.P;
import static stubserver.Server.fail;
import static stubserver.Server.ok;
import static stubserver.Server.put;
import static stubserver.Server.v;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Records {

	static void routes(Map<String, Server.Api> r, Store s) {
		r.put(P + "TransOrderServlet", p -> water(s, p, false));
		r.put(P + "BankCardConsumerWater", p -> water(s, p, true));
		// type "1" from the records, "2" from the settlement records: the same order either way
		r.put(P + "NewGetBankCardConsumerDetailServlet", p -> {
			Store.Order o = find(s, v(p, "order"));
			if (o == null) {
				return fail("订单不存在");
			}
			char c = o.orderNo.charAt(2);
			String cash = cash(o);
			return put(ok("成功"), "saruLruid", o.saruNum, "orderNum", o.orderNo,
					"bkSaletype", c == 'W' ? "upOrder".equals(o.type) ? "11" : "7" : c == 'A' || c == 'L' ? "8" : c == 'N' ? "9" : "3",
					"create_time", time(o.payTime, "yyyy-MM-dd HH:mm:ss", 0), "cash_status", cash,
					"trans_time", "S".equals(cash) ? time(o.payTime, "yyyy-MM-dd", o.cash == null ? 1 : 0) : "",
					"bcconMoney", yuan(o).toPlainString(), "commission", o.fee, "cash_amount", yuan(o).subtract(new BigDecimal(o.fee)).toPlainString());
		});
		// orders the payer never paid (closed)
		r.put(P + "OrderFailListServlet", p -> {
			List<Store.Order> l = new ArrayList<>();
			for (Store.Order o : s.orders.values()) {
				if (o.saruNum.equals(v(p, "saru")) && "CLOSED".equals(o.state)) {
					l.add(o);
				}
			}
			l.sort((a, b) -> b.orderDate.compareTo(a.orderDate));
			List<Object> out = new ArrayList<>();
			for (Store.Order o : page(l, p)) {
				out.add(put(new LinkedHashMap<String, Object>(), "type", kind(o), "dayOfWeek", time(o.orderDate, "EEEE", 0),
						"tradeTime", time(o.orderDate, "MM-dd HH:mm", 0), "amt", yuan(o).toPlainString()));
			}
			return out;
		});
		r.put(P + "ReceiveAdviceServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			String head = v(p, "headline"), text = v(p, "details");
			if (u == null) {
				return fail("用户不存在");
			}
			if (head.isEmpty() || text.isEmpty() || head.length() > 15 || text.length() > 120) {
				return fail("反馈类型或内容有误");
			}
			u.advice.add(put(new LinkedHashMap<String, Object>(), "headline", head, "details", text,
					"time", time(Store.now(), "yyyy-MM-dd HH:mm:ss", 0), "state", "0"));
			return ok("提交成功");
		});
		r.put(P + "FeedBackHistoryList", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			return u == null ? new ArrayList<>() : u.advice;
		});
		// role AGENT once the operator made the user one (/stub/agent); profit and balance from the orders of the users below it
		r.put(I + "my.do", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			if (u == null) {
				return fail("用户不存在");
			}
			int n = customers(s, u);
			BigDecimal income = BigDecimal.ZERO, all = profit(s, u, null, false);
			for (Store.Order o : u.records) {
				income = income.add(yuan(o));
			}
			return put(ok("成功"), "phone", u.phone, "name", u.accountName, "level", s.levels.get(u.customerLevel).name,
					"role", u.agent ? "AGENT" : "CUSTOMER", "myCustomer", n, "income", income, "profite", all, "balance", all.subtract(u.profitTaken));
		});
		// LirunData, its list by type: AGENT (代理) the profit on collections, CUSTOMER (返利) the upgrade bonuses; null for a user who is no agent
		r.put(I + "myProfite.do", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			List<Object> items = new ArrayList<>();
			if (u == null || !u.agent) {
				return null;
			}
			BigDecimal all = profit(s, u, items, "CUSTOMER".equals(v(p, "type")));
			return put(new LinkedHashMap<String, Object>(), "current_balance", all.subtract(u.profitTaken), "balanceAll", all, "list", page(items, p));
		});
		r.put(I + "orderDetail.do", p -> {
			Store.User a = s.bySaru(v(p, "saruLruid"));
			Store.Order o = find(s, v(p, "orderNo"));
			BigDecimal share = a == null || o == null ? null : share(s, a, o);
			if (share == null) {
				return fail("订单不存在");
			}
			return put(ok("成功"), "amount", share.toPlainString(), "saruName", s.bySaru(o.saruNum).accountName,
					"transDate", time(o.payTime, "yyyy-MM-dd HH:mm:ss", 0), "trans_amount", yuan(o).toPlainString());
		});
		r.put(P + "LirunCashServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			if (u == null) {
				return fail("用户不存在");
			}
			BigDecimal balance = profit(s, u, null, false).subtract(u.profitTaken), amount;
			try {
				amount = new BigDecimal(v(p, "amount"));
			} catch (NumberFormatException e) {
				amount = BigDecimal.ZERO;
			}
			if (balance.compareTo(BigDecimal.valueOf(100)) < 0) {
				return fail("您的利润高于100元才可以提现哦！");
			}
			if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
				return fail("提现金额有误");
			}
			u.profitTaken = u.profitTaken.add(amount);
			return ok("提现申请已提交");
		});
	}

	/** Records (settled ones only if asked) as `parsing`: today's card orders not paid out go to t0, the rest by month. */
	private static Object water(Store s, Map<String, String> p, boolean settled) {
		Store.User u = s.bySaru(v(p, "saru"));
		if (u == null) {
			return fail("用户不存在");
		}
		String today = Store.now().substring(0, 8);
		List<Store.Order> l = new ArrayList<>();
		BigDecimal total = BigDecimal.ZERO;
		for (Store.Order o : u.records) {
			if (!settled || "S".equals(cash(o))) {
				l.add(o);
				total = total.add(yuan(o));
			}
		}
		l.sort((a, b) -> b.payTime.compareTo(a.payTime));
		List<Object> current = new ArrayList<>(), other = new ArrayList<>(), t0 = new ArrayList<>();
		for (Store.Order o : page(l, p)) {
			Map<String, Object> m = put(new LinkedHashMap<String, Object>(), "amt", yuan(o).toPlainString(), "order", o.orderNo,
					"dayOfWeek", time(o.payTime, "EEEE", 0));
			boolean month = o.payTime.startsWith(today.substring(0, 6));
			if (!settled && "sk".equals(kind(o)) && o.payTime.startsWith(today) && !"S".equals(o.cash)) {
				t0.add(put(m, "typeName", o.card, "tradeDate", time(o.payTime, "HH:mm:ss", 0),
						"cash_status", o.cash == null ? "未取现" : "F".equals(o.cash) ? "出款失败" : "初审中"));
			} else {
				(month ? current : other).add(put(m, "type", kind(o), "isCurrentMonth", month ? "1" : "0",
						"tradeTime", time(o.payTime, "MM-dd HH:mm", 0)));
			}
		}
		return put(ok("成功"), "total", total, "currentMonth", current, "otherMonth", other, "t0", t0);
	}

	static Store.Order find(Store s, String orderNo) {
		for (Store.User u : s.users.values()) {
			for (Store.Order o : u.records) {
				if (o.orderNo.equals(orderNo)) {
					return o;
				}
			}
		}
		return null;
	}

	/** Settlement: the T0 withdrawal's state, else I (in process) on the day of payment and S (settled) after it. */
	static String cash(Store.Order o) {
		return o.cash != null ? o.cash : o.payTime.startsWith(Store.now().substring(0, 8)) ? "I" : "S";
	}

	/** The app's record type: wx WeChat, zfb Alipay and QQ, wk no card, sk card. */
	static String kind(Store.Order o) {
		char c = o.orderNo.charAt(2);
		return c == 'W' ? "wx" : c == 'A' || c == 'L' ? "zfb" : c == 'N' ? "wk" : "sk";
	}

	static BigDecimal yuan(Store.Order o) {
		return BigDecimal.valueOf(o.fen, 2);
	}

	/**
	 * The agent's profit on an order of a user below it (tier 1 referred by it, 2 and 3 further down) at its level's share, or
	 * upgrade bonus for an upgrade; else null.
	 */
	private static BigDecimal share(Store s, Store.User a, Store.Order o) {
		Store.User c = s.bySaru(o.saruNum);
		Store.Level l = s.levels.get(a.customerLevel);
		for (int t = 1; t <= 3 && c != null; t++) {
			c = s.users.get(c.recomm);
			if (c == a) {
				return yuan(o).multiply(BigDecimal.valueOf(("upOrder".equals(o.type) ? l.upgrade : l.profile).get(String.valueOf(t)))).setScale(2, RoundingMode.HALF_UP);
			}
		}
		return null;
	}

	private static int customers(Store s, Store.User a) {
		int n = 0;
		for (Store.User c : s.users.values()) {
			n += a.phone.equals(c.recomm) ? 1 : 0;
		}
		return n;
	}

	/** The agent's profit on the paid orders of the users below it; adds them, newest first, to items if given: the upgrades or the rest. */
	private static BigDecimal profit(Store s, Store.User a, List<Object> items, boolean upgrades) {
		List<Store.Order> l = new ArrayList<>();
		for (Store.User c : s.users.values()) {
			for (Store.Order o : c.records) {
				if (share(s, a, o) != null) {
					l.add(o);
				}
			}
		}
		l.sort((x, y) -> y.payTime.compareTo(x.payTime));
		BigDecimal all = BigDecimal.ZERO;
		for (Store.Order o : l) {
			all = all.add(share(s, a, o));
			char c = o.orderNo.charAt(2);
			if (items != null && "upOrder".equals(o.type) == upgrades) {
				items.add(put(new LinkedHashMap<String, Object>(), "amount", share(s, a, o).toPlainString(), "dayOfWeek", time(o.payTime, "EEEE", 0),
						"biz_type", upgrades ? "升级返利" : (c == 'W' ? "微信" : c == 'A' ? "支付宝" : c == 'L' ? "QQ钱包" : c == 'N' ? "无卡" : "刷卡") + "收款",
						"transDate", time(o.payTime, "yyyy-MM-dd HH:mm", 0), "order_external_id", o.orderNo, "saruLruid", o.saruNum, "type", kind(o)));
			}
		}
		return all;
	}

	/** Page "page" (from 1) of "count" items. */
	private static <T> List<T> page(List<T> l, Map<String, String> p) {
		int page, count;
		try {
			page = Integer.parseInt(v(p, "page"));
			count = Integer.parseInt(v(p, "count"));
		} catch (NumberFormatException e) {
			page = 1;
			count = l.size();
		}
		int from = Math.min(l.size(), Math.max(0, (page - 1) * count));
		return l.subList(from, Math.min(l.size(), from + Math.max(0, count)));
	}

	/** A yyyyMMddHHmmss time, days later, in the given pattern. */
	static String time(String t, String pattern, int days) {
		try {
			long ms = new SimpleDateFormat("yyyyMMddHHmmss").parse(t).getTime() + days * 86400000L;
			return new SimpleDateFormat(pattern, Locale.CHINA).format(ms);
		} catch (ParseException e) {
			throw new IllegalArgumentException(t, e);
		}
	}
}
