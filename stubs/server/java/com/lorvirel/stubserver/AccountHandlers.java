package com.lorvirel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Locale;

/**
 * Accounts: registration (graphic code, SMS codes, saveRegInfoV6), password recovery and change,
 * mobile change, cancellation, and the profile calls of the "me" tab (getMyInfo, getUserInfo,
 * saveUserInfo, updateUserInfo, avatar, medals, daily sign-in points).
 *
 * SMS codes are kept per use: V6 by its bizType ("01" register, "02" find password), V7 "01",
 * V8 by its useType ("03" cancel, "05" change mobile, "06" visit, "07" SMS login), the EFS pair
 * (sendSmsCodeV7/checkCodeV7 of the web pages) "efs". A passed check is remembered in the
 * cookie session (saveRegInfoV6, writeOffAccount and the mobile change carry no code).
 */
final class AccountHandlers {
	static final String MSG_MOBILE_FORMAT = "手机号码格式不正确";
	static final String MSG_MOBILE_USED = "该手机号已注册";
	static final String MSG_MOBILE_FREE = "该手机号未注册";
	static final String MSG_CODE_WRONG = "验证码错误，请重新输入";
	/** The app's STR_REGISTER_CODE_DATA_ERROR: RegisterActivity resets its countdown on this text. */
	static final String MSG_CODE_EXPIRED = "验证码已失效，请重新获取";
	static final String MSG_GRAPHIC_WRONG = "图形验证码错误";
	static final String MSG_NO_USER = "未查询到该用户信息";
	static final String MSG_VERIFY_FIRST = "请先完成短信验证";

	/** Session attributes: the graphic code, the mobile that passed an SMS check, the mobile allowed a password reset. */
	static final String ATTR_CAPTCHA = "captcha";
	static final String ATTR_VERIFIED = "verifiedMobile";
	static final String ATTR_RESET = "resetMobile";
	static final String ATTR_EFS_SMS = "efsSmsMobile";

	private AccountHandlers() {
	}

	static void register(Routes r) {
		r.mas("checkMobileNoUsedV1", AccountHandlers::checkMobileNoUsed);
		r.mas("getGraphicCode", AccountHandlers::getGraphicCode);
		r.mas("checkGraphicCode", AccountHandlers::checkGraphicCode);
		r.mas("sendSmsCodeV6", c -> sendCode(c, c.p("mobileNo"), c.p("bizType")));
		r.mas("sendSmsCodeV7", AccountHandlers::sendSmsCodeV7);
		r.mas("sendSmsCodeV8", c -> sendCode(c, c.p("mobileNo"), c.p("useType")));
		r.mas("sendCallCodeV5", c -> sendCode(c, c.p("mobileNo"), "01"));
		r.efs("sendSmsCodeV7", AccountHandlers::sendSmsEfs);
		r.mas("checkCodeV6", c -> checkCode(c, null, ATTR_VERIFIED));
		r.mas("checkCodeV7", c -> checkCode(c, "01", ATTR_VERIFIED));
		r.mas("checkCodeV8", c -> checkCode(c, null, ATTR_VERIFIED));
		r.mas("checkSmsCode", c -> checkCode(c, "02", ATTR_RESET));
		r.efs("checkCodeV7", AccountHandlers::checkCodeEfs);
		r.mas("saveRegInfoV6", AccountHandlers::saveRegInfo);
		r.mas("checkUserInfoExists", AccountHandlers::checkUserInfoExists);
		r.mas("checkUserInfo", AccountHandlers::checkUserInfo);
		r.mas("resetPasswordWithSmsCode", AccountHandlers::resetPassword);
		r.masUser("updateUserPassword", AccountHandlers::updateUserPassword);
		r.masUser("writeOffAccount", AccountHandlers::writeOffAccount);
		r.masUser("updateMobileNo", AccountHandlers::updateMobileNo);
		r.masUser("getMyInfo", AccountHandlers::getMyInfo);
		r.mas("getUserInfo", AccountHandlers::getUserInfo);
		r.masUser("saveUserInfo", AccountHandlers::saveUserInfo);
		r.efsUser("updateUserInfo", AccountHandlers::updateUserInfo);
		r.masUser("uploadUserPortrait", AccountHandlers::uploadUserPortrait);
		r.masUser("getUserMadels", AccountHandlers::getUserMadels);
		r.masUser("getPointInfo", AccountHandlers::getPointInfo);
	}

