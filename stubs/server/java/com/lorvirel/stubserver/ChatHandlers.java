package com.lorvirel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The online service (URL-dispatched, raw JSON) answered by a robot from
 * seed "chatAnswers" (keywords → answer), with sessions in the table "chatSessions": the
 * welcome and the answers wait in the session's queue for the client's polling (getMessage), a
 * session ended by disLink answers "down". Also the health package
 * import (IMPORT_URL, XML).
 */
final class ChatHandlers {
	private ChatHandlers() {
	}

	static void register(Routes r) {
		r.path(UrlPaths.CHAT_CLIENT_NO, ChatHandlers::getClientNo);
		r.path(UrlPaths.CHAT_SESSION_ID, ChatHandlers::sessionOrMessage);
		r.path(UrlPaths.CHAT_MESSAGE, ChatHandlers::getMessage);
		r.path(UrlPaths.CHAT_DIS_LINK, ChatHandlers::disLink);
		r.path(UrlPaths.CHAT_SEND_STATIC, ChatHandlers::sendStatic);
		r.path(UrlPaths.HEALTH_PACKAGE_IMPORT, ChatHandlers::packageImport);
	}

	/** MAS getClientNo {channel}: one client number per account (per cookie session when signed out). */
	static Reply getClientNo(Call c) {
		User u = c.user();
		String owner = u != null ? u.userId : c.session(true).id;
		JsonObject row = c.state.find("chatClients", "owner", owner);
		if (row == null) {
			row = c.state.insert("chatClients", Json.obj("owner", owner, "clientNo", c.state.nextId("C")));
		}
		return c.mas(Json.obj("errorCode", 0, "errorMsg", "", "clientNo", Json.str(row, "clientNo")));
	}

	static JsonObject message(String content, String sessionId, String type) {
		return Json.obj("content", content, "showType", "null", "contextid", sessionId, "messagetype", type, "eventCode", sessionId);
	}

	static Reply messages(Call c, String sessionId, JsonArray list) {
		return c.top(Json.obj("userid", sessionId, "msgList", list));
	}

	/**
	 * ?text=kf&skillid=..[&clientNo=..] with {"text":"kf"} opens a session; with {text,sessionId}
	 * it sends the text and answers it.
	 */
	static Reply sessionOrMessage(Call c) {
		String sessionId = c.p("sessionId");
		if (AccountHandlers.isEmpty(sessionId)) {
			JsonObject s = c.state.insert("chatSessions", Json.obj("sessionId", c.state.nextId("S"), "clientNo", c.q("clientNo"), "userId",
					c.user() == null ? "" : c.user().userId, "skillid", c.p("skillid", c.q("skillid")), "closed", "N"));
			Json.array(s, "queue").add(message(c.state.config("chat.welcome", "您好，请问有什么可以帮您？"), Json.str(s, "sessionId"), "message"));
			return messages(c, Json.str(s, "sessionId"), new JsonArray());
		}
		JsonObject s = c.state.find("chatSessions", "sessionId", sessionId);
		JsonArray out = new JsonArray();
		if (s == null || Json.flag(s, "closed")) {
			out.add(message("会话已结束，请重新进入在线客服", sessionId, "down"));
			return messages(c, sessionId, out);
		}
		String text = c.p("text", "");
		Json.array(s, "history").add(Json.obj("from", "client", "text", text, "time", Json.now()));
		String answer = answer(c.state, text);
		Json.array(s, "history").add(Json.obj("from", "robot", "text", answer, "time", Json.now()));
		// the app's send reply carries no messages it shows: the answer waits for its polling
		Json.array(s, "queue").add(message(answer, sessionId, "message"));
		return messages(c, sessionId, out);
	}

	/** The answer of the first seed entry one of whose keywords the text contains, else the default. */
	static String answer(State state, String text) {
		for (JsonObject a : state.table("chatAnswers")) {
			for (com.google.gson.JsonElement k : Json.array(a, "keywords")) {
				if (text.contains(k.getAsString())) {
					return Json.str(a, "answer");
				}
			}
		}
		return state.config("chat.default", "您的问题已记录，客服人员将尽快回复您。");
	}

	/** {sessionId,orgi}: the messages waiting in the session's queue. */
	static Reply getMessage(Call c) {
		JsonObject s = c.state.find("chatSessions", "sessionId", c.p("sessionId"));
		if (s == null) {
			return messages(c, c.p("sessionId"), new JsonArray());
		}
		JsonArray queued = Json.array(s, "queue");
		s.add("queue", new JsonArray());
		return messages(c, Json.str(s, "sessionId"), queued);
	}

	static Reply disLink(Call c) {
		JsonObject s = c.state.find("chatSessions", "sessionId", c.p("sessionId"));
		if (s != null) {
			s.addProperty("closed", "Y");
		}
		return c.top(Json.obj("resultCode", s == null ? "N" : "Y"));
	}

	/** ?calleventId=&generalEvaluation=&questionEvaluation=&attitudeEvaluation= (also in the body): the rating of a session. */
	static Reply sendStatic(Call c) {
		String id = c.p("calleventId", c.q("calleventId"));
		JsonObject s = c.state.find("chatSessions", "sessionId", id);
		if (s == null) {
			return c.top(Json.obj("resultStr", "fail"));
		}
		for (String k : new String[] { "generalEvaluation", "questionEvaluation", "attitudeEvaluation" }) {
			s.addProperty(k, c.p(k, c.q(k) == null ? "" : c.q(k)));
		}
		return c.top(Json.obj("resultStr", "success"));
	}

	private static final Pattern PROOF_NO = Pattern.compile("<proofNo>(.*?)</proofNo>");

	/**
	 * The health package import (XML {proofNo = userId, packageCode}): ResponseCode 0 imported,
	 * 2 already imported, 1 unknown user.
	 */
	static Reply packageImport(Call c) {
		Matcher m = PROOF_NO.matcher(c.rawBody);
		String userId = m.find() ? m.group(1) : null;
		String code;
		if (c.state.user(userId) == null) {
			code = "1";
		} else if (c.state.find("healthPackages", "userId", userId) != null) {
			code = "2";
		} else {
			c.state.insert("healthPackages", Json.obj("userId", userId, "time", Json.now()));
			code = "0";
		}
		return Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><responseinfo><ResponseCode>" + code + "</ResponseCode></responseinfo>");
	}
}
