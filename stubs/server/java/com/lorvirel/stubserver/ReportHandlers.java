package com.lorvirel.stubserver;

import com.google.gson.JsonObject;

/**
 * The write-only reports of start-up and sign-in: loginInfoReport, aeReport, exceptionReport,
 * userBehavior (MAS) and recordLogInfo (EFS). Each is kept in State.reports(method); the
 * device of a login report is remembered on the user.
 */
final class ReportHandlers {
	private ReportHandlers() {
	}

	static void register(Routes r) {
		r.mas("loginInfoReport", ReportHandlers::loginInfoReport);
		r.mas("aeReport", ReportHandlers::aeReport);
		r.mas("exceptionReport", ReportHandlers::exceptionReport);
		r.mas("userBehavior", ReportHandlers::userBehavior);
		r.efs("recordLogInfo", ReportHandlers::recordLogInfo);
	}

	/** A copy of the request parameters plus who sent them and when. */
	private static JsonObject record(Call c) {
		JsonObject rec = c.param.deepCopy();
		User u = c.user();
		rec.addProperty("_sessionUser", u == null ? "" : u.userId);
		rec.addProperty("_receivedAt", System.currentTimeMillis());
		c.state.report(c.method, rec);
		return rec;
	}

	/** {userId,deviceToken,loginTime,...} after a sign-in: the user's device token. */
	static Reply loginInfoReport(Call c) {
		String userId = c.p("userId");
		if (userId == null || userId.isEmpty()) {
			return c.masError(1003, "用户ID为空");
		}
		record(c);
		User u = c.state.user(userId);
		if (u != null && c.p("deviceToken") != null) {
			u.deviceToken = c.p("deviceToken");
		}
		return c.mas(Json.obj("flag", "Y", "message", ""));
	}

	/** Device registration, once per install. */
	static Reply aeReport(Call c) {
		record(c);
		return c.mas(Json.obj("flag", "Y", "message", ""));
	}

	/** A crash log: flag "Y" lets eb clear its stored copy. */
	static Reply exceptionReport(Call c) {
		String log = c.p("errLog");
		if (log == null || log.isEmpty()) {
			return c.masFail("errLog为空");
		}
		record(c);
		return c.mas(Json.obj("flag", "Y", "message", ""));
	}

	/** Click-stream rows (behaviorList). */
	static Reply userBehavior(Call c) {
		JsonObject rec = record(c);
		int rows = c.param.has("behaviorList") && c.param.get("behaviorList").isJsonArray()
				? c.param.getAsJsonArray("behaviorList").size() : 0;
		rec.addProperty("_rows", rows);
		return c.mas(Json.obj("flag", "Y", "message", "", "count", rows));
	}

	/** A pending face log of the app: "Y" lets it clear the log. */
	static Reply recordLogInfo(Call c) {
		String log = c.p("logInfo");
		if (log == null || log.isEmpty()) {
			return c.efsFail("logInfo为空");
		}
		record(c);
		return c.efs(Json.obj("resultCode", "Y", "resultMsg", ""));
	}
}
