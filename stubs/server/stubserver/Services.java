// Replacement for the app's back-end server: the services: fixed-income investment, the account balance, loan applications.
package stubserver;

import static stubserver.Server.P;
import static stubserver.Server.fail;
import static stubserver.Server.ok;
import static stubserver.Server.put;
import static stubserver.Server.v;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Services {

	static void routes(Map<String, Server.Api> r, Store s) {
		// purchases, oldest first: saru, pro_id, pro_name, pro_desc, inv_money, inv_income, invDate2, balDate2 (yyyy-MM-dd)
		List<Map<String, Object>> buys = new ArrayList<>();
		// loan applications by order number: the posted fields
		Map<String, Map<String, String>> loans = new HashMap<>();
		r.put(P + "InvestFcialProInfoServlet", p -> {
			List<Object> l = new ArrayList<>();
			for (JsonElement e : s.products) {
				JsonObject o = e.getAsJsonObject().deepCopy();
				BigDecimal all = o.get("pro_money").getAsBigDecimal(), sold = sold(buys, o.get("pro_id").getAsInt());
				o.addProperty("sracMoney", all.subtract(sold).toPlainString());
				o.addProperty("butRatio", sold.movePointRight(2).divide(all, 2, RoundingMode.HALF_UP).toPlainString());
				o.addProperty("balDate2", date(o.get("pro_duration").getAsInt()));
				l.add(o);
			}
			return l;
		});
		r.put(P + "InvestFcialCurrentMoneyServlet", p -> {
			BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
			for (Map<String, Object> b : buys) {
				if (b.get("saru").equals(v(p, "saruLruid"))) {
					int i = settled(b) ? 0 : 2;
					sums[i] = sums[i].add(new BigDecimal((String) b.get("inv_money")));
					sums[i + 1] = sums[i + 1].add(new BigDecimal((String) b.get("inv_income")));
				}
			}
			List<Object> l = new ArrayList<>();
			l.add(put(new LinkedHashMap<String, Object>(), "investedMoney", sums[0].toPlainString(), "investedProfit", sums[1].toPlainString(),
					"investingMoney", sums[2].toPlainString(), "investingProfit", sums[3].toPlainString()));
			return l;
		});
		r.put(P + "InvestFcialCalBuyPreProfitServlet", p -> {
			JsonObject pro = product(s, v(p, "proId"));
			BigDecimal money = num(v(p, "investMoeny"));
			return pro == null || money == null ? fail("参数有误") : put(ok("成功"), "investPreProfit", profit(pro, money));
		});
		r.put(P + "InvestFcialServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			JsonObject pro = product(s, v(p, "proId"));
			BigDecimal money = num(v(p, "investMoeny"));
			if (u == null || pro == null || money == null) {
				return fail("参数有误");
			}
			if (money.compareTo(pro.get("min_inv_money").getAsBigDecimal()) < 0) {
				return fail("投资金额不可小于最小金额！");
			}
			if (money.compareTo(pro.get("pro_money").getAsBigDecimal().subtract(sold(buys, pro.get("pro_id").getAsInt()))) > 0) {
				return fail("投资金额不可大于可投金额！");
			}
			if (money.compareTo(balance(u, buys)) > 0) {
				return fail("投资金额不可大于余额！");
			}
			buys.add(put(new LinkedHashMap<String, Object>(), "saru", u.saruNum, "pro_id", pro.get("pro_id").getAsInt(),
					"pro_name", pro.get("pro_name").getAsString(), "pro_desc", pro.get("pro_desc").getAsString(), "inv_money", money.toPlainString(),
					"inv_income", profit(pro, money).toPlainString(), "invDate2", date(0), "balDate2", date(pro.get("pro_duration").getAsInt())));
			return ok("购买成功");
		});
		r.put(P + "InvestFcialBuyDetailServlet", p -> {
			List<Object> l = new ArrayList<>();
			for (int i = buys.size() - 1; i >= 0; i--) {
				Map<String, Object> b = buys.get(i);
				if (b.get("saru").equals(v(p, "saruLruid"))) {
					l.add(put(new LinkedHashMap<String, Object>(b), "setleteSatus", settled(b) ? "已结算" : "未结算"));
				}
			}
			return Mine.page(l, p);
		});
		r.put(P + "SaruQueryMoney", p -> {
			Store.User u = s.bySaru(v(p, "saru"));
			return u == null ? fail("用户不存在") : put(ok("成功"), "money", String.format(Locale.US, "￥%,.2f", balance(u, buys)));
		});
		// a loan application (amount, length in months), then its details for the order number it got
		r.put(P + "GetSracDaiKuanApplyServlet", p -> {
			BigDecimal amount = num(v(p, "amount"));
			if (s.bySaru(v(p, "saruLruid")) == null || amount == null || amount.signum() <= 0 || !v(p, "length").matches("\\d+")) {
				return fail("贷款金额或期限有误");
			}
			String orderNum = "DK" + Store.now() + String.format("%04d", loans.size() + 1);
			loans.put(orderNum, new HashMap<>(p));
			return put(ok("申请已受理"), "orderNum", orderNum);
		});
		r.put(P + "GetSracDaiKuanSubmitServlet", p -> {
			Map<String, String> loan = loans.get(v(p, "orderNum"));
			if (loan == null || !loan.get("saruLruid").equals(v(p, "saruLruid"))) {
				return fail("贷款申请不存在");
			}
			if (v(p, "userName").isEmpty() || v(p, "phone").isEmpty()) {
				return fail("姓名和手机号不可为空");
			}
			loan.putAll(p);
			return ok("贷款申请已提交");
		});
	}

	/**
	 * Collections paid to the user (net of fees; upgrades are no income), less its T0 withdrawals and transfers and the
	 * money in unsettled investments, plus settled profit.
	 */
	static BigDecimal balance(Store.User u, List<Map<String, Object>> buys) {
		BigDecimal b = Transfer.out(u, "").negate();
		for (Map<String, Object> w : u.t0) {
			b = b.subtract(new BigDecimal(w.get("t0Money").toString()));
		}
		for (Store.Order o : u.records) {
			b = "upOrder".equals(o.type) ? b : b.add(Records.yuan(o)).subtract(new BigDecimal(o.fee));
		}
		for (Map<String, Object> x : buys) {
			if (x.get("saru").equals(u.saruNum)) {
				b = settled(x) ? b.add(new BigDecimal((String) x.get("inv_income"))) : b.subtract(new BigDecimal((String) x.get("inv_money")));
			}
		}
		return b;
	}

	private static BigDecimal sold(List<Map<String, Object>> buys, int proId) {
		BigDecimal sold = BigDecimal.ZERO;
		for (Map<String, Object> b : buys) {
			sold = b.get("pro_id").equals(proId) ? sold.add(new BigDecimal((String) b.get("inv_money"))) : sold;
		}
		return sold;
	}

	private static boolean settled(Map<String, Object> b) {
		return date(0).compareTo((String) b.get("balDate2")) >= 0;
	}

	/** money * annual rate * days / 365, in yuan. */
	private static BigDecimal profit(JsonObject pro, BigDecimal money) {
		return money.multiply(pro.get("ann_rate").getAsBigDecimal()).multiply(BigDecimal.valueOf(pro.get("pro_duration").getAsInt()))
				.divide(BigDecimal.valueOf(365), 2, RoundingMode.HALF_UP);
	}

	private static JsonObject product(Store s, String id) {
		for (JsonElement e : s.products) {
			if (e.getAsJsonObject().get("pro_id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Today, days later, as yyyy-MM-dd. */
	private static String date(int days) {
		return Records.time(Store.now(), "yyyy-MM-dd", days);
	}

	private static BigDecimal num(String s) {
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
