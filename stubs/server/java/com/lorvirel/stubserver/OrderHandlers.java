package com.lorvirel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders (seed "orders"). Each order has a kind: "effective" (paid; the effective tab, and the
 * small-order tab when "micro"), "unfinished" (to pay or to complete: orderStatusDesc "01"
 * pay, "03" complete the data) or "manual" (underwriting items, itemStatus). The app's four
 * tabs, search (appName holds the search text), paging, detail, payment (gotoCash turns an
 * unfinished order effective), pay-time check and the campaign pop-up are answered from them.
 */
final class OrderHandlers {
	private OrderHandlers() {
	}

	static void register(Routes r) {
		r.masUser("orderListQuery", OrderHandlers::orderListQuery);
		r.mas("serverTime", c -> c.mas(Json.obj("currentTime", Json.now(), "flag", "Y")));
		r.efsUser("getOrderUnderUserV2", OrderHandlers::getOrderUnderUser);
		r.efsUser("queryManualItemList", (c, u) -> pagedList(c, u, "manual", OrderHandlers::manualRow));
		r.efsUser("queryUnfinishedOrder", (c, u) -> pagedList(c, u, "unfinished", OrderHandlers::unfinishedRow));
		r.efsUser("getOrderInfoById", OrderHandlers::getOrderInfoById);
		r.efsUser("gotoCash", OrderHandlers::gotoCash);
		r.pathUser(UrlPaths.MICRO_ORDER_PAY_STATUS, OrderHandlers::checkPayTime);
		r.efsUser("queryDhpDialogConfig", OrderHandlers::queryDhpDialogConfig);
	}

	interface RowMaker {
		JsonObject row(Call c, JsonObject order);
	}

	/** The user's orders of the kind (micro: also the micro orders the agent sold), newest first, matching the search text. */
	static List<JsonObject> ordersOf(Call c, User u, String kind, boolean micro, String search) {
		List<JsonObject> out = new ArrayList<>();
		boolean agent = ServiceHandlers.ownStaff(c.state, u) != null;
		for (JsonObject o : c.state.table("orders")) {
			boolean mine = u.userId.equals(Json.str(o, "userId"))
					|| (micro && agent && u.empNo.equals(Json.str(o, "agentEmpNo")));
			boolean text = search == null || search.isEmpty() || (Json.str(o, "insName", "") + Json.str(o, "orderId") + Json.str(o, "itemDesc", "")
					+ Json.str(o, "appName", "")).contains(search);
			if (mine && text && kind.equals(Json.str(o, "kind", "effective")) && micro == Json.flag(o, "micro")) {
				out.add(o);
			}
		}
		out.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createTime", "")).reversed());
		return out;
	}

	static JsonObject effectiveRow(Call c, JsonObject o) {
		JsonObject share = Json.obj("title", Json.str(o, "insName"), "desc", Json.str(o, "itemDesc", ""), "link",
				c.root() + "/SL_EFS/mweb/microOrder/pay.html?orderId=" + Json.str(o, "orderId"), "imgUrl", "");
		return Json.obj("appName", Json.str(o, "appName", ""), "completionTime", Json.time(Json.str(o, "completionTime")), "createTime",
				Json.time(Json.str(o, "createTime")), "itemDesc", Json.str(o, "itemDesc", ""), "payPrem", Json.str(o, "payPrem"), "insName",
				Json.str(o, "insName"), "orderId", Json.str(o, "orderId"), "orderStatus", Json.integer(o, "orderStatus", 4), "newStatus",
				Json.str(o, "newStatus", "02"), "itemNo", Json.str(o, "itemNo", ""), "programmeCode", Json.str(o, "programmeCode", ""),
				"shareDataMap", Json.obj("shareData", share));
	}

	static JsonObject manualRow(Call c, JsonObject o) {
		return Json.obj("appName", Json.str(o, "appName", ""), "createdDate", Json.time(Json.str(o, "createTime")), "itemDesc",
				Json.str(o, "itemDesc", ""), "payPrem", Json.str(o, "payPrem"), "insName", Json.str(o, "insName"), "orderId",
				Json.str(o, "orderId"), "itemStatus", Json.str(o, "itemStatus", ""), "perfectUrl", Json.str(o, "perfectUrl", ""),
				"perfectBankUrl", Json.str(o, "perfectBankUrl", ""));
	}

