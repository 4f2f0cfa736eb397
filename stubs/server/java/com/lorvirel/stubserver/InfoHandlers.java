package com.lorvirel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Information calls of the "me" and home tabs: my QR code and sharing, feedback, push news,
 * sign-in banners, the walking campaign, branches and hospitals (by city, nearby, reverse
 * geocode), live broadcasts and the position log. From seed "news", "banners", "branches",
 * "lives", "config" and the tables the calls fill ("feedback", "shareScans", "positions",
 * "liveWatches").
 */
final class InfoHandlers {
	private InfoHandlers() {
	}

	static void register(Routes r) {
		r.mas("createQrCode", InfoHandlers::createQrCode);
		r.mas("getShareInfo", InfoHandlers::getShareInfo);
		r.efsUser("shareScan", InfoHandlers::shareScan);
		r.mas("feedbackReport", InfoHandlers::feedbackReport);
		r.mas("getNews", InfoHandlers::getNews);
		r.efs("fetchScrollBanner", InfoHandlers::fetchScrollBanner);
		r.efsUser("getJxWalkStatus", (c, u) -> c.efsOk("showType", c.state.config("jxWalk.showType", "0"), "showTime",
				c.state.config("jxWalk.showTime", ""), "url", "0".equals(c.state.config("jxWalk.showType", "0")) ? ""
						: c.state.config("jxWalk.url", "")));
		r.mas("querySpecCityBranchInfo", InfoHandlers::querySpecCityBranchInfo);
		r.mas("queryNearCityBranchInfo", InfoHandlers::queryNearCityBranchInfo);
		r.mas("querySpecBranchHospital", InfoHandlers::querySpecBranchHospital);
		r.mas("queryAddress", InfoHandlers::queryAddress);
		r.efs("getLiveInfos", InfoHandlers::getLiveInfos);
		r.efsUser("subscribeLive", InfoHandlers::subscribeLive);
		r.efs("queryLiveInfo", InfoHandlers::queryLiveInfo);
		r.efsUser("sendPointsWatchLive", InfoHandlers::sendPointsWatchLive);
		r.efsUser("hasJoinLottery", InfoHandlers::hasJoinLottery);
		r.efsUser("addLiveRecord", (c, u) -> c.efsOk("recordId", Json.str(record(c, u), "recordId")));
		r.efsUser("saveLiveTrainee", (c, u) -> c.efsOk("liveTraineePk", Json.str(record(c, u), "recordId")));
		r.efs("getLiveLinkUser", c -> c.state.userByMobile(c.p("mobile")) == null ? c.efsOk("code", "1", "msg", "该手机号未注册")
				: c.efsOk("code", "0", "msg", ""));
		r.efsUser("uploadStepNum", InfoHandlers::uploadStepNum);
		r.efsUser("getHealthyGoInfo", InfoHandlers::getHealthyGoInfo);
		r.efsUser("healthyGoFunction", (c, u) -> {
			c.state.insert("healthyGo", Json.obj("userId", u.userId, "day", Json.today()));
			return c.efsOk();
		});
		r.mas("recordPosition", InfoHandlers::recordPosition);
	}

	// ---------------------------------------------------------------- QR code, sharing, feedback

	/** The register page of the channel, with the sharer's userId: the text the app draws as a QR code. */
	static String sharePage(Call c, String userId) {
		return c.root() + "/SL_EFS/mweb/member/mRegister/regist.html?shareUserId=" + (userId == null ? "" : userId);
	}

	/** {publicAccountId}: the QR code text (the register page with the channel and the signed-in sharer). */
	static Reply createQrCode(Call c) {
		User u = c.user();
		if (u == null) {
			return c.masError(1002, "用户二维码生成错误");
		}
		return c.mas(Json.obj("qrcode", sharePage(c, u.userId) + "&channel=" + c.p("publicAccountId", "")));
	}

	/** {userId}: the share card of the app, pointing at the sharer's register page. */
	static Reply getShareInfo(Call c) {
		String userId = c.p("userId", c.user() == null ? "" : c.user().userId);
		return c.mas(Json.obj("title", c.state.config("share.title", "推荐您使用"), "content", c.state.config("share.content", ""),
				"picUrl", c.root() + UrlPaths.FILE_DOWNLOAD + "?fileId=" + c.state.config("share.picFileId", ""), "url",
				sharePage(c, userId)));
	}

	/** {userId,shareUserId}: a scanned share code; the page of the sharer (relative, the app prefixes its host). */
	static Reply shareScan(Call c, User u) {
		User sharer = c.state.user(c.p("shareUserId"));
		if (sharer == null) {
			return c.efsFail("无效的二维码");
		}
		c.state.insert("shareScans", Json.obj("userId", u.userId, "shareUserId", sharer.userId, "time", Json.now()));
		return c.efsOk("url", "/SL_EFS/mweb/member/recommend/recommend.shtml?shareUserId=" + sharer.userId);
	}