	static boolean validMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	// ---------------------------------------------------------------- registration and codes

	/** {mobileNo,deviceId}: flag "Y" when the number is free, else "N" with the account's userId. */
	static Reply checkMobileNoUsed(Call c) {
		String mobile = c.p("mobileNo");
		if (!validMobile(mobile)) {
			return c.masFail(MSG_MOBILE_FORMAT);
		}
		User u = c.state.userByMobile(mobile);
		return u == null ? c.mas(Json.obj("flag", "Y", "message", ""))
				: c.mas(Json.obj("flag", "N", "userId", u.userId, "message", MSG_MOBILE_USED));
	}

	/** A new 4-digit graphic code for the session, as a Base64 PNG. */
	static Reply getGraphicCode(Call c) {
		String code = String.format("%04d", (int) (Math.random() * 10000));
		c.session(true).attrs.put(ATTR_CAPTCHA, code);
		StubServer.log("graphic code for session: " + code);
		return c.mas(Json.obj("flag", "Y", "graphicCode", Base64.getEncoder().encodeToString(Png.digits(code, 6)), "message", ""));
	}

	static boolean captchaMatches(Call c, String entered) {
		Session s = c.session();
		Object code = s == null ? null : s.attrs.get(ATTR_CAPTCHA);
		return code != null && entered != null && code.toString().equalsIgnoreCase(entered.trim());
	}

	/** {graphicCode,mobileNo}: whether it is the session's graphic code. */
	static Reply checkGraphicCode(Call c) {
		return captchaMatches(c, c.p("graphicCode")) ? c.mas(Json.obj("flag", "Y", "message", ""))
				: c.mas(Json.obj("flag", "N", "message", MSG_GRAPHIC_WRONG));
	}

	/** {mobileNo,bizType "73",graphicCode,useType "01"}: the registration code, after the graphic code. */
	static Reply sendSmsCodeV7(Call c) {
		if (!captchaMatches(c, c.p("graphicCode"))) {
			return c.masFail(MSG_GRAPHIC_WRONG);
		}
		return sendCode(c, c.p("mobileNo"), c.p("useType", "01"));
	}

	/**
	 * "Sends" a code for the use. Registration ("01") needs a free number; find password ("02"),
	 * cancellation ("03") and SMS login ("07") a registered one; a new mobile ("05") a free one.
	 */
	static Reply sendCode(Call c, String mobile, String use) {
		if (!validMobile(mobile)) {
			return c.masFail(MSG_MOBILE_FORMAT);
		}
		boolean registered = c.state.userByMobile(mobile) != null;
		if (registered && ("01".equals(use) || "05".equals(use))) {
			return c.masFail(MSG_MOBILE_USED);
		}
		if (!registered && ("02".equals(use) || "03".equals(use) || "07".equals(use))) {
			return c.masFail(MSG_MOBILE_FREE);
		}
		c.state.sendSmsCode(mobile, c.p("bizType"), use);
		return c.mas(Json.obj("flag", "Y", "message", "验证码已发送", "currentTime", Json.now()));
	}

	/** EFS {phoneNo} (web pages): a code whose check (EFS checkCodeV7) names no mobile. */
	static Reply sendSmsEfs(Call c) {
		String mobile = c.p("phoneNo");
		if (!validMobile(mobile)) {
			return c.efsFail(MSG_MOBILE_FORMAT);
		}
		c.state.sendSmsCode(mobile, "efs", "efs");
		c.session(true).attrs.put(ATTR_EFS_SMS, mobile);
		return c.efsOk("resultMsg", "验证码已发送");
	}

	/** EFS {smsCode}: checks the code sent by the EFS sendSmsCodeV7 of this session. */
	static Reply checkCodeEfs(Call c) {
		Session s = c.session();
		String mobile = s == null ? null : (String) s.attrs.get(ATTR_EFS_SMS);
		State.SmsCheck r = c.state.checkSmsCode(mobile, c.p("smsCode"), "efs");
		return r == State.SmsCheck.OK ? c.efsOk("resultMsg", "") : c.efsFail(codeMessage(r));
	}

