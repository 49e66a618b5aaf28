// Replacement for the app's back-end server: real-name verification, its lookups and the bank's review.
package stubserver;

import static stubserver.Server.P;
import static stubserver.Server.fail;
import static stubserver.Server.ok;
import static stubserver.Server.put;
import static stubserver.Server.v;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Auth {

	private static final String[] PHOTOS = {"shenfenz", "shenfenf", "shenfenq", "yinhangka"};
	private static final String[] REQUIRED = {"accountName", "card", "zhihang", "shenfenz", "shenfenf", "shenfenq", "yinhangka"};

	static void routes(Map<String, Server.Api> r, Store s) {
		r.put(P + "GetProviceServlet", p -> s.regions.get("provinces"));
		r.put(P + "GetCityServlet", p -> {
			JsonElement cities = s.regions.getAsJsonObject("cities").get(v(p, "provinceId"));
			return cities == null ? new JsonArray() : cities;
		});
		r.put(P + "GetBankServlet", p -> banks(s, "", "bankHeadOfficeName", "bankHeadOfficeNum"));
		r.put(P + "FuzzySearchBankServlet", p -> banks(s, v(p, "likeBank"), "parentbank", "parentbankid"));
		// bankName: the first two characters of the city, or a search word
		r.put(P + "BankBranchNumServlet", p -> branches(s, v(p, "bankId"), v(p, "bankName"), "bankBranchName", "bankBranchNum"));
		r.put(P + "FuzzySearchBankBranchServlet", p -> branches(s, v(p, "id"), v(p, "likeBankBranch"), "childtbank", "id"));
		r.put(P + "IdCardCheckServlet", p -> idOk(v(p, "idcard")) ? ok("身份证号码可用") : fail("身份证号码有误"));
		r.put(P + "NewAttestationServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruName"));
			String id = v(p, "idcard").replace(" ", "");
			Store.Bank bank = s.bank(v(p, "bankId"));
			if (u == null) {
				return fail("用户不存在");
			}
			if ("1".equals(u.renMark)) {
				return fail("已通过实名认证");
			}
			if (!idOk(id)) {
				return fail("身份证号码有误");
			}
			if (bank == null) {
				return fail("请选择银行");
			}
			for (String k : REQUIRED) {
				if (v(p, k).isEmpty()) {
					return fail("认证资料不完整");
				}
			}
			for (String k : PHOTOS) {
				u.photos.put(k, v(p, k));
			}
			u.idcard = id;
			u.accountName = v(p, "accountName");
			u.card = v(p, "card");
			u.bankId = bank.num;
			u.bankName = bank.name;
			u.branch = v(p, "zhihang");
			u.branchNum = v(p, "lianhanghao");
			u.provinceId = v(p, "province_id");
			u.cityId = v(p, "city_id");
			u.renMark = "3";
			u.reason = null;
			return ok("认证已提交");
		});
		// The bank's review of a submitted verification: approve=1, or a reason for the refusal.
		r.put("/stub/review", p -> {
			Store.User u = s.users.get(v(p, "phone"));
			if (u == null || !"3".equals(u.renMark)) {
				return fail("没有待审核的认证");
			}
			boolean yes = "1".equals(v(p, "approve"));
			u.renMark = yes ? "1" : "2";
			u.reason = yes ? null : v(p, "reason");
			return ok(yes ? "审核通过" : "审核未通过");
		});
		r.put(P + "MerchantInfoServlet", p -> {
			Store.User u = s.bySaru(v(p, "saruLruId"));
			if (u == null || !"1".equals(u.renMark)) {
				return fail("未绑定结算卡");
			}
			return put(ok("成功"), "saruBankCard", u.card, "saruAccountName", u.accountName, "saurBankName", u.bankName);
		});
		r.put(P + "AccountInfoServlet", p -> {
			Store.User u = s.bySaru(v(p, "saru"));
			if (u == null) {
				return fail("用户不存在");
			}
			return put(ok("成功"), "saruAllname", u.accountName, "saruCertno", u.idcard, "childBankName", u.branch,
					"parentBankName", u.bankName, "customerLevel", u.customerLevel, "saruBackcard", u.card);
		});
	}

	private static List<Object> banks(Store s, String like, String name, String num) {
		List<Object> l = new ArrayList<>();
		for (Store.Bank b : s.banks) {
			if (b.name.contains(like)) {
				l.add(put(new LinkedHashMap<String, Object>(), name, b.name, num, b.num));
			}
		}
		return l;
	}

	private static List<Object> branches(Store s, String bankId, String like, String name, String num) {
		List<Object> l = new ArrayList<>();
		Store.Bank b = s.bank(bankId);
		if (b != null) {
			for (Map.Entry<String, String> e : b.branches.entrySet()) {
				if (e.getValue().contains(like)) {
					l.add(put(new LinkedHashMap<String, Object>(), name, e.getValue(), num, e.getKey()));
				}
			}
		}
		return l;
	}

	/** An 18-character resident ID with a right check character (GB 11643). */
	static boolean idOk(String id) {
		if (!id.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}
}