	static JsonObject unfinishedRow(Call c, JsonObject o) {
		return Json.obj("appName", Json.str(o, "appName", ""), "bizPk", Json.str(o, "bizPk", ""), "createdDate", Json.str(o, "createTime"),
				"insName", Json.str(o, "insName"), "itemAmount", Json.str(o, "payPrem"), "itemDesc", Json.str(o, "itemDesc", ""), "itemId",
				Json.str(o, "itemNo", ""), "orderId", Json.str(o, "orderId"), "orderStatus", Json.str(o, "orderStatusDesc", "01"), "payPrem",
				Json.str(o, "payPrem"), "perfectUrl", Json.str(o, "perfectUrl", ""), "policyNo", Json.str(o, "policyNo", ""), "remark",
				Json.str(o, "remark", ""));
	}

	/** {startIndex (an offset),pageSize,appName (search)}: one page of the kind. */
	static Reply pagedList(Call c, User u, String kind, RowMaker maker) {
		return page(c, ordersOf(c, u, kind, false, c.p("appName")), c.pi("startIndex", 0), maker);
	}

	static Reply page(Call c, List<JsonObject> orders, int offset, RowMaker maker) {
		JsonArray list = new JsonArray();
		for (JsonObject o : Json.page(orders, offset, c.pi("pageSize", 10))) {
			list.add(maker.row(c, o));
		}
		return c.efsOk("orderList", list, "total", orders.size());
	}

	/**
	 * {isAgent,startIndex,pageSize,appName}: effective orders; isAgent "Y" the micro-insurance
	 * ones, whose tab sends a page number rather than an offset.
	 */
	static Reply getOrderUnderUser(Call c, User u) {
		boolean micro = "Y".equals(c.p("isAgent"));
		int size = c.pi("pageSize", 10);
		int offset = micro ? c.pi("startIndex", 0) * size : c.pi("startIndex", 0);
		return page(c, ordersOf(c, u, "effective", micro, c.p("appName")), offset, OrderHandlers::effectiveRow);
	}

	/**
	 * MAS type 3 {orderDateStart,orderDateEnd,orderStatuses,isProxy}: the orders from the start's
	 * month to the end date, both included (both programs ask from the first day of the month two
	 * months back to the server date); both envelopes (the app reads param.orderList,
	 * eb msg.param.list).
	 */
	static Reply orderListQuery(Call c, User u) {
		long from = monthStart(c.p("orderDateStart"), 0);
		long to = Json.millis(c.p("orderDateEnd"));
		to = to < 0 ? -1 : to + 24L * 3600 * 1000;
		String statuses = c.p("orderStatuses", c.p("orderStatus", ""));
		JsonArray list = new JsonArray();
		JsonArray orderList = new JsonArray();
		List<JsonObject> all = new ArrayList<>(ordersOf(c, u, "effective", false, null));
		all.addAll(ordersOf(c, u, "unfinished", false, null));
		for (JsonObject o : all) {
			long t = Json.millis(Json.str(o, "createTime"));
			String st = String.format("%02d", Json.integer(o, "orderStatus", 2));
			if ((from >= 0 && t < from) || (to >= 0 && t >= to) || (!statuses.isEmpty() && !statuses.contains(st))) {
				continue;
			}
			list.add(Json.obj("orderId", Json.str(o, "orderId"), "orderDesc", Json.str(o, "insName"), "orderStatusDesc",
					Json.str(o, "newStatus", ""), "orderStatus", String.valueOf(Json.integer(o, "orderStatus", 2)), "createdTime",
					Json.str(o, "createTime"), "createdDateAndTime", Json.str(o, "createTime"), "orderAmount", Json.str(o, "payPrem"),
					"payPath", Json.str(o, "payPath", "")));
			orderList.add(effectiveRow(c, o));
		}
		return c.masAndEfs(Json.obj("list", list, "orderList", orderList));
	}

	/** The first moment (epoch millis) of the date's month, the given number of months later; -1 without a date. */
	static long monthStart(String date, int months) {
		long t = Json.millis(date);
		ZoneId zone = ZoneId.systemDefault();
		return t < 0 ? -1 : Instant.ofEpochMilli(t).atZone(zone).toLocalDate().withDayOfMonth(1).plusMonths(months).atStartOfDay(zone)
				.toInstant().toEpochMilli();
	}