	/**
	 * {mobileNo,otpCode,...}: checks a code of the use (null: the newest of any use); a pass is
	 * remembered in the session under attr (the mobile that passed).
	 */
	static Reply checkCode(Call c, String use, String attr) {
		String mobile = c.p("mobileNo");
		String code = c.p("otpCode", c.p("smsCode"));
		State.SmsCheck r = c.state.checkSmsCode(mobile, code, use);
		if (r != State.SmsCheck.OK) {
			return c.mas(Json.obj("flag", "N", "message", codeMessage(r)));
		}
		c.session(true).attrs.put(attr, mobile);
		return c.mas(Json.obj("flag", "Y", "message", ""));
	}

	static String codeMessage(State.SmsCheck r) {
		return r == State.SmsCheck.WRONG ? MSG_CODE_WRONG : MSG_CODE_EXPIRED;
	}

	/** The mobile that passed an SMS check in this session (attr), or null. */
	static String verified(Call c, String attr) {
		Session s = c.session();
		Object m = s == null ? null : s.attrs.get(attr);
		return m == null ? null : m.toString();
	}

	/** {password (md5_isencrypt),adSrc,deviceId}: a new customer account for the mobile the session verified. */
	static Reply saveRegInfo(Call c) {
		String mobile = verified(c, ATTR_VERIFIED);
		if (mobile == null) {
			return c.masFail(MSG_VERIFY_FIRST);
		}
		if (c.state.userByMobile(mobile) != null) {
			return c.masFail(MSG_MOBILE_USED);
		}
		String md5 = Crypto.passwordMd5(c.p("password"));
		if (md5 == null || md5.isEmpty()) {
			return c.masFail("密码不能为空");
		}
		User u = new User();
		u.userId = c.state.newUserId();
		u.mobileNo = mobile;
		u.passwordMd5 = md5;
		u.balancePoint = "0";
		u.nextPoint = 5;
		u.adSrc = c.p("adSrc");
		u.deviceId = c.p("deviceId");
		c.state.addUser(u);
		c.session().attrs.remove(ATTR_VERIFIED);
		return c.mas(Json.obj("flag", "Y", "userId", u.userId, "message", "注册成功"));
	}

	// ---------------------------------------------------------------- password recovery and change

	/** {userId}: flag "Y" when the account holds its identity (name, ID), else error 1001. */
	static Reply checkUserInfoExists(Call c) {
		User u = c.state.user(c.p("userId"));
		if (u == null) {
			return c.masFail(MSG_NO_USER);
		}
		if (isEmpty(u.clientName) || isEmpty(u.idNo)) {
			return c.mas(Json.obj("error", 1001, "errorMsg", "用户五项信息不存在", "message", "用户五项信息不存在", "flag", "N"));
		}
		return c.mas(Json.obj("flag", "Y", "message", ""));
	}

	/**
	 * {userId,clientName,idType,idNo,sexCode,birthday}: error 1014 when all five match the
	 * account (the session may then reset its password), 1009 otherwise.
	 */
	static Reply checkUserInfo(Call c) {
		User u = c.state.user(c.p("userId"));
		boolean ok = u != null && same(u.clientName, c.p("clientName")) && same(idTypeCode(u.idType), idTypeCode(c.p("idType")))
				&& same(u.idNo, c.p("idNo")) && same(u.sexCode, c.p("sexCode")) && sameDate(u.birthday, c.p("birthday"));
		if (!ok) {
			return c.mas(Json.obj("error", 1009, "errorMsg", "用户五项信息验证不通过", "flag", "N", "message", "用户五项信息验证不通过"));
		}
		c.session(true).attrs.put(ATTR_RESET, u.mobileNo);
		return c.mas(Json.obj("error", 1014, "errorMsg", "用户五项信息验证通过", "flag", "Y", "message", ""));
	}

	/** {password (md5_isencrypt),mobileNo,userId}: the new password, once the session passed the code or identity check. */
	static Reply resetPassword(Call c) {
		String mobile = c.p("mobileNo");
		User u = c.state.userByMobile(mobile);
		if (u == null) {
			u = c.state.user(c.p("userId"));
		}
		if (u == null) {
			return c.masFail(MSG_NO_USER);
		}
		if (u.mobileNo == null || !u.mobileNo.equals(verified(c, ATTR_RESET))) {
			return c.masFail(MSG_VERIFY_FIRST);
		}
		String md5 = Crypto.passwordMd5(c.p("password"));
		if (md5 == null || md5.isEmpty()) {
			return c.masFail("密码不能为空");
		}
		u.passwordMd5 = md5;
		c.session().attrs.remove(ATTR_RESET);
		return c.mas(Json.obj("flag", "Y", "message", "密码重置成功"));
	}

