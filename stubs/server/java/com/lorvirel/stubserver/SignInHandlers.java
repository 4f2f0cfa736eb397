package com.lorvirel.stubserver;

import com.google.gson.JsonObject;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

/**
 * Start-up and sign-in: gateway /login, /logout, /loginStatus, the AES key, device key and
 * device cache endpoints, the passport login, and the MAS calls that complete a sign-in
 * (insiderCheck, outsiderCheck, getLoginInfo, eb's legacy MAS login); the SMS code of the SMS
 * sign-in comes from AccountHandlers (sendSmsCodeV8, useType 07).
 */
final class SignInHandlers {
	/** Gateway login reply codes: 800 is success (LoginHandler); the others are this server's failures. */
	static final int GW_OK = 800;
	static final int GW_NO_ACCOUNT = 801;
	static final int GW_BAD_PASSWORD = 802;
	static final int GW_BAD_SMS_CODE = 803;

	/** The texts the login screens look for: "账号" marks the account field, "密码" the password field. */
	static final String MSG_NO_ACCOUNT = "账号不存在，请先注册";
	static final String MSG_BAD_PASSWORD = "密码错误，请重新输入";
	static final String MSG_BAD_SMS_CODE = "验证码错误或已失效";
	static final String MSG_NOT_LOGGED_IN = "用户未登录";

	private SignInHandlers() {
	}

	static void register(Routes r) {
		r.path(UrlPaths.LOGIN, SignInHandlers::gatewayLogin);
		r.path(UrlPaths.LOGOUT, SignInHandlers::signOut);
		r.path(UrlPaths.LOGIN_STATUS, SignInHandlers::loginStatus);
		r.path(UrlPaths.AES_KEY, SignInHandlers::aesKey);
		r.path(UrlPaths.DEVICE_KEY, SignInHandlers::deviceKey);
		r.path(UrlPaths.CACHE_DEVICE, SignInHandlers::cacheUserDevice);
		r.path(UrlPaths.PASSPORT_LOGIN, SignInHandlers::passportLogin);
		r.mas("signOut", SignInHandlers::signOut);
		r.mas("login", SignInHandlers::masLogin);
		r.mas("insiderCheck", SignInHandlers::insiderCheck);
		r.mas("outsiderCheck", SignInHandlers::outsiderCheck);
		r.mas("getLoginInfo", SignInHandlers::getLoginInfo);
	}

	// ---------------------------------------------------------------- gateway

	/**
	 * {"action":"login","params":{username,password,...}}: channel "99" signs in with an SMS
	 * code (useType 07), else the password in the form the client sent it (see passwordMatches).
	 */
	static Reply gatewayLogin(Call c) {
		String name = c.p("username");
		String password = c.p("password");
		User u = c.state.findUserByLogin(name);
		if (u == null) {
			return gatewayFail(c, GW_NO_ACCOUNT, MSG_NO_ACCOUNT);
		}
		if ("99".equals(c.p("channel"))) {
			if (!c.state.useSmsCode(name, password, "07")) {
				return gatewayFail(c, GW_BAD_SMS_CODE, MSG_BAD_SMS_CODE);
			}
		} else if (!passwordMatches(c, u, name, c.param)) {
			return gatewayFail(c, GW_BAD_PASSWORD, MSG_BAD_PASSWORD);
		}
		Session s = signIn(c, u);
		JsonObject cookies = Json.obj(State.SESSION_COOKIE, s.id);
		return c.top(Json.obj("code", GW_OK, "message", "登录成功", "userId", u.userId, "cookies", cookies));
	}

	private static Reply gatewayFail(Call c, int code, String message) {
		return c.top(Json.obj("code", code, "message", message, "cookies", new JsonObject()));
	}

	/** A new signed-in session for the user, handed to the client as the session cookie. */
	static Session signIn(Call c, User u) {
		Session old = c.session();
		if (old != null && old.userId == null) {
			c.state.endSession(old);
		}
		Session s = c.state.newSession(u.userId);
		s.loginSign = c.state.newLoginSign();
		c.useSession(s);
		return s;
	}

