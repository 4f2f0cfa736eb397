package com.lorvirel.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * The app's analytics (its tracking library, started from the second launch when the page
 * switch is on): the tracking configuration GET /SL_MAS/mini/getConfigList?appName= (the seed's
 * config "track.pages", keyed by pageId: which pages and which of their views are tracked) and the
 * collector POST /FD_BDCL/monitor/dataCollect (form: logType 1 statusInfo = app start, 2
 * eventInfo = a tracked click, 3 logInfo = a crash log), each kept in State.reports("dataCollect")
 * with the JSON it carried.
 */
final class AnalyticsHandlers {
	static final String CONFIG_LIST = "/SL_MAS/mini/getConfigList";
	static final String DATA_COLLECT = "/FD_BDCL/monitor/dataCollect";

	private AnalyticsHandlers() {
	}

	static void register(Routes r) {
		r.path(CONFIG_LIST, AnalyticsHandlers::getConfigList);
		r.path(DATA_COLLECT, AnalyticsHandlers::dataCollect);
	}

	static Reply getConfigList(Call c) {
		if (AccountHandlers.isEmpty(c.q("appName"))) {
			return c.top(Json.obj("flag", "N", "error", "1", "operate", "appName为空"));
		}
		JsonObject pages = new JsonObject();
		for (JsonElement p : JsonParser.parseString(c.state.config("track.pages", "[]")).getAsJsonArray()) {
			pages.add(Json.str(p.getAsJsonObject(), "pageId"), p);
		}
		return c.top(Json.obj("flag", "Y", "error", "0", "operate", "", "configList", pages));
	}

	static Reply dataCollect(Call c) {
		Map<String, String> form = Call.parseForm(c.rawBody);
		String logType = form.get("logType");
		String key = "1".equals(logType) ? "statusInfo" : "2".equals(logType) ? "eventInfo" : "3".equals(logType) ? "logInfo" : null;
		JsonObject data = key == null ? null : object(form.get(key));
		if (data == null) {
			return c.top(Json.obj("flag", "N", "message", "数据为空"));
		}
		JsonObject rec = Json.obj("logType", logType);
		rec.add(key, data);
		rec.addProperty("_receivedAt", System.currentTimeMillis());
		c.state.report("dataCollect", rec);
		return c.top(Json.obj("flag", "Y", "message", ""));
	}

	private static JsonObject object(String text) {
		try {
			JsonElement e = JsonParser.parseString(text == null ? "" : text);
			return e.isJsonObject() ? e.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