	/** {userId,orgPassword,newPassword}: changes the signed-in user's password. */
	static Reply updateUserPassword(Call c, User u) {
		String org = Crypto.passwordMd5(c.p("orgPassword"));
		String neu = Crypto.passwordMd5(c.p("newPassword"));
		if (org == null || !org.equalsIgnoreCase(u.passwordMd5)) {
			return c.masFail("原密码错误");
		}
		if (neu == null || neu.equalsIgnoreCase(u.passwordMd5)) {
			return c.masFail("新密码不能与原密码相同");
		}
		u.passwordMd5 = neu;
		return c.mas(Json.obj("flag", "Y", "message", "密码修改成功"));
	}

	/** {mobileNo,userId,otpCode}: a new mobile with its code (sent for "05"). */
	static Reply updateMobileNo(Call c, User u) {
		String mobile = c.p("mobileNo");
		if (c.state.userByMobile(mobile) != null) {
			return c.masFail(MSG_MOBILE_USED);
		}
		State.SmsCheck r = c.state.checkSmsCode(mobile, c.p("otpCode"), "05");
		if (r != State.SmsCheck.OK) {
			return c.masFail(codeMessage(r));
		}
		u.mobileNo = mobile;
		return c.mas(Json.obj("flag", "Y", "message", "手机号修改成功"));
	}

	/** {}: deletes the signed-in account once the session passed checkCodeV8 for its mobile. */
	static Reply writeOffAccount(Call c, User u) {
		if (u.mobileNo == null || !u.mobileNo.equals(verified(c, ATTR_VERIFIED))) {
			return c.mas(Json.obj("resultCode", "N", "resultMsg", MSG_VERIFY_FIRST));
		}
		c.state.removeUser(u);
		c.dropSessionCookie();
		return c.mas(Json.obj("resultCode", "Y", "resultMsg", "账号已注销"));
	}

	// ---------------------------------------------------------------- profile

	static JsonObject profile(State state, User u) {
		JsonObject p = Json.obj("flag", "Y", "message", "");
		Json.opt(p, "userId", u.userId);
		Json.opt(p, "clientName", u.clientName);
		Json.opt(p, "idType", u.idType);
		Json.opt(p, "idNo", u.idNo);
		Json.opt(p, "sexCode", u.sexCode);
		Json.opt(p, "birthday", u.birthday);
		Json.opt(p, "email", u.email);
		Json.opt(p, "mobileNo", u.mobileNo);
		p.addProperty("balancePoint", u.balancePoint == null ? "0" : u.balancePoint);
		p.addProperty("policyFlag", ServiceHandlers.policiesOf(state, u).isEmpty() ? "N" : "Y");
		p.addProperty("signInFlag", signedToday(u) ? "Y" : "N");
		return p;
	}

	static Reply getMyInfo(Call c, User u) {
		return c.mas(profile(c.state, u));
	}

	/** {userId}: the profile with every identity key (eb reads them all as mandatory). */
	static Reply getUserInfo(Call c) {
		User u = c.state.user(c.p("userId"));
		if (u == null) {
			u = c.user();
		}
		if (u == null) {
			return c.masFail(MSG_NO_USER);
		}
		JsonObject p = profile(c.state, u);
		for (String k : new String[] { "clientName", "idType", "idNo", "sexCode", "birthday", "email", "mobileNo" }) {
			if (!p.has(k)) {
				p.addProperty(k, "");
			}
		}
		return c.mas(p);
	}

	/** {userId,clientName,idType,idNo,sexCode,birthday}: saves the five identity items. */
	static Reply saveUserInfo(Call c, User u) {
		if (isEmpty(c.p("clientName")) || isEmpty(c.p("idNo"))) {
			return c.masFail("姓名和证件号码不能为空");
		}
		u.clientName = c.p("clientName");
		u.idType = c.p("idType", u.idType);
		u.idNo = c.p("idNo");
		u.sexCode = c.p("sexCode", u.sexCode);
		u.birthday = c.p("birthday", u.birthday);
		return c.mas(Json.obj("flag", "Y", "message", "保存成功"));
	}