	/**
	 * Whether the sent password is the user's: AES(key, MD5) or AES(key, plain) as signTemp
	 * (hasAesEncrypt "Y", key from the AES key endpoint), MD5 hex (isencrypt "Y"), Base64 or RSA
	 * for employee names (I…/H…), plain text otherwise (eb).
	 */
	static boolean passwordMatches(Call c, User u, String name, JsonObject params) {
		String password = Json.str(params, "password");
		if (password == null || u.passwordMd5 == null) {
			return false;
		}
		if ("Y".equals(Json.str(params, "hasAesEncrypt"))) {
			String key = c.state.aesKey(name);
			if (md5Equals(u, Crypto.aesDecrypt(key, password))) {
				return true;
			}
			String plain = Crypto.aesDecrypt(key, Json.str(params, "signTemp"));
			return plain != null && md5Equals(u, Crypto.md5Hex(plain));
		}
		if ("Y".equals(Json.str(params, "isencrypt"))) {
			if (User.isEmployeeName(name)) {
				String plain = Crypto.rsaDecrypt(password);
				if (plain != null && md5Equals(u, Crypto.md5Hex(plain))) {
					return true;
				}
				plain = Crypto.base64Text(password);
				return plain != null && md5Equals(u, Crypto.md5Hex(plain));
			}
			return md5Equals(u, password);
		}
		return md5Equals(u, Crypto.md5Hex(password));
	}

	private static boolean md5Equals(User u, String md5) {
		return md5 != null && md5.trim().equalsIgnoreCase(u.passwordMd5);
	}

	/** signOut (MAS, sent to /logout): ends the caller's session. */
	static Reply signOut(Call c) {
		Session s = c.session();
		c.state.endSession(s);
		c.dropSessionCookie();
		return c.mas(Json.obj("flag", "Y", "message", s == null ? "" : "已退出"));
	}

	static Reply loginStatus(Call c) {
		return c.top(Json.obj("status", c.user() != null ? "LOGGED_IN" : "NOT_LOGGED_IN"));
	}

	// ---------------------------------------------------------------- keys and devices

	/**
	 * body={"account":name}: a fresh AES key for that sign-in name. "N" (the app then signs in
	 * with plain MD5/Base64) when the server cannot read what the app would send with it.
	 */
	static Reply aesKey(Call c) {
		String account = c.p("account");
		boolean canRead = !User.isEmployeeName(account) || Crypto.rsaReady();
		if (account == null || account.isEmpty() || !canRead) {
			return c.top(Json.obj("resultCode", "N", "key", ""));
		}
		return c.top(Json.obj("resultCode", "Y", "key", c.state.issueAesKey(account)));
	}

	/**
	 * {"deviceName":...} on every resume of the app's main screen: checkFlag "N" when the user's
	 * account has been signed in on another device since (the app then signs out).
	 */
	static Reply deviceKey(Call c) {
		String device = c.p("deviceName");
		User u = c.user();
		boolean elsewhere = u != null && u.deviceName != null && device != null && !u.deviceName.equals(device);
		return c.top(Json.obj("checkFlag", elsewhere ? "N" : "Y", "publicKey", publicKeyText()));
	}

	/** {"deviceName":...} after a sign-in: the account's current device. */
	static Reply cacheUserDevice(Call c) {
		User u = c.user();
		if (u == null) {
			return c.top(Json.obj("resultCode", "N", "resultMsg", MSG_NOT_LOGGED_IN));
		}
		String device = c.p("deviceName");
		u.deviceName = device;
		c.session().deviceName = device;
		return c.top(Json.obj("resultCode", "Y", "resultMsg", ""));
	}

