// Replacement for the app's back-end server: card-reader payments (the bank takes the card the reader read) and the
// check before a credit-card repayment by reader.
package stubserver;

import static stubserver.Server.P;
import static stubserver.Server.fail;
import static stubserver.Server.ok;
import static stubserver.Server.put;
import static stubserver.Server.v;

import java.math.BigDecimal;
import java.util.Map;

class Card {

	static void routes(Map<String, Server.Api> r, Store s) {
		// money: yuan; trackData: track 2 as the reader gives it (card number, then D or = and the rest); c47: the
		// consume type. The paid order's number is its reference number (cankaohao).
		r.put(P + "BBPosBankCardComsumerServlet", p -> {
			Store.User u = user(s, p);
			if (u == null) {
				return fail("商户信息有误");
			}
			if (!"1".equals(u.renMark)) {
				return fail("请先完成实名认证");
			}
			String card = v(p, "trackData").split("[D=d]")[0];
			BigDecimal yuan;
			try {
				yuan = new BigDecimal(v(p, "money")).setScale(2);
			} catch (ArithmeticException | NumberFormatException e) {
				return fail("交易金额有误");
			}
			if (yuan.signum() <= 0) {
				return fail("交易金额有误");
			}
			if (!card.matches("\\d{13,19}")) {
				return fail("读卡失败，请重新刷卡");
			}
			Store.Order o = s.order(u, 'C', yuan.movePointRight(2).intValue(), v(p, "c47"));
			o.card = card;
			o.state = "SUCCESS";
			o.payTime = o.orderDate;
			o.fee = s.fee(u, "1", yuan);
			u.records.add(o);
			return put(ok("交易成功"), "resultCode", "00", "cankaohao", o.orderNo);
		});
		// xyk: the credit card to repay
		r.put(P + "BBPosBankCardCheckServlet", p -> {
			Store.User u = user(s, p);
			if (u == null) {
				return fail("商户信息有误");
			}
			if (!"1".equals(u.renMark)) {
				return fail("请先完成实名认证");
			}
			return v(p, "xyk").matches("\\d{13,19}") ? ok("校验成功") : fail("信用卡号有误");
		});
	}

	/** The user of saru whose terminal is term, or null. */
	private static Store.User user(Store s, Map<String, String> p) {
		Store.User u = s.bySaru(v(p, "saru"));
		return u != null && u.termNum.equals(v(p, "term")) ? u : null;
	}
}
