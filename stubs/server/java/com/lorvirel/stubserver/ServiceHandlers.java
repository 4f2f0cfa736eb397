package com.lorvirel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service tab and the profile screens: the staff directory and agent binding, the agent's
 * certificate, consultant, rank, branch, permissions and commission menus, sales figures,
 * recruit card, the user's policies (counts, renewals, card validity, tax statement, detail,
 * wealth list and revenue) and the product packages. All from seed "staff", "policies",
 * "orders", "products" and the users.
 */
final class ServiceHandlers {
	static final String MSG_NO_STAFF = "未查询到该工号对应的人员";

	private ServiceHandlers() {
	}

	static void register(Routes r) {
		r.mas("getStaffInfoByEmpNo", ServiceHandlers::getStaffInfoByEmpNo);
		r.masUser("bindStaffInfo", (c, u) -> masBind(c, bind(c, u, c.p("empNo"))));
		r.masUser("checkBindStatus", ServiceHandlers::checkBindStatus);
		r.efsUser("bindAgent", ServiceHandlers::bindAgent);
		r.efs("queryStaffInfo", ServiceHandlers::queryStaffInfo);
		r.efsUser("checkConsultantAuth", (c, u) -> Json.flag(ownStaff(c.state, u), "consultant") ? c.efsOk()
				: c.efsFail("暂无保险顾问权限"));
		r.efsUser("queryConsultantInfo", ServiceHandlers::queryConsultantInfo);
		r.efsUser("getCertInfo", ServiceHandlers::getCertInfo);
		r.efs("getInsiderInfo", ServiceHandlers::getInsiderInfo);
		r.efsUser("getTwoBranchCode", ServiceHandlers::getTwoBranchCode);
		r.efsUser("getSpecialPermissions", (c, u) -> Json.flag(ownStaff(c.state, u), "specialPermission") ? c.rt()
				: c.rtFail("无特殊权限"));
		r.efsUser("validCommisionBusiness", ServiceHandlers::validCommisionBusiness);
		r.efs("querySalesFirst", ServiceHandlers::querySalesFirst);
		r.mas("getSaleCount", ServiceHandlers::getSaleCount);
		r.efsUser("getRecruitInfo", ServiceHandlers::getRecruitInfo);
		r.efsUser("isValidRecruit", (c, u) -> c.efsOk("isValidRecruit", AccountHandlers.nz(u.isValidRecruit, "N")));
		r.efsUser("queryBranchLevel", (c, u) -> c.efsOk("BRANCHCODE", AccountHandlers.nz(branchCode(c.state, u), ""), "ISMANAGER",
				u.insider == null ? "N" : AccountHandlers.nz(u.insider.isManager, "N")));
		r.efsUser("getRecAndTrainName", ServiceHandlers::getRecAndTrainName);
		r.mas("queryEmployeeInfo", ServiceHandlers::queryEmployeeInfo);
		r.efsUser("getPolicyNum", ServiceHandlers::getPolicyNum);
		r.efsUser("getContinuePolicysNum", (c, u) -> c.efsOk("continueSum",
				String.valueOf(policiesOf(c.state, u).stream().filter(p -> valid(p) && Json.flag(p, "renewalDue")).count())));
		r.efsUser("queryPolicyCardValidity", ServiceHandlers::queryPolicyCardValidity);
		r.efsUser("queryTaxStatement", ServiceHandlers::queryTaxStatement);
		r.masUser("policyDetailQuery", ServiceHandlers::policyDetailQuery);
		r.masUser("getMyMoneyList", ServiceHandlers::getMyMoneyList);
		r.masUser("getRevenueInfo", ServiceHandlers::getRevenueInfo);
		r.mas("localProductListCommit", ServiceHandlers::localProductListCommit);
	}

	// ---------------------------------------------------------------- staff and binding

	/** The staff record that is the user's own (an agent or employee whose record has the account's mobile). */
	static JsonObject ownStaff(State state, User u) {
		JsonObject s = state.staff(u.empNo);
		return s != null && (u.insider != null || AccountHandlers.same(u.mobileNo, Json.str(s, "empPhone"))) ? s : null;
	}

	/** The staff record the user is bound to (own or a customer's agent), or null. */
	static JsonObject boundStaff(State state, User u) {
		return "Y".equals(u.isBinded) ? state.staff(u.empNo) : null;
	}