	/** The Base64 X.509 public key matching the server's RSA private key, or "". */
	static String publicKeyText() {
		PrivateKey k = Crypto.rsaPrivateKey();
		if (!(k instanceof RSAPrivateCrtKey)) {
			return "";
		}
		try {
			RSAPrivateCrtKey crt = (RSAPrivateCrtKey) k;
			RSAPublicKeySpec spec = new RSAPublicKeySpec(crt.getModulus(), crt.getPublicExponent());
			return Base64.getEncoder().encodeToString(KeyFactory.getInstance("RSA").generatePublic(spec).getEncoded());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Passport login of a web page (params only): code 0 and an access token (plus a short
	 * token code when shortCode is true), else code 1 with msg.
	 */
	static Reply passportLogin(Call c) {
		String name = c.p("username");
		User u = c.state.findUserByLogin(name);
		if (u == null) {
			return c.top(Json.obj("code", 1, "msg", MSG_NO_ACCOUNT));
		}
		if (!passwordMatches(c, u, name, c.param)) {
			return c.top(Json.obj("code", 1, "msg", MSG_BAD_PASSWORD));
		}
		JsonObject reply = Json.obj("code", 0, "msg", "登录成功", "access_token", c.state.issueAccessToken(u.userId, 32));
		if ("true".equals(c.p("shortCode"))) {
			reply.addProperty("token_code", c.state.issueAccessToken(u.userId, 6));
		}
		return c.top(reply);
	}

	// ---------------------------------------------------------------- MAS

	/** eb's legacy MAS login {mobileNo,email,password (plain)}. */
	static Reply masLogin(Call c) {
		String name = c.p("mobileNo");
		if (name == null || name.isEmpty()) {
			name = c.p("email");
		}
		User u = c.state.findUserByLogin(name);
		if (u == null) {
			for (User each : c.state.users()) {
				if (name != null && name.equals(each.email)) {
					u = each;
				}
			}
		}
		if (u == null) {
			return c.masFail(MSG_NO_ACCOUNT);
		}
		if (!passwordMatches(c, u, name, c.param)) {
			return c.masFail(MSG_BAD_PASSWORD);
		}
		Session s = signIn(c, u);
		return c.mas(Json.obj("flag", "Y", "userId", u.userId, "loginSign", s.loginSign, "message", ""));
	}

	/** The signed-in user's employee data (flag "Y" for every signed-in user; the insider keys only for employees). */
	static Reply insiderCheck(Call c) {
		User u = c.user();
		if (u == null) {
			return c.masFail(MSG_NOT_LOGGED_IN);
		}
		JsonObject p = Json.obj("flag", "Y", "userId", u.userId, "message", "");
		User.Insider in = u.insider;
		if (in != null) {
			Json.opt(p, "isManager", in.isManager);
			Json.opt(p, "branchCode", in.branchCode);
			Json.opt(p, "clientName", in.clientName);
			Json.opt(p, "isAuthentication", in.isAuthentication);
			Json.opt(p, "email", in.email);
			Json.opt(p, "deptName", in.deptName);
			Json.opt(p, "deptId", in.deptId);
			Json.opt(p, "authBranchCode", in.authBranchCode);
			Json.opt(p, "emplId", in.emplId);
			Json.opt(p, "rankCode", in.rankCode);
		}
		return c.mas(p);
	}

	/** The signed-in user's customer/agent data. */
	static Reply outsiderCheck(Call c) {
		User u = c.user();
		if (u == null) {
			return c.masFail(MSG_NOT_LOGGED_IN);
		}
		JsonObject p = Json.obj("flag", "Y", "userType", u.userType, "isBinded", bound(u), "message", "");
		if ("Y".equals(bound(u))) {
			p.addProperty("empName", nz(u.empName));
			p.addProperty("empNo", nz(u.empNo));
		}
		Json.opt(p, "mobile", u.mobileNo);
		Json.opt(p, "emblemLevel", u.emblemLevel);
		Json.opt(p, "phoenixLevel", u.phoenixLevel);
		Json.opt(p, "instdpremSum", u.instdpremSum);
		Json.opt(p, "isValidRecruit", u.isValidRecruit);
		Json.opt(p, "outsiderBranchCode", u.outsiderBranchCode);
		return c.mas(p);
	}

	/** The signed-in user's profile (both programs). */
	static Reply getLoginInfo(Call c) {
		User u = c.user();
		if (u == null) {
			return c.masFail(MSG_NOT_LOGGED_IN);
		}
		Session s = c.session();
		if (s.loginSign == null) {
			s.loginSign = c.state.newLoginSign();
		}
		JsonObject p = Json.obj("flag", "Y", "userId", u.userId, "loginSign", s.loginSign, "isBinded", bound(u), "message", "");
		if ("Y".equals(bound(u))) {
			p.addProperty("empName", nz(u.empName));
			p.addProperty("empNo", nz(u.empNo));
		}
		Json.opt(p, "clientName", u.clientName);
		Json.opt(p, "userType", u.userType);
		Json.opt(p, "idType", u.idType);
		Json.opt(p, "idNo", u.idNo);
		Json.opt(p, "sexCode", u.sexCode);
		Json.opt(p, "birthday", u.birthday);
		Json.opt(p, "email", u.email);
		Json.opt(p, "balancePoint", u.balancePoint);
		Json.opt(p, "BRANCHCODE", u.branchCode);
		Json.opt(p, "mobileNo", u.mobileNo);
		p.addProperty("polcyFlag", EbFeatureHandlers.onloaded(c.state, u).isEmpty() ? "N" : "Y");
		p.addProperty("signInFlag", AccountHandlers.signedToday(u) ? "Y" : "N");
		Json.opt(p, "nextPoint", u.nextPoint == null ? null : String.valueOf(u.nextPoint));
		return c.mas(p);
	}

	static String bound(User u) {
		return "Y".equals(u.isBinded) ? "Y" : "N";
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}
}
