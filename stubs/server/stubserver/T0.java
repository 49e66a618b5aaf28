// Replacement for the app's back-end server: T+0 withdrawal of the day's money, one card order at a time (card photo,
// signature, position; under review until the bank pays it out through /stub/t0pay) or a lump sum; slip signatures.
package stubserver;

import static stubserver.Server.P;
import static stubserver.Server.fail;
import static stubserver.Server.ok;
import static stubserver.Server.put;
import static stubserver.Server.v;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class T0 {

	/** The T0 fee rate, and the transfer rate that the same reply carries. */
	static final BigDecimal RATE = new BigDecimal("0.005"), ZZ = new BigDecimal("0.003");

	static void routes(Map<String, Server.Api> r, Store s) {
		// image: Base64 of the signature; cankaohao: the order's number
		r.put(P + "UpSinImage", p -> {
			Store.Order o = s.orders.get(v(p, "cankaohao"));
			if (o == null || v(p, "image").isEmpty()) {
				return fail(o == null ? "订单不存在" : "签名为空");
			}
			o.sign = v(p, "image");
			return ok("上传签名成功");
		});
		r.put(P + "GetSracT0useGetMoneyServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			return u == null ? fail("用户不存在") : put(ok("成功"), "useMoney", useMoney(u), "t0", RATE, "zz", ZZ);
		});
		r.put(P + "GetSracT0RateJudgeServlet", p -> s.bySaru(v(p, "saruLruId")) == null ? fail("用户不存在") : put(ok("成功"), "t0", RATE));
		// one of today's card orders, with the card's photo, the signature and where the user is; it goes to review
		r.put(P + "GetT0SubmitServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			Store.Order o = Records.find(s, v(p, "orderNo"));
			if (u == null || o == null || !o.saruNum.equals(u.saruNum) || !today(o) || "AUDITING_A".equals(o.cash)) {
				return fail("该订单不能取现");
			}
			if (v(p, "photofile").isEmpty() || v(p, "signFile").isEmpty()) {
				return fail("请上传银行卡照片和签名");
			}
			if (net(o).compareTo(useMoney(u)) > 0) {
				return fail("可取现余额不足");
			}
			o.cash = "AUDITING_A";
			o.t0 = new HashMap<>(p);
			o.t0.put("time", Store.now());
			o.t0.put("fee", fee(Records.yuan(o)).toPlainString());
			return ok("取现申请已提交");
		});
		// The bank: pays out a withdrawal under review.
		r.put("/stub/t0pay", p -> {
			Store.Order o = Records.find(s, v(p, "orderNo"));
			if (o == null || !"AUDITING_A".equals(o.cash)) {
				return fail("没有待出款的取现");
			}
			o.cash = "S";
			return ok("已出款");
		});
		// today's card orders not paid out yet
		r.put(P + "GetBankCardConsumerListByT0Servlet", p -> {
			Store.User u = s.bySaru(v(p, "saru"));
			List<Object> l = new ArrayList<>();
			for (int i = u == null ? -1 : u.records.size() - 1; i >= 0; i--) {
				Store.Order o = u.records.get(i);
				if (today(o)) {
					l.add(put(new LinkedHashMap<String, Object>(), "order", o.orderNo, "typeName", o.card, "amt", Records.yuan(o).toPlainString(),
							"cash_status", o.cash == null ? "未取现" : "F".equals(o.cash) ? "出款失败" : "初审中", "dayOfWeek", Records.time(o.payTime, "EEEE", 0),
							"tradeTime", Records.time(o.payTime, "yyyy-MM-dd HH:mm:ss", 0), "tradeDate", Records.time(o.payTime, "HH:mm:ss", 0)));
				}
			}
			return page(l, p);
		});
		r.put(P + "GetT0cashListBySuccessServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			List<Object> l = new ArrayList<>();
			for (int i = u == null ? -1 : u.records.size() - 1; i >= 0; i--) {
				Store.Order o = u.records.get(i);
				if ("S".equals(o.cash) && o.t0 != null) {
					l.add(put(new LinkedHashMap<String, Object>(), "pan", o.card, "cash_amount", Records.yuan(o).toPlainString(), "cash_fee", o.t0.get("fee"),
							"cash_status", "已出款", "create_time", Records.time(o.t0.get("time"), "yyyy-MM-dd HH:mm:ss", 0)));
				}
			}
			return page(l, p);
		});
		// a lump sum of the day's money: fee = amount × rate
		r.put(P + "GetSracT0ThingServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			BigDecimal amount;
			try {
				amount = new BigDecimal(v(p, "getMoney")).setScale(2);
			} catch (ArithmeticException | NumberFormatException e) {
				amount = BigDecimal.ZERO;
			}
			if (u == null) {
				return fail("用户不存在");
			}
			if (amount.signum() <= 0) {
				return fail("取现金额有误");
			}
			if (amount.compareTo(useMoney(u)) > 0) {
				return fail("可取现余额不足");
			}
			String now = Store.now();
			u.t0.add(0, put(new LinkedHashMap<String, Object>(), "t0Money", amount.toPlainString(), "t0Fee", fee(amount).toPlainString(),
					"t0Time", Records.time(now, "yyyy-MM-dd HH:mm:ss", 0), "t0Status", "已出款", "time", now));
			return ok("取现成功");
		});
		r.put(P + "GetSracT0ThingWaterServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			return page(u == null ? new ArrayList<>() : u.t0, p);
		});
	}

	/** The day's money: today's records neither settled nor withdrawn (or whose payout failed), less their fees, today's lump sums and transfers. */
	static BigDecimal useMoney(Store.User u) {
		BigDecimal m = BigDecimal.ZERO;
		for (Store.Order o : u.records) {
			m = Records.cash(o).matches("I|F") ? m.add(net(o)) : m;
		}
		for (Map<String, Object> w : u.t0) {
			m = w.get("time").toString().startsWith(Store.now().substring(0, 8)) ? m.subtract(new BigDecimal(w.get("t0Money").toString())) : m;
		}
		return m.subtract(Transfer.out(u, Store.now().substring(0, 8)));
	}

	/** A card order paid today and not withdrawn (or its payout failed). */
	private static boolean today(Store.Order o) {
		return "sk".equals(Records.kind(o)) && o.payTime.startsWith(Store.now().substring(0, 8)) && !"S".equals(o.cash);
	}

	private static BigDecimal net(Store.Order o) {
		return Records.yuan(o).subtract(new BigDecimal(o.fee));
	}

	private static BigDecimal fee(BigDecimal yuan) {
		return yuan.multiply(RATE).setScale(2, RoundingMode.HALF_UP);
	}

	/** Page "page" (from 1) of "count" items. */
	private static <T> List<T> page(List<T> l, Map<String, String> p) {
		int n = Math.max(0, Integer.parseInt(v(p, "count"))), from = Math.min(l.size(), Math.max(0, Integer.parseInt(v(p, "page")) - 1) * n);
		return l.subList(from, Math.min(l.size(), from + n));
	}
}
