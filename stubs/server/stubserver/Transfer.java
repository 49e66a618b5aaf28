// Replacement for the app's back-end server: transfers out of the user's balance to a bank account (with an SMS code),
// their records, and the records of the user's WeChat and Alipay QR orders.
package stubserver;

import static stubserver.Server.P;
import static stubserver.Server.fail;
import static stubserver.Server.ok;
import static stubserver.Server.put;
import static stubserver.Server.v;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Transfer {

	static void routes(Map<String, Server.Api> r, Store s) {
		r.put(P + "GetSracTransferChangeServlet", p -> {
			Object bad = check(s, p);
			return bad == null ? ok("可以转账") : bad;
		});
		// message: the code itself, which the app fills in
		r.put(P + "TransferMessageVerify", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			if (u == null) {
				return fail("用户不存在");
			}
			s.sms(u.phone);
			return ok(s.sent.get(u.phone));
		});
		// getMoney (yuan) leaves the balance; the fee at the transfer rate is taken from it
		r.put(P + "GetSracTransferServlet", p -> {
			Object bad = check(s, p);
			Store.User u = s.bySaru(v(p, "saruLruid"));
			if (bad != null) {
				return bad;
			}
			if (!s.codeOk(u.phone, v(p, "verifyCode"))) {
				return fail("验证码错误");
			}
			s.codes.remove(u.phone);
			BigDecimal money = new BigDecimal(v(p, "getMoney")).setScale(2, RoundingMode.HALF_UP);
			String now = Store.now();
			u.transfers.add(0, put(new LinkedHashMap<String, Object>(), "name", v(p, "zzname"), "bankCardNo", v(p, "bankCardNo"), "bank", v(p, "bank"),
					"bankfz", v(p, "bankfz"), "transferMoney", money.toPlainString(),
					"transferRate", money.multiply(T0.ZZ).setScale(2, RoundingMode.HALF_UP).toPlainString(),
					"transferTime", Records.time(now, "yyyy-MM-dd HH:mm:ss", 0), "time", now));
			return ok("转账成功");
		});
		r.put(P + "GetSracTransferWaterServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			return u == null ? new ArrayList<>() : Mine.page(u.transfers, p);
		});
		r.put(P + "WXPayInfoQueryServlet", p -> trades(s, p, 'W'));
		r.put(P + "AliPayInfoQueryServlet", p -> trades(s, p, 'A'));
	}

	/** The transfers of the day yyyyMMdd ("" for all), fees included. */
	static BigDecimal out(Store.User u, String day) {
		BigDecimal m = BigDecimal.ZERO;
		for (Map<String, Object> t : u.transfers) {
			m = t.get("time").toString().startsWith(day) ? m.add(new BigDecimal(t.get("transferMoney").toString())).add(new BigDecimal(t.get("transferRate").toString())) : m;
		}
		return m;
	}

	/** null when the transfer can be made: payee, card, bank and branch given, an amount the day's money covers with its fee. */
	private static Object check(Store s, Map<String, String> p) {
		Store.User u = s.bySaru(v(p, "saruLruid"));
		BigDecimal money;
		try {
			money = new BigDecimal(v(p, "getMoney"));
		} catch (NumberFormatException e) {
			money = BigDecimal.ZERO;
		}
		if (u == null) {
			return fail("用户不存在");
		}
		if (v(p, "zzname").isEmpty() || !v(p, "bankCardNo").matches("\\d{12,19}") || v(p, "bank").isEmpty() || v(p, "bankfz").isEmpty()) {
			return fail("收款人信息有误");
		}
		if (money.signum() <= 0 || money.scale() > 2) {
			return fail("转账金额有误");
		}
		return money.add(money.multiply(T0.ZZ).setScale(2, RoundingMode.HALF_UP)).compareTo(T0.useMoney(u)) > 0 ? fail("可转账余额不足") : null;
	}

	/** The user's paid and closed QR orders of the channel (W WeChat, A Alipay) as the app's trade records, a page. */
	private static Object trades(Store s, Map<String, String> p, char channel) {
		List<Object> l = new ArrayList<>();
		for (Store.Order o : NoCard.orders(s, v(p, "device_info"), channel)) {
			boolean paid = "SUCCESS".equals(o.state), wx = channel == 'W';
			if (!"credit".equals(o.type) && !"NOTPAY".equals(o.state)) {
				String time = Records.time(paid ? o.payTime : o.orderDate, "yyyy-MM-dd HH:mm:ss", 0), fee = paid ? o.fee : "0.00";
				l.add(wx ? put(new LinkedHashMap<String, Object>(), "total_fee", String.valueOf(o.fen), "hand_fee", fee, "trade_time", time,
						"trade_state", paid ? "SUCCESS" : "CLOSED")
						: put(new LinkedHashMap<String, Object>(), "total_amount", Records.yuan(o).toPlainString(), "hand_fee", fee,
						"gmt_payment", time, "trade_status", paid ? "TRADE_SUCCESS" : "TRADE_CLOSED"));
			}
		}
		return Mine.page(l, p);
	}
}