	/** {efsUserId,empNo}: the agent before binding (error "0"; flag N when the number is unknown). */
	static Reply getStaffInfoByEmpNo(Call c) {
		JsonObject s = c.state.staff(c.p("empNo"));
		if (s == null) {
			return c.mas(Json.obj("flag", "N", "message", MSG_NO_STAFF));
		}
		return c.mas(Json.obj("flag", "Y", "empName", Json.str(s, "empName"), "empNo", Json.str(s, "empNo"), "empPhone",
				Json.str(s, "empPhone"), "message", ""));
	}

	/**
	 * Binds the account to the number: an agent or employee whose record holds the account's
	 * mobile becomes that staff account (userType 2); a customer is bound to the agent. Returns
	 * the staff record, or a message string on failure.
	 */
	static Object bind(Call c, User u, String empNo) {
		JsonObject s = c.state.staff(empNo);
		if (s == null) {
			return MSG_NO_STAFF;
		}
		if (AccountHandlers.same(u.mobileNo, Json.str(s, "empPhone"))) {
			u.userType = "2";
			u.branchCode = Json.str(s, "branchCode", u.branchCode);
		} else if (ownStaff(c.state, u) != null) {
			return "业务员账号不能绑定其他业务员";
		}
		u.isBinded = "Y";
		u.empNo = Json.str(s, "empNo");
		u.empName = Json.str(s, "empName");
		return s;
	}

	static Reply masBind(Call c, Object result) {
		if (result instanceof String) {
			return c.mas(Json.obj("flag", "N", "message", result));
		}
		JsonObject s = (JsonObject) result;
		return c.mas(Json.obj("flag", "Y", "empName", Json.str(s, "empName"), "empNo", Json.str(s, "empNo"), "message", "绑定成功"));
	}

	static Reply checkBindStatus(Call c, User u) {
		JsonObject s = boundStaff(c.state, u);
		return s == null ? c.mas(Json.obj("flag", "N", "message", "未绑定业务员"))
				: c.mas(Json.obj("flag", "Y", "empName", Json.str(s, "empName"), "empNo", Json.str(s, "empNo"), "message", ""));
	}

	/** EFS {empNo,bindChannel,bindType} (service empBindService). */
	static Reply bindAgent(Call c, User u) {
		Object result = bind(c, u, c.p("empNo"));
		if (result instanceof String) {
			return c.efsFail((String) result);
		}
		JsonObject s = (JsonObject) result;
		return c.efsOk("resultMsg", "绑定成功", "empNo", Json.str(s, "empNo"), "empName", Json.str(s, "empName"));
	}

	/** EFS {empNo} (service staffService). */
	static Reply queryStaffInfo(Call c) {
		JsonObject s = c.state.staff(c.p("empNo"));
		return s == null ? c.efsFail(MSG_NO_STAFF)
				: c.efsOk("empNo", Json.str(s, "empNo"), "empName", Json.str(s, "empName"), "empPhone", Json.str(s, "empPhone"));
	}

	/** The customer's agent (or the agent's own card): mobile, name, number, avatar fileId. */
	static Reply queryConsultantInfo(Call c, User u) {
		JsonObject s = boundStaff(c.state, u);
		return s == null ? c.efsFail("暂未绑定保险顾问")
				: c.efsOk("empMobile", Json.str(s, "empPhone"), "empName", Json.str(s, "empName"), "empNo", Json.str(s, "empNo"),
						"fileId", Json.str(s, "avatar", ""));
	}

	/** status "1" with the staff's name, department and branch once bound, else "0". */
	static Reply getCertInfo(Call c, User u) {
		JsonObject s = boundStaff(c.state, u);
		if (s == null) {
			return c.efsOk("status", "0");
		}
		return c.efsOk("status", "1", "userName", Json.str(s, "empName"), "deptName", Json.str(s, "deptName", ""), "branchName",
				Json.str(s, "branchName", ""));
	}

	/** {mobile}: the rank of the staff member with that mobile. */
	static Reply getInsiderInfo(Call c) {
		JsonObject s = c.state.find("staff", "empPhone", c.p("mobile"));
		return s == null ? c.efsFail(MSG_NO_STAFF) : c.efsOk("insiderInfo", Json.obj("rankCode", Json.str(s, "rankCode", "")));
	}

	/** The second-level branch (first four digits) of the user's branch. */
	static Reply getTwoBranchCode(Call c, User u) {
		String code = branchCode(c.state, u);
		return code == null ? c.efsFail("未查询到机构信息") : c.efsOk("twoBranchCode", code.substring(0, Math.min(4, code.length())));
	}