	/** Feedback; the first one of a user (or phone) earns the gift page (hasPresent, an URL), later ones "". */
	static Reply feedbackReport(Call c) {
		if (AccountHandlers.isEmpty(c.p("questionDetail"))) {
			return c.masError(3, "反馈内容为空");
		}
		String who = AccountHandlers.nz(c.p("userId"), c.p("userPhoneNo", ""));
		boolean first = c.state.table("feedback").stream().noneMatch(f -> who.equals(Json.str(f, "who")));
		JsonObject rec = c.param.deepCopy();
		rec.addProperty("who", who);
		rec.addProperty("time", Json.now());
		c.state.insert("feedback", rec);
		String gift = c.state.config("feedback.giftPath", "");
		return c.mas(Json.obj("hasPresent", first && !gift.isEmpty() ? c.root() + gift : ""));
	}

	/** {newsId}: the news a push message named. */
	static Reply getNews(Call c) {
		JsonObject n = c.state.find("news", "newsId", c.p("newsId"));
		return n == null ? c.masError(3, "消息不存在") : c.mas(Json.obj("title", Json.str(n, "title"), "content", Json.str(n, "content")));
	}

	/** {userType (placeId)}: the banners of the place; image and link paths relative (the app prefixes its host). */
	static Reply fetchScrollBanner(Call c) {
		JsonArray list = new JsonArray();
		for (JsonObject b : c.state.table("banners")) {
			if (c.p("userType", "").equals(Json.str(b, "placeId"))) {
				list.add(Json.obj("brannerImg", UrlPaths.FILE_DOWNLOAD + "?fileId=" + Json.str(b, "fileId"), "brannerUrl",
						Json.str(b, "url"), "brannerText", Json.str(b, "text")));
			}
		}
		return c.efsOk("reulstList", list);
	}

	// ---------------------------------------------------------------- branches

	static JsonObject branchRow(JsonObject b) {
		return Json.obj("branchCode", Json.str(b, "branchCode"), "branchName", Json.str(b, "branchName"), "address",
				Json.str(b, "address"), "phone", Json.str(b, "phone"), "postCode", Json.str(b, "postCode", ""));
	}

	/** {cityName,keyValue}: the branches of the city whose name or address holds the keyword. */
	static Reply querySpecCityBranchInfo(Call c) {
		String city = c.p("cityName", "");
		String key = c.p("keyValue", "");
		JsonArray list = new JsonArray();
		for (JsonObject b : c.state.table("branches")) {
			String name = Json.str(b, "branchName", "") + Json.str(b, "address", "");
			if ((city.isEmpty() || Json.str(b, "city", "").contains(city.replace("市", ""))) && name.contains(key)) {
				list.add(branchRow(b));
			}
		}
		return c.mas(Json.obj("list", list));
	}

