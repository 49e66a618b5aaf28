// Replacement for the app's back-end server: saved credit cards, quick payment without a card reader (with an SMS
// code), and credit-card repayment by card reader or QR code, with its records.
package stubserver;

import static stubserver.Server.P;
import static stubserver.Server.fail;
import static stubserver.Server.ok;
import static stubserver.Server.put;
import static stubserver.Server.v;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class NoCard {

	static void routes(Map<String, Server.Api> r, Store s) {
		// saved cards: id, saru, type ("1" quick payment, "2" repayment), cardNum, bankName, cvv2, phone, expDate,
		// saruAccountName (the holder), saruBankLinked (the bank's number)
		List<Map<String, String>> cards = new ArrayList<>();
		// repayments, newest first: saru, trade_in_name, trade_money, trade_card_in, trade_time; the card a reader
		// repayment is for (by saru), and the holder of a QR repayment (by order)
		List<Map<String, String>> repaid = new ArrayList<>();
		Map<String, String> target = new HashMap<>(), holders = new HashMap<>();
		int[] seq = {0};
		r.put(P + "GetCreditCardServlet", p -> find(cards, v(p, "saruLruid"), v(p, "type"), null));
		// a UserData; the app shows errorMsg either way
		r.put(P + "InsertCreditCardServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			String type = v(p, "type"), num = v(p, "cardNum").replace(" ", "");
			Store.Bank bank = s.bank(v(p, "linked"));
			if (u == null) {
				return fail("用户不存在");
			}
			if (!num.matches("\\d{13,19}") || !type.matches("[12]")) {
				return fail("信用卡号有误");
			}
			if ("1".equals(type) ? !v(p, "cvv2").matches("\\d{3}") || !v(p, "phone").matches("1\\d{10}") || !v(p, "expDate").matches("\\d{4}")
					: bank == null || v(p, "name").isEmpty()) {
				return fail("信用卡信息不完整");
			}
			if (!find(cards, u.saruNum, type, num).isEmpty()) {
				return fail("该卡已添加");
			}
			cards.add(card(++seq[0], u, type, num, bank == null ? "信用卡" : bank.name, v(p, "name"), "cvv2", v(p, "cvv2"), "phone", v(p, "phone"),
					"expDate", v(p, "expDate"), "saruBankLinked", bank == null ? "" : bank.num));
			return put(ok("添加成功"), "errorMsg", "添加成功");
		});
		r.put(P + "DeleteCreditCardServlet", p -> {
			for (Map<String, String> c : cards) {
				if (c.get("id").equals(v(p, "id"))) {
					cards.remove(c);
					return ok("删除成功");
				}
			}
			return fail("卡不存在");
		});
		// sends the code to the card's phone; WKSubmitServlet pays with it
		r.put(P + "TransDirConsumeServlet", p -> {
			Object bad = check(s, p);
			if (bad == null) {
				s.sms(v(p, "phoneNo"));
			}
			return bad == null ? ok("验证码已发送") : bad;
		});
		// type "2" is a collection (a record of the user), "1" a purchase or the price of the next level
		r.put(P + "WKSubmitServlet", p -> {
			Object bad = check(s, p);
			if (bad != null) {
				return bad;
			}
			if (v(p, "orderNum").isEmpty() || !s.codeOk(v(p, "phoneNo"), v(p, "veriCode"))) {
				return fail("验证码错误");
			}
			s.codes.remove(v(p, "phoneNo"));
			Store.User u = s.bySaru(v(p, "saruLruid"));
			Store.Order o = s.order(u, 'N', Integer.parseInt(v(p, "transAmt")), v(p, "type"));
			o.state = "SUCCESS";
			o.payTime = o.orderDate;
			o.card = v(p, "acctNo");
			o.fee = s.fee(u, "4", Records.yuan(o));
			if ("2".equals(o.type)) {
				u.records.add(o);
			} else {
				Mine.levelUp(s, u, o.fen);
			}
			return ok("支付成功");
		});
		r.put(P + "FreeCardPayWaterServlet", p -> {
			List<Object> l = new ArrayList<>();
			for (Store.Order o : orders(s, v(p, "saruLruid"), 'N')) {
				l.add(put(new LinkedHashMap<String, Object>(), "amount", o.fen, "orderid", o.orderNo, "handfee", new BigDecimal(o.fee), "cardno", o.card,
						"amountSettle", Records.yuan(o).subtract(new BigDecimal(o.fee)), "status", "2", "finalstatus", 1,
						"tradetime1", Records.time(o.payTime, "yyyy-MM-dd HH:mm:ss", 0)));
			}
			return Mine.page(l, p);
		});
		r.put(P + "FreeCardPayFinalResultServlet", p -> {
			Store.Order o = s.orders.get(v(p, "orderid"));
			return o != null && o.orderNo.charAt(2) == 'N' && "SUCCESS".equals(o.state) ? ok("支付成功") : fail("订单不存在");
		});
		// the repayment cards as SavedBanksData
		r.put(P + "CreditPaymentQueryServlet", p -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> c : find(cards, v(p, "saruLruid"), "2", null)) {
				l.add(put(new LinkedHashMap<String, Object>(), "cardNum", c.get("cardNum"), "creditName", c.get("saruAccountName"), "bankName", c.get("bankName")));
			}
			return l;
		});
		// bankName: a name of the app's list, e.g. 工商银行
		r.put(P + "CreditPaymentAddServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			String num = v(p, "cardNum"), bankName = v(p, "bankName"), linked = "";
			if (u == null) {
				return fail("用户不存在");
			}
			if (!num.matches("\\d{13,19}") || v(p, "creditName").isEmpty() || bankName.isEmpty()) {
				return fail(num.matches("\\d{13,19}") ? "持卡人和发卡银行不可为空" : "信用卡号有误");
			}
			if (!find(cards, u.saruNum, "2", num).isEmpty()) {
				return fail("该卡已添加");
			}
			for (Store.Bank b : s.banks) {
				linked = b.name.contains(bankName) ? b.num : linked;
			}
			cards.add(card(++seq[0], u, "2", num, bankName, v(p, "creditName"), "saruBankLinked", linked));
			return ok("添加成功");
		});
		r.put(P + "CreditPaymentDeleteServlet", p -> {
			List<Map<String, String>> l = find(cards, v(p, "saruLruid"), "2", v(p, "cardNum"));
			cards.removeAll(l);
			return l.isEmpty() ? fail("卡不存在") : ok("删除成功");
		});
		r.put(P + "CreditPaymentWaterServlet", p -> Mine.page(find(repaid, v(p, "saruLruid"), null, null), p));
		// a QR order (fen) that repays the card once paid; the payer pays it at code_url as any QR order
		r.put(P + "CreditCardRepaymentServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruid"));
			int fen;
			try {
				fen = Integer.parseInt(v(p, "totalFee"));
			} catch (NumberFormatException e) {
				fen = 0;
			}
			if (u == null || !"1".equals(u.renMark)) {
				return fail(u == null ? "用户不存在" : "请先完成实名认证");
			}
			if (fen <= 0 || !v(p, "cardNum").matches("\\d{13,19}")) {
				return fail(fen <= 0 ? "还款金额有误" : "信用卡号有误");
			}
			Store.Order o = s.order(u, 'W', fen, "credit");
			o.card = v(p, "cardNum");
			holders.put(o.orderNo, v(p, "cardUserName"));
			return put(ok("下单成功"), "orderNo", o.orderNo, "requestNo", o.orderNo, "orderDate", o.orderDate,
					"code_url", s.base + "/stub/pay?orderNo=" + o.orderNo);
		});
		r.put(P + "QueryCreditCardRepaymentServlet", p -> {
			Store.Order o = s.orders.get(v(p, "orderNo"));
			if (o == null || !"credit".equals(o.type) || !o.saruNum.equals(v(p, "saruLruid"))) {
				return fail("订单不存在");
			}
			return "SUCCESS".equals(o.state) ? ok("还款成功") : fail("CLOSED".equals(o.state) ? "订单已关闭" : "未支付");
		});
		Server.Api pay = r.get("/stub/pay");
		r.put("/stub/pay", p -> {
			Store.Order o = s.orders.get(v(p, "orderNo"));
			if (o == null || !"credit".equals(o.type) || !"NOTPAY".equals(o.state)) {
				return pay.call(p);
			}
			o.state = "SUCCESS";
			o.payTime = Store.now();
			repay(repaid, o.saruNum, holders.get(o.orderNo), o.card, Records.yuan(o).toPlainString());
			return ok("支付成功");
		});
		// a repayment by card reader: the check names the card, the reader's payment (consume type 05) repays it and, as by QR,
		// is no collection of the user
		Server.Api check = r.get(P + "BBPosBankCardCheckServlet"), consume = r.get(P + "BBPosBankCardComsumerServlet");
		r.put(P + "BBPosBankCardCheckServlet", p -> {
			Object reply = check.call(p);
			target.put(v(p, "saru"), v(p, "xyk"));
			return reply;
		});
		r.put(P + "BBPosBankCardComsumerServlet", p -> {
			Object reply = consume.call(p);
			String card = target.get(v(p, "saru"));
			if ("05".equals(v(p, "c47")) && card != null && "00".equals(((Map<?, ?>) reply).get("resultCode"))) {
				target.remove(v(p, "saru"));
				s.bySaru(v(p, "saru")).records.remove(s.orders.get(((Map<?, ?>) reply).get("cankaohao")));
				List<Map<String, String>> c = find(cards, v(p, "saru"), "2", card);
				repay(repaid, v(p, "saru"), c.isEmpty() ? "" : c.get(0).get("saruAccountName"), card, new BigDecimal(v(p, "money")).setScale(2).toPlainString());
			}
			return reply;
		});
	}

	/** A new card of the user with the given fields besides the common ones. */
	private static Map<String, String> card(int id, Store.User u, String type, String num, String bankName, String name, String... kv) {
		Map<String, String> c = new LinkedHashMap<>();
		c.put("id", String.valueOf(id));
		c.put("saru", u.saruNum);
		c.put("type", type);
		c.put("cardNum", num);
		c.put("bankName", bankName);
		c.put("saruAccountName", name);
		for (int i = 0; i < kv.length; i += 2) {
			c.put(kv[i], kv[i + 1]);
		}
		return c;
	}

	/** The entries of the user, of the type and card number where given. */
	private static List<Map<String, String>> find(List<Map<String, String>> l, String saru, String type, String num) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : l) {
			if (m.get("saru").equals(saru) && (type == null || type.equals(m.get("type"))) && (num == null || num.equals(m.get("cardNum")))) {
				out.add(m);
			}
		}
		return out;
	}

	private static void repay(List<Map<String, String>> repaid, String saru, String name, String card, String yuan) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("saru", saru);
		m.put("trade_in_name", name);
		m.put("trade_money", yuan);
		m.put("trade_card_in", card);
		m.put("trade_time", Records.time(Store.now(), "yyyy-MM-dd HH:mm:ss", 0));
		repaid.add(0, m);
	}

	/** The user's orders of a channel, newest first. */
	static List<Store.Order> orders(Store s, String saru, char channel) {
		List<Store.Order> l = new ArrayList<>();
		for (Store.Order o : s.orders.values()) {
			if (o.saruNum.equals(saru) && o.orderNo.charAt(2) == channel) {
				l.add(o);
			}
		}
		l.sort((a, b) -> b.orderNo.compareTo(a.orderNo));
		return l;
	}

	/** null when the quick payment can be made: a verified user, an amount in fen, the card's details and phone. */
	private static Object check(Store s, Map<String, String> p) {
		Store.User u = s.bySaru(v(p, "saruLruid"));
		if (u == null || !"1".equals(u.renMark)) {
			return fail(u == null ? "用户不存在" : "请先完成实名认证");
		}
		if (!v(p, "transAmt").matches("\\d{1,9}") || Integer.parseInt(v(p, "transAmt")) <= 0) {
			return fail("支付金额有误");
		}
		if (!v(p, "acctNo").matches("\\d{13,19}") || !v(p, "cvn2").matches("\\d{3}") || !v(p, "expDate").matches("\\d{4}")
				|| !v(p, "phoneNo").matches("1\\d{10}") || !v(p, "type").matches("[12]")) {
			return fail("信用卡信息有误");
		}
		return null;
	}
}