	static String branchCode(State state, User u) {
		JsonObject s = boundStaff(state, u);
		String code = s != null ? Json.str(s, "branchCode") : u.branchCode != null ? u.branchCode : u.outsiderBranchCode;
		return code == null || code.isEmpty() ? null : code;
	}

	/** The commission and business menus of an agent or employee (customers: "N"). */
	static Reply validCommisionBusiness(Call c, User u) {
		JsonObject s = ownStaff(c.state, u);
		if (s == null) {
			return c.efsFail("非内外勤用户");
		}
		return c.efsOk("function01", Json.str(s, "function01", "N"), "function02", Json.str(s, "function02", "N"), "function03",
				Json.str(s, "function03", "N"), "function04", Json.str(s, "function04", "N"), "phoneNo", u.mobileNo, "whiteMobile",
				Json.str(s, "whiteMobile", ""));
	}

	/**
	 * The agent with the highest premium of effective orders (the "sales champion"), with the
	 * premium of his last day of sales in 万元 (prepremDay, the staff card's figure).
	 */
	static Reply querySalesFirst(Call c) {
		Map<String, Double> prem = new LinkedHashMap<>();
		Map<String, String> lastDay = new LinkedHashMap<>();
		for (JsonObject o : c.state.table("orders")) {
			String emp = Json.str(o, "agentEmpNo");
			if (emp != null && "effective".equals(Json.str(o, "kind"))) {
				prem.merge(emp, Json.number(o, "payPrem"), Double::sum);
				lastDay.merge(emp, Json.str(o, "createTime", ""), (a, b) -> a.compareTo(b) >= 0 ? a : b);
			}
		}
		String top = prem.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
		JsonObject s = c.state.staff(top);
		if (s == null) {
			return c.efsFail("暂无销售数据");
		}
		double dayPrem = c.state.table("orders").stream().filter(o -> top.equals(Json.str(o, "agentEmpNo"))
				&& "effective".equals(Json.str(o, "kind")) && lastDay.get(top).equals(Json.str(o, "createTime", "")))
				.mapToDouble(o -> Json.number(o, "payPrem")).sum();
		return c.efsOk("url", "/SL_EFS/mweb/zhanyezhushou/guinness/src/honour.html", "branchName", Json.str(s, "branchName", ""),
				"empName", Json.str(s, "empName"), "totalPrem", String.format("%.2f", prem.get(top)), "branchNameTwo",
				Json.str(s, "secondBranchName", ""), "branchNameFour", Json.str(s, "fourthBranchName", ""), "prepremDay",
				java.math.BigDecimal.valueOf(dayPrem / 10000).stripTrailingZeros().toPlainString());
	}

	/** {orderSource,programeCodeList}: effective orders per programme code. */
	static Reply getSaleCount(Call c) {
		JsonArray list = new JsonArray();
		if (c.param.has("programeCodeList") && c.param.get("programeCodeList").isJsonArray()) {
			for (com.google.gson.JsonElement e : c.param.getAsJsonArray("programeCodeList")) {
				String code = e.getAsString();
				long n = c.state.table("orders").stream()
						.filter(o -> code.equals(Json.str(o, "programmeCode")) && "effective".equals(Json.str(o, "kind"))).count();
				list.add(Json.obj("PROGRAMME_CODE", code, "SALECOUNT", String.valueOf(n)));
			}
		}
		return c.mas(Json.obj("flag", "Y", "saleCountList", list, "message", ""));
	}

	/** A newcomer agent's card: their recruit data and their recommender's. */
	static Reply getRecruitInfo(Call c, User u) {
		JsonObject s = ownStaff(c.state, u);
		if (s == null) {
			return c.efsFail("非新人用户");
		}
		JsonObject rec = c.state.staff(Json.str(s, "recommenderNo"));
		JsonObject p = Json.obj("recruitInfo", Json.obj("idNo", u.idNo, "sexCode", u.sexCode, "recruitName", Json.str(s, "empName"),
				"birthday", u.birthday, "phone", u.mobileNo, "recommenderNo", Json.str(s, "recommenderNo", ""), "userPicture",
				u.userPicture, "fourthBranchName", Json.str(s, "fourthBranchName", ""), "secondBranchName", Json.str(s, "secondBranchName", "")));
		if (rec != null) {
			p.add("recommenderInfo", Json.obj("sexCode", Json.str(rec, "sexCode", ""), "empNo", Json.str(rec, "empNo"), "birthday",
					Json.str(rec, "birthday", ""), "empName", Json.str(rec, "empName"), "phone", Json.str(rec, "empPhone"), "empPicture",
					Json.str(rec, "avatar", "")));
		}
		return c.efs(p);
	}