	/** Branches nearest first (great-circle distance in metres). */
	static List<JsonObject> nearest(State state, double lat, double lng) {
		List<JsonObject> all = new ArrayList<>(state.table("branches"));
		all.sort(Comparator.comparingDouble(b -> distance(lat, lng, Json.number(b, "lat"), Json.number(b, "lng"))));
		return all;
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double dp = p2 - p1;
		double dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** {latitude,longitude}: the ten nearest branches. */
	static Reply queryNearCityBranchInfo(Call c) {
		JsonArray list = new JsonArray();
		for (JsonObject b : Json.page(nearest(c.state, Json.number(c.param, "latitude"), Json.number(c.param, "longitude")), 0, 10)) {
			list.add(branchRow(b));
		}
		return c.mas(Json.obj("list", list));
	}

	/** {branchCode}: the partner hospitals of the branch. */
	static Reply querySpecBranchHospital(Call c) {
		JsonObject b = c.state.find("branches", "branchCode", c.p("branchCode"));
		JsonArray list = new JsonArray();
		for (JsonObject h : b == null ? new ArrayList<JsonObject>() : Json.objects(b, "hospitals")) {
			list.add(Json.obj("name", Json.str(h, "name"), "address", Json.str(h, "address"), "phoneNo", Json.str(h, "phoneNo")));
		}
		return c.mas(Json.obj("list", list));
	}

	/** {latitude,longitude}: the city and address of the nearest branch. */
	static Reply queryAddress(Call c) {
		List<JsonObject> near = nearest(c.state, Json.number(c.param, "latitude"), Json.number(c.param, "longitude"));
		if (near.isEmpty()) {
			return c.masError(3, "无法解析位置");
		}
		String city = Json.str(near.get(0), "city", "");
		String address = Json.str(near.get(0), "address", "");
		return c.mas(Json.obj("address", address.startsWith(city) ? address : city + address));
	}

	// ---------------------------------------------------------------- lives

	/** The live list, with "subscribe" for the signed-in user. */
	static Reply getLiveInfos(Call c) {
		User u = c.user();
		JsonArray data = new JsonArray();
		for (JsonObject l : c.state.table("lives")) {
			long end = Json.millis(Json.str(l, "endDate") + " " + Json.str(l, "endTime", "23:59"));
			data.add(Json.obj("startTime", Json.str(l, "startTime"), "position", Json.str(l, "position", ""), "author",
					Json.str(l, "author"), "startDate", Json.str(l, "startDate"), "title", Json.str(l, "title"), "picUrl",
					c.root() + UrlPaths.FILE_DOWNLOAD + "?fileId=" + Json.str(l, "fileId"), "status", Json.str(l, "status", "1"),
					"endDate", Json.str(l, "endDate"), "channelNo", Json.str(l, "channelNo"), "videoId", Json.str(l, "videoId", ""),
					"subscribe", u != null && Json.contains(l, "subscribers", u.userId) ? "Y" : "N", "liveKey", Json.str(l, "liveKey"),
					"watchTime", Json.array(l, "watchers").size(), "isOld", end >= 0 && end < System.currentTimeMillis() ? "Y" : "N"));
		}
		return c.efsOk("permission", u == null ? "N" : "Y", "data", data);
	}

	static Reply subscribeLive(Call c, User u) {
		JsonObject l = c.state.find("lives", "liveKey", c.p("liveKey"));
		if (l == null) {
			return c.efsFail("直播不存在");
		}
		return Json.addOnce(l, "subscribers", u.userId) ? c.efsOk("resultMsg", "预约成功") : c.efsFail("您已预约该直播");
	}

	/** {channelNo,type,pageIndex,pageSize}: the share data of the live. */
	static Reply queryLiveInfo(Call c) {
		JsonObject l = c.state.find("lives", "channelNo", c.p("channelNo"));
		if (l == null) {
			return c.efsFail("直播不存在");
		}
		return c.efsOk("liveInfo", Json.obj("shareContent", Json.str(l, "author"), "shareTitle", Json.str(l, "title"), "picUrl",
				c.root() + UrlPaths.FILE_DOWNLOAD + "?fileId=" + Json.str(l, "fileId"), "channelNo", Json.str(l, "channelNo")));
	}

	/** {playStatus,vid,channelId}: watching a live earns points once. */
	static Reply sendPointsWatchLive(Call c, User u) {
		JsonObject l = c.state.find("lives", "channelNo", c.p("channelId"));
		if (l == null) {
			return c.efsFail("直播不存在");
		}
		if (!Json.addOnce(l, "watchers", u.userId)) {
			return c.efsFail("已获得观看积分");
		}
		int points = Json.integer(l, "points", 0);
		AccountHandlers.addPoints(u, points);
		return c.efsOk("resultMsg", "获得" + points + "积分");
	}

	/** {eventId}: whether the user is among the lottery's participants (the live's lotteryUsers). */
	static Reply hasJoinLottery(Call c, User u) {
		JsonObject l = c.state.find("lives", "eventId", c.p("eventId"));
		return l == null ? c.efsFail("活动不存在") : c.efsOk("hasJoinLottery", Json.contains(l, "lotteryUsers", u.userId) ? "Y" : "N");
	}

	/** Keeps the request (with user and time) in the method's table; the row's recordId names it. */
	static JsonObject record(Call c, User u) {
		JsonObject rec = c.param.deepCopy();
		rec.addProperty("recordId", c.state.nextId("R"));
		rec.addProperty("userId", u.userId);
		rec.addProperty("time", Json.now());
		return c.state.insert(c.method, rec);
	}

	/** {stepNum,uploadTime}: the day's step count (the latest upload counts). */
	static Reply uploadStepNum(Call c, User u) {
		String day = Json.millis(c.p("uploadTime")) < 0 ? Json.today() : c.p("uploadTime").substring(0, 10);
		c.state.table("steps").removeIf(s -> u.userId.equals(Json.str(s, "userId")) && day.equals(Json.str(s, "day")));
		c.state.insert("steps", Json.obj("userId", u.userId, "day", day, "steps", c.pi("stepNum", 0)));
		return c.efsOk();
	}

	/**
	 * The walking gift: presentCode "Y" once today's steps reach config healthGo.steps, chanceCode
	 * "Y" until healthyGoFunction used today's chance.
	 */
	static Reply getHealthyGoInfo(Call c, User u) {
		String day = Json.today();
		int steps = c.state.table("steps").stream().filter(s -> u.userId.equals(Json.str(s, "userId")) && day.equals(Json.str(s, "day")))
				.mapToInt(s -> Json.integer(s, "steps", 0)).sum();
		boolean used = c.state.table("healthyGo").stream().anyMatch(h -> u.userId.equals(Json.str(h, "userId")) && day.equals(Json.str(h, "day")));
		boolean present = steps >= Json.toInt(c.state.config("healthGo.steps", "6000"), 6000);
		return c.efsOk("chanceCode", used ? "N" : "Y", "presentCode", present ? "Y" : "N", "presentUrl", present
				? c.state.config("healthGo.presentUrl", "") : "", "chanceUrl", used ? "" : c.state.config("healthGo.chanceUrl", ""));
	}

	/** The position log; its parser expects type 1 whatever the request's type. */
	static Reply recordPosition(Call c) {
		JsonObject rec = c.param.deepCopy();
		rec.addProperty("time", Json.now());
		c.state.insert("positions", rec);
		return c.masTyped(new com.google.gson.JsonPrimitive(1), Json.obj("flag", "Y", "message", ""));
	}
}