	/**
	 * {changeType,&lt;changeType&gt;:value,operationChannel}: one profile field. A new mobile must
	 * be free and must have passed checkCodeV8 in this session.
	 */
	static Reply updateUserInfo(Call c, User u) {
		String type = c.p("changeType");
		String value = type == null ? null : c.p(type);
		if (isEmpty(value)) {
			return c.efsFail("数据不能为空");
		}
		switch (type) {
		case "userName":
			u.clientName = value;
			break;
		case "idType":
			u.idType = value;
			break;
		case "idNo":
			u.idNo = value;
			break;
		case "sexCode":
			if (!"1".equals(value) && !"2".equals(value)) {
				return c.efsFail("性别有误");
			}
			u.sexCode = value;
			break;
		case "birthday":
			if (Json.millis(value.length() >= 10 ? value.substring(0, 10) : value) < 0) {
				return c.efsFail("出生日期格式不正确");
			}
			u.birthday = value.substring(0, 10);
			break;
		case "email":
			if (!value.contains("@")) {
				return c.efsFail("邮箱格式不正确");
			}
			u.email = value;
			break;
		case "mobile":
			if (!value.equals(verified(c, ATTR_VERIFIED))) {
				return c.efsFail(MSG_VERIFY_FIRST);
			}
			if (c.state.userByMobile(value) != null) {
				return c.efsFail(MSG_MOBILE_USED);
			}
			u.mobileNo = value;
			c.session().attrs.remove(ATTR_VERIFIED);
			break;
		default:
			return c.efsFail("不支持修改的字段: " + type);
		}
		return c.efsOk("resultMsg", "修改成功");
	}

	/** {fileId}: the avatar, a file uploaded before (visitImageUpload / uploadFileForTMS). */
	static Reply uploadUserPortrait(Call c, User u) {
		String fileId = c.p("fileId");
		if (c.state.file(fileId) == null) {
			return c.mas(Json.obj("flag", "N", "message", "头像文件不存在", "resultMsg", "头像文件不存在"));
		}
		u.userPicture = fileId;
		return c.mas(Json.obj("flag", "Y", "message", "", "resultMsg", "头像已更新", "userPicture", fileId));
	}

	/** The avatar fileId and the medals (one row per kind; the client sums count). */
	static Reply getUserMadels(Call c, User u) {
		JsonArray medals = new JsonArray();
		if (u.medals > 0) {
			medals.add(Json.obj("medalName", "签到达人", "count", String.valueOf(u.medals)));
		}
		JsonObject p = Json.obj("flag", "Y", "userMedals", medals);
		Json.opt(p, "userPicture", u.userPicture);
		return c.mas(p);
	}

	static boolean signedToday(User u) {
		return Json.today().equals(u.lastSignDate);
	}

	/**
	 * {activityChannel,operateType,eventId "signSendPoint"}: the daily sign-in. Adds nextPoint
	 * points; a 7-day streak earns a medal. A second sign-in the same day is refused.
	 */
	static Reply getPointInfo(Call c, User u) {
		if (signedToday(u)) {
			return c.mas(Json.obj("flag", "N", "message", "今日已签到", "balancePoint", nz(u.balancePoint, "0")));
		}
		String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
				.format(new java.util.Date(System.currentTimeMillis() - 24L * 3600 * 1000));
		u.signDays = yesterday.equals(u.lastSignDate) ? u.signDays + 1 : 1;
		u.lastSignDate = Json.today();
		int got = u.nextPoint == null ? 5 : u.nextPoint;
		addPoints(u, got);
		if (u.signDays % 7 == 0) {
			u.medals++;
		}
		return c.mas(Json.obj("flag", "Y", "message", "签到成功", "getPoint", String.valueOf(got), "balancePoint", u.balancePoint,
				"continueState", String.valueOf(u.signDays)));
	}

	// ---------------------------------------------------------------- helpers

	/** Adds points to the user's balance. */
	static void addPoints(User u, int points) {
		u.balancePoint = String.valueOf(Json.toInt(u.balancePoint, 0) + points);
	}

	static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static String nz(String s, String def) {
		return isEmpty(s) ? def : s;
	}

	static boolean same(String a, String b) {
		return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
	}

	/** ID types: a "0" (as some callers write it) is the ID card, which both programs' pickers send as "01" (the seed's code). */
	static String idTypeCode(String t) {
		return "0".equals(t) ? "01" : t;
	}

	/** Dates compared on their digits (1990-01-01, 19900101, 1990/01/01 are the same). */
	static boolean sameDate(String a, String b) {
		return a != null && b != null && a.replaceAll("\\D", "").equals(b.replaceAll("\\D", ""));
	}
}