	/** The newcomer's branch, own name and (first) class. */
	static Reply getRecAndTrainName(Call c, User u) {
		JsonObject s = ownStaff(c.state, u);
		List<TrainingHandlers.Trainee> classes = TrainingHandlers.traineesOf(c.state, u);
		if (s == null && classes.isEmpty()) {
			return c.efsFail("非新人用户");
		}
		return c.efsOk("branchName", s == null ? "" : Json.str(s, "branchName", ""), "recruitName", s == null ? u.clientName
				: Json.str(s, "empName"), "trainName", classes.isEmpty() ? "" : Json.str(classes.get(0).train, "trainName"));
	}

	/** {empId}: the inviter of a registration (flag N when unknown). */
	static Reply queryEmployeeInfo(Call c) {
		JsonObject s = c.state.staff(c.p("empId"));
		return s == null ? c.mas(Json.obj("flag", "N", "message", MSG_NO_STAFF))
				: c.mas(Json.obj("flag", "Y", "empName", Json.str(s, "empName"), "empId", Json.str(s, "empNo"), "message", ""));
	}

	// ---------------------------------------------------------------- policies

	/** The user's policies (as applicant). */
	static List<JsonObject> policiesOf(State state, User u) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : state.table("policies")) {
			if (u.userId.equals(Json.str(p, "userId"))) {
				out.add(p);
			}
		}
		return out;
	}

	static boolean valid(JsonObject policy) {
		return "1".equals(Json.str(policy, "status"));
	}

	/** The policy when the user owns it or sold it, else null. */
	static JsonObject policyOf(State state, User u, String policyNo) {
		JsonObject p = state.find("policies", "policyNo", policyNo);
		return p != null && (u.userId.equals(Json.str(p, "userId")) || (u.empNo != null && ownStaff(state, u) != null
				&& u.empNo.equals(Json.str(p, "agentEmpNo")))) ? p : null;
	}

	static Reply getPolicyNum(Call c, User u) {
		List<JsonObject> all = policiesOf(c.state, u);
		long validCount = all.stream().filter(ServiceHandlers::valid).count();
		return c.efsOk("isValid_YSum", String.valueOf(validCount), "isValid_NSum", String.valueOf(all.size() - validCount), "all",
				String.valueOf(all.size()));
	}

	/** showType "1" (with the page to update it) when the ID card expires within 30 days, else "0". */
	static Reply queryPolicyCardValidity(Call c, User u) {
		long expiry = Json.millis(u.idValidDate);
		boolean soon = expiry >= 0 && expiry - System.currentTimeMillis() < 30L * 24 * 3600 * 1000;
		return c.efsOk("showType", soon ? "1" : "0", "gotoUrl", soon ? "/SL_EFS/mweb/member/setting/idCardUpdate.html" : "");
	}

	/** showType "0" no identity yet, "1" no valid policy, "2" the statement page. */
	static Reply queryTaxStatement(Call c, User u) {
		if (AccountHandlers.isEmpty(u.idNo)) {
			return c.efsOk("showType", "0", "gotoUrl", "/SL_EFS/mweb/member/setting/userInfo.html");
		}
		if (policiesOf(c.state, u).stream().noneMatch(ServiceHandlers::valid)) {
			return c.efsOk("showType", "1", "gotoUrl", "/SL_EFS/mweb/policy/mPreAddPolicyStart.shtml?version=1.0");
		}
		return c.efsOk("showType", "2", "gotoUrl", "/SL_EFS/mweb/member/taxStatement/index.html");
	}

	/** A person block (applicant / insured) from a user or a policy's insured object. */
	static JsonObject person(User u) {
		return Json.obj("clientName", u.clientName, "idType", u.idType, "idNo", u.idNo, "sexCode", u.sexCode, "birthday", u.birthday,
				"email", u.email, "contactAddress", "", "mobileNo", u.mobileNo);
	}

	static JsonObject insured(State state, JsonObject policy) {
		if (policy.has("insured")) {
			return Json.merge(Json.obj("clientName", "", "idType", "", "idNo", "", "sexCode", "", "birthday", "", "email", "",
					"contactAddress", "", "mobileNo", ""), policy.getAsJsonObject("insured"));
		}
		User owner = state.user(Json.str(policy, "userId"));
		return owner == null ? Json.obj() : person(owner);
	}

	/** {policyNo}: the policy with applicant, insured and beneficiaries (names joined). */
	static Reply policyDetailQuery(Call c, User u) {
		JsonObject p = policyOf(c.state, u, c.p("policyNo"));
		if (p == null) {
			return c.masError(12001, "未查询到该保单");
		}
		User owner = c.state.user(Json.str(p, "userId"));
		StringBuilder bene = new StringBuilder();
		for (JsonObject b : Json.objects(p, "beneficiaries")) {
			bene.append(bene.length() == 0 ? "" : ",").append(Json.str(b, "clientName"));
		}
		return c.mas(Json.obj("effectDate", Json.str(p, "effectDate"), "relationship", Json.str(p, "relationship", "本人"), "beneficiary",
				bene.length() == 0 ? "法定" : bene.toString(), "insuranceDateFrom", Json.str(p, "effectDate"), "insuranceDateTo",
				Json.str(p, "endDate", ""), "policyNo", Json.str(p, "policyNo"), "policyPrem", Json.str(p, "prem"), "policyStatus",
				Json.str(p, "status"), "prodPrimaryName", Json.str(p, "productName"), "insureds", insured(c.state, p), "applicant",
				owner == null ? Json.obj() : person(owner), "message", ""));
	}

	static List<JsonObject> wealth(State state, User u, String finType) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : policiesOf(state, u)) {
			String t = Json.str(p, "finType");
			if (t != null && (finType == null || finType.isEmpty() || finType.equals(t))) {
				out.add(p);
			}
		}
		return out;
	}

	/** {userId}: the user's wealth (finance) policies; the yearly rate as a number (the clients add "%"). */
	static Reply getMyMoneyList(Call c, User u) {
		JsonArray list = new JsonArray();
		for (JsonObject p : wealth(c.state, u, null)) {
			String detail = c.root() + "/SL_EFS/mweb/product/index.html?code=" + Json.str(p, "productCode");
			list.add(Json.obj("productFullName", Json.str(p, "productName"), "detailProxyUrl", detail, "detailUrl", detail, "totalIncome",
					Json.str(p, "totalIncome", "0.00"), "effectDate", Json.str(p, "effectDate"), "modalTotalPrem", Json.str(p, "prem"),
					"policyNo", Json.str(p, "policyNo"), "finType", Json.str(p, "finType"), "settleYearRate", Json.str(p, "settleYearRate", "").replace("%", "")));
		}
		return c.mas(Json.obj("myMoneyList", list));
	}

	/** {userId,finType}: value held, total income, and yesterday's income at the settled yearly rate. */
	static Reply getRevenueInfo(Call c, User u) {
		double held = 0;
		double total = 0;
		double yesterday = 0;
		for (JsonObject p : wealth(c.state, u, c.p("finType"))) {
			held += Json.number(p, "accountVal");
			total += Json.number(p, "totalIncome");
			yesterday += Json.number(p, "accountVal") * Json.number(p, "settleYearRate") / 100 / 365;
		}
		return c.mas(Json.obj("yesterdayRevenue", String.format("%.2f", yesterday), "holdAmount", String.format("%.2f", held),
				"totalRevenue", String.format("%.2f", total), "finType", c.p("finType", "")));
	}

	/**
	 * {appName,version,platform,productList[{productCode,productVersion}]}: per product status
	 * "1" (new or newer on the server, with its package url), "0" (current), "2" (withdrawn).
	 */
	static Reply localProductListCommit(Call c) {
		Map<String, Integer> local = new LinkedHashMap<>();
		for (JsonObject p : Json.objects(c.param, "productList")) {
			local.put(Json.str(p, "productCode"), Json.integer(p, "productVersion", 0));
		}
		JsonArray list = new JsonArray();
		for (JsonObject p : c.state.table("products")) {
			String code = Json.str(p, "productCode");
			int version = Json.integer(p, "productVersion", 1);
			boolean newer = !local.containsKey(code) || local.remove(code) < version;
			list.add(Json.obj("productCode", code, "productVersion", String.valueOf(version), "status", newer ? "1" : "0", "url",
					newer ? ContentHandlers.absolute(c, Json.str(p, "url", "")) : ""));
		}
		local.forEach((code, v) -> list.add(Json.obj("productCode", code, "productVersion", String.valueOf(v), "status", "2", "url", "")));
		return c.mas(Json.obj("productList", list));
	}
}