	/** {orderId}: the detail, applicant and insured from the order's user, beneficiaries from its policy. */
	static Reply getOrderInfoById(Call c, User u) {
		JsonObject o = c.state.find("orders", "orderId", c.p("orderId"));
		boolean agent = o != null && u.empNo != null && u.empNo.equals(Json.str(o, "agentEmpNo")) && ServiceHandlers.ownStaff(c.state, u) != null;
		if (o == null || !(u.userId.equals(Json.str(o, "userId")) || agent)) {
			return c.efsFail("订单不存在");
		}
		User owner = c.state.user(Json.str(o, "userId"));
		JsonObject app = owner == null ? Json.obj() : Json.obj("sexCode", owner.sexCode, "birthday", owner.birthday, "sexDesc",
				sexDesc(owner.sexCode), "name", owner.clientName, "mobile", owner.mobileNo, "relationWithInsDesc", "本人");
		JsonObject policy = c.state.find("policies", "policyNo", Json.str(o, "policyNo"));
		JsonObject ins = policy == null ? null : ServiceHandlers.insured(c.state, policy);
		JsonObject insInfo = ins == null ? app.deepCopy() : Json.obj("sexCode", Json.str(ins, "sexCode"), "birthday", Json.str(ins, "birthday"),
				"sexDesc", sexDesc(Json.str(ins, "sexCode")), "name", Json.str(ins, "clientName"));
		JsonArray bene = new JsonArray();
		for (JsonObject b : policy == null ? new ArrayList<JsonObject>() : Json.objects(policy, "beneficiaries")) {
			bene.add(Json.obj("benefitName", Json.str(b, "clientName"), "relationWithInsDesc", Json.str(b, "relationship", "")));
		}
		return c.efsOk("insInfo", insInfo, "appInfo", app, "completionTime", Json.str(o, "completionTime", ""), "itemAmount",
				Json.str(o, "payPrem"), "policyNo", Json.str(o, "policyNo", ""), "itemDesc", Json.str(o, "itemDesc", ""), "orderId",
				Json.str(o, "orderId"), "beneInfo", bene);
	}

	static String sexDesc(String code) {
		return "1".equals(code) ? "男" : "2".equals(code) ? "女" : "";
	}

	/** {applyNo (bizPk)}: pays an unfinished order waiting for payment; it becomes effective. */
	static Reply gotoCash(Call c, User u) {
		JsonObject o = c.state.find("orders", "bizPk", c.p("applyNo"));
		if (o == null || !u.userId.equals(Json.str(o, "userId")) || !"unfinished".equals(Json.str(o, "kind"))) {
			return c.efsFail("订单不存在");
		}
		if (!"01".equals(Json.str(o, "orderStatusDesc"))) {
			return c.efsFail("订单资料待完善，暂不能支付");
		}
		o.addProperty("kind", "effective");
		o.addProperty("orderStatus", 4);
		o.addProperty("newStatus", "02");
		o.addProperty("completionTime", Json.today());
		return c.efsOk("resultMsg", "支付成功");
	}

	/** ?orderId= (top level): "Y" while the micro order waits for payment ("01"). */
	static Reply checkPayTime(Call c, User u) {
		JsonObject o = c.state.find("orders", "orderId", c.q("orderId") != null ? c.q("orderId") : c.p("orderId"));
		if (o == null) {
			return c.rtFail("订单不存在");
		}
		String st = Json.str(o, "newStatus", "");
		return "01".equals(st) ? c.rt("resultMsg", "") : c.rtFail("04".equals(st) ? "订单已关闭" : "订单已支付");
	}

	/** The campaign pop-up: num = the user's effective orders this year, with the campaign page. */
	static Reply queryDhpDialogConfig(Call c, User u) {
		String year = Json.today().substring(0, 4);
		long n = ordersOf(c, u, "effective", false, null).stream().filter(o -> Json.str(o, "createTime", "").startsWith(year)).count();
		return c.efsOk("num", (int) n, "url", c.state.config("dhp.url", ""));
	}
}
