// Replacement for the app's back-end server: the users, SMS codes and orders of one run, and the data files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Store {

	static class User {
		String phone, password, recomm, saruNum, termNum, key62, iinvnum = "000001", lordnum = "000001";
		/** "1" verified, "2" not verified (reason set when the bank refused), "3" under review. */
		String renMark = "2", customerLevel = "1", reason;
		/** Made an agent by the operator (/stub/agent); everyone else is a customer. */
		boolean agent;
		String idcard = "", accountName = "", card = "", bankId = "", bankName = "", branch = "", branchNum = "", provinceId, cityId;
		/** When the user registered (yyyyMMddHHmmss). */
		final String created = now();
		final Map<String, String> photos = new HashMap<>();
		final List<Order> records = new ArrayList<>();
		/** Feedback sent (headline, details, time, state "0" open / "1" handled) and the profit paid out to this agent. */
		final List<Map<String, Object>> advice = new ArrayList<>();
		BigDecimal profitTaken = BigDecimal.ZERO;
		/** Lump-sum T0 withdrawals (t0Money, t0Fee, t0Time, t0Status, time yyyyMMddHHmmss), newest first. */
		final List<Map<String, Object>> t0 = new ArrayList<>();
		/** Transfers out of the balance (name, bankCardNo, bank, bankfz, transferMoney, transferRate the fee, transferTime, time), newest first. */
		final List<Map<String, Object>> transfers = new ArrayList<>();

		Map<String, Object> reply(String msg) {
			return Server.put(Server.ok(msg), "phone", phone, "saruNum", saruNum, "termNum", termNum, "iinvnum", iinvnum,
					"lordnum", lordnum, "key62", key62, "customerLevel", customerLevel, "renMark", renMark);
		}
	}

	/**
	 * An order: amount in fen, state NOTPAY, SUCCESS or CLOSED; paid ones (payTime yyyyMMddHHmmss, fee in yuan) are in
	 * their user's records. card: the card number of a card payment. cash: null, or the T0 withdrawal of the order:
	 * AUDITING_A under review, S paid out, F failed (without one an order settles T+1).
	 */
	static class Order {
		String orderNo, saruNum, type, orderDate, state = "NOTPAY", payTime, fee, card, cash;
		int fen;
		/** The signature on the slip (Base64), and the T0 withdrawal request (photofile, signFile, lng_lat, place_name, time, fee). */
		String sign;
		Map<String, String> t0;
	}

	static class Bank {
		String num, name;
		Map<String, String> branches;
	}

	static class Level {
		String name;
		/** Rate by row: "1" card swipe, "2" WeChat, "3" Alipay, "4" no card. */
		Map<String, Double> rates;
		/** The price in yuan to reach this level; profit share and upgrade bonus by customer tier "1" to "3". */
		int cost;
		Map<String, Double> profile, upgrade;
	}

	final String base;
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
	final Set<String> checked = new HashSet<>();
	final Map<String, Order> orders = new HashMap<>();
	/** Bound card-reader serial numbers and 一码付 codes: code to saruNum. */
	final Map<String, String> readers = new HashMap<>(), ymfs = new HashMap<>();
	final JsonObject regions = load("regions.json", JsonObject.class);
	final List<Bank> banks = load("banks.json", new TypeToken<List<Bank>>() {}.getType());
	final Map<String, Level> levels = load("levels.json", new TypeToken<Map<String, Level>>() {}.getType());
	/** The server's messages, notices, banners and latest app build; the investment products. */
	final JsonObject messages = load("messages.json", JsonObject.class);
	final JsonArray products = load("products.json", JsonArray.class);
	private final Random rnd = new Random();
	private int seq;

	Store(String base) {
		this.base = base;
	}

	/** Reads stubs/server/data/NAME from the class path (data/NAME) or from the working directory. */
	private static <T> T load(String name, Type type) {
		InputStream in = Store.class.getResourceAsStream("/data/" + name);
		try {
			if (in == null) {
				in = new FileInputStream("stubs/server/data/" + name);
			}
			try (Reader r = new InputStreamReader(in, "UTF-8")) {
				return Server.GSON.fromJson(r, type);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	User bySaru(String saru) {
		for (User u : users.values()) {
			if (u.saruNum.equals(saru)) {
				return u;
			}
		}
		return null;
	}

	Bank bank(String num) {
		for (Bank b : banks) {
			if (b.num.equals(num)) {
				return b;
			}
		}
		return null;
	}

	/** "Sends" a fresh 6-digit code: keeps it and prints it to the log. */
	void sms(String phone) {
		String code = String.format("%06d", rnd.nextInt(1000000));
		codes.put(phone, code);
		sent.put(phone, code);
		checked.remove(phone);
		System.out.println("SMS to " + phone + ": " + code);
	}

	boolean codeOk(String phone, String code) {
		return !code.isEmpty() && code.equals(codes.get(phone));
	}

	User newUser(String phone, String password, String recomm) {
		User u = new User();
		int n = users.size() + 1;
		u.phone = phone;
		u.password = password;
		u.recomm = recomm;
		u.saruNum = String.format("8980000%08d", n);
		u.termNum = String.format("9%07d", n);
		StringBuilder key = new StringBuilder();
		while (key.length() < 120) {
			key.append(String.format("%02X", rnd.nextInt(256)));
		}
		u.key62 = key.toString();
		users.put(phone, u);
		return u;
	}

	/** The fee in yuan for an amount in yuan at the user's rate of the given row, e.g. "0.38". */
	String fee(User u, String row, BigDecimal yuan) {
		return yuan.multiply(BigDecimal.valueOf(levels.get(u.customerLevel).rates.get(row))).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** A new order; the third character of its number is the channel (A Alipay, L QQ, W WeChat, N no card, C card reader). */
	Order order(User u, char channel, int fen, String type) {
		Order o = new Order();
		o.orderDate = now();
		o.orderNo = "KP" + channel + o.orderDate + String.format("%04d", ++seq);
		o.saruNum = u.saruNum;
		o.fen = fen;
		o.type = type;
		orders.put(o.orderNo, o);
		return o;
	}

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
