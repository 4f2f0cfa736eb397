package com.lorvirel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The eb program's own account calls that the app's handlers do not answer under eb's names:
 * checkMobileNoUsed (registration and the find-password account check), resetUserPasswordV5
 * (find password with the SMS code) and checkLogin (whether the account has been signed in
 * elsewhere since), and queryResourceModule (only eb asks for it) with eb's own module contents
 * (seed "ebModules": its home service grid, bottom banner, services, "my" items and activity
 * messages, whose codes are eb's), else the shared modules. They share the users, sessions and
 * SMS codes of the app's handlers.
 */
final class EbHandlers {
	static final String MSG_ELSEWHERE = "您的账号已在其他设备登录";

	private EbHandlers() {
	}

	static void register(Routes r) {
		r.mas("checkMobileNoUsed", AccountHandlers::checkMobileNoUsed);
		r.mas("resetUserPasswordV5", EbHandlers::resetUserPasswordV5);
		r.mas("checkLogin", EbHandlers::checkLogin);
		r.mas("queryResourceModule", EbHandlers::queryResourceModule);
		r.prefix(UrlPaths.STUB_IMAGES, EbHandlers::image);
	}

	/** GET /stub/img/TYPE/ID.png: the placeholder icon of one of eb's own modules, else of the shared ones. */
	static Reply image(Call c) {
		String rest = c.path.substring(UrlPaths.STUB_IMAGES.length());
		int slash = rest.indexOf('/');
		Seed.ModuleType m = slash < 0 ? null : c.state.seed.ebModules.get(rest.substring(0, slash));
		if (m != null) {
			for (Seed.SubType st : m.subTypes) {
				for (Seed.ModuleItem it : st.content) {
					if (rest.substring(slash + 1).equals(it.moduleId + ".png")) {
						return Reply.bytes("image/png", Png.solid(it.iconWidth, it.iconHeight, it.iconColor));
					}
				}
			}
		}
		return ContentHandlers.image(c);
	}

	/** {moduleType,moduleVers,userId}: the type's subtypes and modules when its version differs from moduleVers. */
	static Reply queryResourceModule(Call c) {
		String type = c.p("moduleType");
		Seed.ModuleType m = type == null ? null : c.state.seed.ebModules.get(type);
		if (m == null) {
			return ContentHandlers.queryResourceModule(c);
		}
		JsonObject p = Json.obj("moduleTypeName", type);
		JsonArray res = new JsonArray();
		boolean holds = m.subTypes.stream().anyMatch(st -> !st.content.isEmpty());
		if (holds && m.version != null && !m.version.equals(c.p("moduleVers"))) {
			res.add(Json.obj("version", m.version));
			for (Seed.SubType st : m.subTypes) {
				JsonArray content = new JsonArray();
				for (Seed.ModuleItem it : st.content) {
					content.add(ContentHandlers.moduleJson(c, type, it, true));
				}
				JsonObject title = Json.obj("titleName", st.titleName, "titlePicUrl", "", "titlePicByte", "",
						"titlePicWidth", String.valueOf(st.titlePicWidth), "titlePicHeight", String.valueOf(st.titlePicHeight));
				res.add(Json.obj("name", st.name, "title", title, "content", content));
			}
		}
		p.add("queryResource", res);
		return c.mas(p);
	}

	/**
	 * {userId (eb puts the account's userId here), password (plain), otpCode}: the new password,
	 * with the find-password code ("02") sent to the account's mobile.
	 */
	static Reply resetUserPasswordV5(Call c) {
		User u = c.state.user(c.p("userId"));
		if (u == null) {
			u = c.state.userByMobile(c.p("userId"));
		}
		if (u == null) {
			return c.masFail(AccountHandlers.MSG_NO_USER);
		}
		State.SmsCheck r = c.state.checkSmsCode(u.mobileNo, c.p("otpCode"), "02");
		if (r != State.SmsCheck.OK) {
			return c.masFail(AccountHandlers.codeMessage(r));
		}
		String md5 = Crypto.passwordMd5(c.p("password"));
		if (md5 == null || md5.isEmpty()) {
			return c.masFail("密码不能为空");
		}
		u.passwordMd5 = md5;
		return c.mas(Json.obj("flag", "Y", "userId", u.userId, "message", "密码重置成功"));
	}

	/**
	 * {deviceToken}: status "Y" when the session's account has been signed in again (on another
	 * device) since this session signed in, "N" otherwise; flag "N" without a signed-in session.
	 */
	static Reply checkLogin(Call c) {
		Session s = c.session();
		if (c.user() == null) {
			return c.mas(Json.obj("flag", "N", "message", SignInHandlers.MSG_NOT_LOGGED_IN, "status", "N"));
		}
		boolean elsewhere = c.state.signedInSince(s);
		return c.mas(Json.obj("flag", "Y", "message", elsewhere ? MSG_ELSEWHERE : "", "status", elsewhere ? "Y" : "N"));
	}
}
