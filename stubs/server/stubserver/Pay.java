// Replacement for the app's back-end server: QR collection orders (WeChat, Alipay, QQ), their fee and the payer.
package stubserver;

import static stubserver.Server.I;
import static stubserver.Server.P;
import static stubserver.Server.fail;
import static stubserver.Server.ok;
import static stubserver.Server.put;
import static stubserver.Server.v;

import java.math.BigDecimal;
import java.util.Map;

class Pay {

	static void routes(Map<String, Server.Api> r, Store s) {
		r.put(P + "WXMicroPaymentServlet", p -> create(s, p, 'W'));
		r.put(P + "ZFBServlet", p -> create(s, p, 'A'));
		r.put(P + "QQCodePayServlet", p -> create(s, p, 'L'));
		r.put(P + "QueryTransStatusServlet", p -> status(s.orders.get(v(p, "orderNo")), v(p, "saruLruid")));
		r.put(P + "ZFBQueryServlet", p -> status(s.orders.get(v(p, "orderNo")), v(p, "sarulruid")));
		r.put(P + "CloseOrderServlet", p -> close(s.orders.get(v(p, "orderNo")), ""));
		r.put(P + "WXClosePayServlet", p -> close(s.orders.get(v(p, "out_trade_no")), v(p, "device_info")));
		r.put(P + "AliClosePayServlet", p -> close(s.orders.get(v(p, "out_trade_no")), v(p, "device_info")));
		// total: yuan; type: the rate row ("2" for QR collection)
		r.put(I + "cashFee.do", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			BigDecimal total = num(v(p, "total"));
			if (u == null || total == null || !v(p, "type").matches("[1-4]")) {
				return fail("参数有误");
			}
			return put(ok("成功"), "handFee", s.fee(u, v(p, "type"), total));
		});
		// The payer's wallet: pays a pending order, which becomes a record of its user.
		r.put("/stub/pay", p -> {
			Store.Order o = s.orders.get(v(p, "orderNo"));
			if (o == null) {
				return fail("订单不存在");
			}
			if (!"NOTPAY".equals(o.state)) {
				return fail("CLOSED".equals(o.state) ? "订单已关闭" : "订单已支付");
			}
			Store.User u = s.bySaru(o.saruNum);
			o.state = "SUCCESS";
			o.payTime = Store.now();
			o.fee = s.fee(u, o.orderNo.charAt(2) == 'A' ? "3" : "2", BigDecimal.valueOf(o.fen, 2)); // QQ at the WeChat rate
			u.records.add(o);
			return ok("支付成功");
		});
	}

	/** transAmt is fen; type "w", "z", "q", or "upOrder" for a level upgrade. */
	private static Object create(Store s, Map<String, String> p, char channel) {
		Store.User u = s.bySaru(v(p, "saruLruid"));
		BigDecimal fen = num(v(p, "transAmt"));
		if (u == null) {
			return fail("用户不存在");
		}
		if (!"1".equals(u.renMark)) {
			return fail("请先完成实名认证");
		}
		if (fen == null || fen.signum() <= 0) {
			return fail("收款金额有误");
		}
		Store.Order o = s.order(u, channel, fen.intValue(), v(p, "type"));
		return put(ok("下单成功"), "orderNo", o.orderNo, "requestNo", o.orderNo, "orderDate", o.orderDate,
				"code_url", s.base + "/stub/pay?orderNo=" + o.orderNo);
	}

	/** resultCode 0 once paid; the app keeps polling on anything else. */
	private static Object status(Store.Order o, String saru) {
		if (o == null || !o.saruNum.equals(saru)) {
			return fail("订单不存在");
		}
		return "SUCCESS".equals(o.state) ? ok("支付成功") : fail("CLOSED".equals(o.state) ? "订单已关闭" : "未支付");
	}

	private static Object close(Store.Order o, String saru) {
		if (o == null || !saru.isEmpty() && !o.saruNum.equals(saru)) {
			return fail("订单不存在");
		}
		if ("SUCCESS".equals(o.state)) {
			return fail("订单已支付");
		}
		o.state = "CLOSED";
		return ok("订单已关闭");
	}

	private static BigDecimal num(String s) {
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
