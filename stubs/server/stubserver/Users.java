// Replacement for the app's back-end server: SMS codes, sign-up, sign-in, passwords and account state.
package stubserver;

import static stubserver.Server.I;
import static stubserver.Server.P;
import static stubserver.Server.fail;
import static stubserver.Server.ok;
import static stubserver.Server.put;
import static stubserver.Server.v;

import java.util.LinkedHashMap;
import java.util.Map;

class Users {

	static void routes(Map<String, Server.Api> r, Store s) {
		// vcode "0": a code to register a new phone, "1": a code to reset the password of a known one
		r.put(I + "phoneVerify.do", p -> {
			String phone = v(p, "phone");
			boolean register = "0".equals(v(p, "vcode"));
			if (!phone.matches("1[34578]\\d{9}")) {
				return fail("手机号码格式不正确");
			}
			if (register == s.users.containsKey(phone)) {
				return fail(register ? "该手机号已注册" : "该手机号未注册");
			}
			s.sms(phone);
			return ok("验证码已发送");
		});
		r.put(P + "RegisterServlet", p -> {
			String phone = v(p, "phone");
			if (s.users.containsKey(phone)) {
				return fail("该手机号已注册");
			}
			if (!s.codeOk(phone, v(p, "verifyCode"))) {
				return fail("验证码错误");
			}
			s.codes.remove(phone);
			return s.newUser(phone, v(p, "password"), v(p, "recomm")).reply("注册成功");
		});
		r.put(P + "SignInServlet", p -> {
			Store.User u = s.users.get(v(p, "phone"));
			return u == null || !u.password.equals(v(p, "password")) ? fail("手机号或密码错误") : u.reply("登录成功");
		});
		r.put(P + "CompareVerifyCode", p -> {
			String phone = v(p, "phone");
			if (!s.codeOk(phone, v(p, "verifyCode"))) {
				return fail("验证码错误");
			}
			s.checked.add(phone);
			return ok("验证码正确");
		});
		// An empty verifyCode is taken when the code was checked before by CompareVerifyCode.
		r.put(P + "ResetPassword", p -> {
			String phone = v(p, "phone"), code = v(p, "verifyCode"), pass = v(p, "newpassf");
			Store.User u = s.users.get(phone);
			if (u == null) {
				return fail("该手机号未注册");
			}
			if (code.isEmpty() ? !s.checked.contains(phone) : !s.codeOk(phone, code)) {
				return fail("验证码错误");
			}
			if (pass.isEmpty() || !pass.equals(v(p, "newpasss"))) {
				return fail("两次密码输入不一致");
			}
			u.password = pass;
			s.codes.remove(phone);
			s.checked.remove(phone);
			return ok("密码重置成功");
		});
		r.put(P + "ModifyPass", p -> {
			Store.User u = s.bySaru(v(p, "saru"));
			if (u == null) {
				return fail("用户不存在");
			}
			if (!u.password.equals(v(p, "oldpass"))) {
				return fail("原密码错误");
			}
			if (v(p, "newpass").isEmpty()) {
				return fail("新密码不可为空");
			}
			u.password = v(p, "newpass");
			return ok("密码修改成功");
		});
		r.put(I + "allDict.do", p -> put(ok("成功"), "levels", s.levels));
		// LoginState: resultCode is the string "0"; message is the state, error the bank's reason for a refusal
		r.put(P + "GetStateServlet", p -> {
			Store.User u = s.bySaru(v(p, "saru"));
			if (u == null) {
				return put(new LinkedHashMap<String, Object>(), "resultCode", "1", "message", "用户不存在");
			}
			String state = "1".equals(u.renMark) ? "已通过实名认证" : "3".equals(u.renMark) ? "实名认证审核中"
					: u.reason == null ? "未实名认证，请提交认证资料" : "实名认证未通过";
			return put(new LinkedHashMap<String, Object>(), "resultCode", "0", "message", state, "error", u.reason, "name", u.accountName);
		});
	}
}
