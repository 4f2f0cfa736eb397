package com.lorvirel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The eb program's feature calls where eb's request or reply
 * differs from the app's: the native "my policies" suite (policies a user has loaded onto the
 * account: policy field onloadUserId), the policy detail in eb's shape, values and rates. The calls
 * both programs share with the same reply stay in the area classes.
 */
final class EbFeatureHandlers {
	private EbFeatureHandlers() {
	}

	static void register(Routes r) {
		r.ebUser("policyAllQuery", (c, u) -> policyList(c, onloaded(c.state, u), null));
		r.ebUser("policyYearQuery", (c, u) -> policyList(c, onloaded(c.state, u), c.p("year")));
		r.ebUser("policyDetailQuery", EbFeatureHandlers::policyDetailQuery);
		r.ebUser("policyFinancingListQuery", EbFeatureHandlers::policyFinancingListQuery);
		r.ebUser("productRateListQuery", EbFeatureHandlers::productRateListQuery);
		r.ebUser("policyAccidentalValueQuery", EbFeatureHandlers::policyAccidentalValueQuery);
		r.ebUser("checkAddedPolcyByUserId", (c, u) -> c.mas(Json.obj("flag", onloaded(c.state, u).isEmpty() ? "N" : "Y")));
		r.ebUser("policyOnloadUserInfoCheck", EbFeatureHandlers::policyOnloadUserInfoCheck);
		r.ebUser("sendSmsCode", EbFeatureHandlers::sendSmsCode);
		r.ebUser("policyAutoOnloadListQuery", EbFeatureHandlers::policyAutoOnloadListQuery);
		r.ebUser("policyAutoOnloadListCommit", EbFeatureHandlers::policyAutoOnloadListCommit);
		r.ebUser("policyHandOnloadListCommit", EbFeatureHandlers::policyHandOnloadListCommit);
		r.eb("getControlParameters", EbFeatureHandlers::getControlParameters);
		r.ebUser("signIn", EbFeatureHandlers::signIn);
		r.ebUser("signInQuery", (c, u) -> c.mas(Json.obj("flag", AccountHandlers.signedToday(u) ? "Y" : "N", "nextPoint", nextPoint(u))));
	}

	// ---------------------------------------------------------------- face capture

	/**
	 * {compareModel,terminalType}: eb's face capture parameters, the {@code <param>} XML its
	 * MenuActivity parses (image size, liveness actions, time-out, front camera); liveness from the
	 * config "face.liveness", time-out from "face.timeOut".
	 */
	static Reply getControlParameters(Call c) {
		boolean live = "Y".equals(c.state.config("face.liveness", "Y"));
		String xml = "<param><imgWidth>360</imgWidth><imgHeight>440</imgHeight><imgCompress>85</imgCompress>"
				+ "<pupilDistMin>70</pupilDistMin><pupilDistMax>130</pupilDistMax><isActived>" + (live ? "2" : "0") + "</isActived>"
				+ "<isAudio>1</isAudio><timeOut>" + c.state.config("face.timeOut", "45") + "</timeOut><version>v1.0.7</version>"
				+ "<deviceIdx>1</deviceIdx><definitionAsk>15</definitionAsk><cryptType>0</cryptType><interfaceType>2</interfaceType>"
				+ "<cryptKey></cryptKey><action>" + (live ? "2" : "0") + "</action><headLeft>-15</headLeft><headRight>15</headRight>"
				+ "<headLow>-8</headLow><headHigh>10</headHigh><eyeDegree>15</eyeDegree><mouthDegree>25</mouthDegree></param>";
		return c.mas(Json.obj("controlParameters", xml, "compareModel", c.p("compareModel", ""), "terminalType", c.p("terminalType", "")));
	}

	// ---------------------------------------------------------------- daily sign-in

	/** Points the next sign-in earns. */
	static String nextPoint(User u) {
		return String.valueOf(u.nextPoint == null ? 5 : u.nextPoint);
	}

	/** {userId}: today's sign-in (the same points and streak as the app's); a second one the same day is refused. */
	static Reply signIn(Call c, User u) {
		if (AccountHandlers.signedToday(u)) {
			return c.mas(Json.obj("flag", "N", "message", "今日已签到", "nextPoint", nextPoint(u)));
		}
		Reply r = AccountHandlers.getPointInfo(c, u);
		return AccountHandlers.signedToday(u) ? c.mas(Json.obj("flag", "Y", "message", "签到成功", "nextPoint", nextPoint(u))) : r;
	}

	// ---------------------------------------------------------------- policies

	/** The policies the user has loaded onto the account. */
	static List<JsonObject> onloaded(State state, User u) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : state.table("policies")) {
			if (u.userId.equals(Json.str(p, "onloadUserId"))) {
				out.add(p);
			}
		}
		return out;
	}

	/** The user's own policies (by owner) not yet loaded onto the account. */
	static List<JsonObject> notOnloaded(State state, User u) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : ServiceHandlers.policiesOf(state, u)) {
			if (Json.str(p, "onloadUserId") == null) {
				out.add(p);
			}
		}
		return out;
	}

	/** list[policyNo, mainProductName, effectDate, policyPrem, policyStatus], of one year when year is given. */
	static Reply policyList(Call c, List<JsonObject> policies, String year) {
		JsonArray list = new JsonArray();
		for (JsonObject p : policies) {
			String effect = Json.str(p, "effectDate", "");
			if (year != null && !effect.startsWith(year)) {
				continue;
			}
			list.add(Json.obj("policyNo", Json.str(p, "policyNo"), "mainProductName", Json.str(p, "productName"), "effectDate", effect,
					"policyPrem", Json.str(p, "prem", "0"), "policyStatus", Json.str(p, "status", "0")));
		}
		return c.mas(Json.obj("list", list, "flag", "Y"));
	}

	/** {userId,policyNo}: eb's detail (beneficiary as a list); the customer-management form ({policyNo}) keeps the shared reply. */
	static Reply policyDetailQuery(Call c, User u) throws Exception {
		if (c.p("userId") == null) {
			return ServiceHandlers.policyDetailQuery(c, u);
		}
		JsonObject p = c.state.find("policies", "policyNo", c.p("policyNo"));
		if (p == null || !u.userId.equals(Json.str(p, "onloadUserId"))) {
			return c.masError(12001, "未查询到该保单");
		}
		User owner = c.state.user(Json.str(p, "userId"));
		JsonObject applicant = owner == null ? Json.obj() : ServiceHandlers.person(owner);
		JsonArray beneficiary = new JsonArray();
		for (JsonObject b : Json.objects(p, "beneficiaries")) {
			beneficiary.add(Json.obj("clientName", Json.str(b, "clientName"), "idType", Json.str(b, "idType", ""), "idNo",
					Json.str(b, "idNo", ""), "sexCode", Json.str(b, "sexCode", ""), "birthday", Json.str(b, "birthday", ""),
					"relationship", Json.str(b, "relationship", "")));
		}
		return c.mas(Json.obj("policyNo", Json.str(p, "policyNo"), "prodPrimaryName", Json.str(p, "productName"), "policyPrem",
				Json.str(p, "prem", "0"), "policyStatus", Json.str(p, "status", "0"), "effectDate", Json.str(p, "effectDate"),
				"insuranceDateFrom", Json.str(p, "effectDate"), "insuranceDateTo", Json.str(p, "endDate", ""), "relationship",
				Json.str(p, "relationship", "本人"), "applicant", applicant, "insureds", ServiceHandlers.insured(c.state, p),
				"beneficiary", beneficiary));
	}

	/** {userId}: the loaded wealth policies (those with an account value). */
	static Reply policyFinancingListQuery(Call c, User u) {
		JsonArray list = new JsonArray();
		for (JsonObject p : onloaded(c.state, u)) {
			if (Json.str(p, "accountVal") != null) {
				list.add(Json.obj("policyNo", Json.str(p, "policyNo"), "productName", Json.str(p, "productName"), "effectDate",
						Json.str(p, "effectDate"), "accountVal", Json.str(p, "accountVal"), "policyPrem", Json.str(p, "prem", "0")));
			}
		}
		return c.mas(Json.obj("list", list));
	}

	/** {productCode}: the monthly settled rates of the product; without a code, of the user's loaded wealth products. */
	static Reply productRateListQuery(Call c, User u) {
		String code = c.p("productCode");
		JsonArray list = new JsonArray();
		List<String> seen = new ArrayList<>();
		for (JsonObject p : code == null || code.isEmpty() ? onloaded(c.state, u) : c.state.table("policies")) {
			String pc = Json.str(p, "productCode");
			if ((code != null && !code.isEmpty() && !code.equals(pc)) || seen.contains(pc) || !p.has("monthRates")) {
				continue;
			}
			seen.add(pc);
			for (JsonElement m : p.getAsJsonArray("monthRates")) {
				list.add(m.deepCopy());
			}
		}
		return c.mas(Json.obj("list", list));
	}

	/** {userId}: the accident cover level, the sums assured of the loaded policies in force in units of 10 000. */
	static Reply policyAccidentalValueQuery(Call c, User u) {
		double sum = 0;
		for (JsonObject p : onloaded(c.state, u)) {
			if (ServiceHandlers.valid(p)) {
				sum += Json.toDouble(Json.str(p, "holdAmount"));
			}
		}
		return c.mas(Json.obj("level", String.valueOf((int) (sum / 10000))));
	}

	/** {mobileNo,clientName,idType,idNo,sexCode,birthday (yyyy-M-d),userId}: the identity must be the account's. */
	static Reply policyOnloadUserInfoCheck(Call c, User u) {
		boolean same = eq(c.p("clientName"), u.clientName) && eq(c.p("idNo"), u.idNo) && eq(c.p("sexCode"), u.sexCode)
				&& Json.millis(c.p("birthday")) == Json.millis(u.birthday) && Json.millis(u.birthday) >= 0;
		if (!same) {
			return c.mas(Json.obj("flag", "N", "message", "您填写的身份信息与账户不符"));
		}
		return c.mas(Json.obj("flag", "Y", "mobileIsSame", eq(c.p("mobileNo"), u.mobileNo) ? "Y" : "N", "message", ""));
	}

	private static boolean eq(String a, String b) {
		return a != null && a.trim().equalsIgnoreCase(b == null ? "" : b.trim());
	}

	/** {mobileNo,bizType "03"}: a code for loading policies; eb compares it itself, so it goes back in the reply. */
	static Reply sendSmsCode(Call c, User u) {
		String mobile = c.p("mobileNo");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return c.mas(Json.obj("flag", "N", "message", "手机号码格式不正确", "currentTime", Json.now()));
		}
		State.SmsCode sms = c.state.sendSmsCode(mobile, c.p("bizType", "03"), "eb-policy");
		return c.mas(Json.obj("flag", "Y", "message", "", "otpCode", sms.code, "currentTime", Json.now()));
	}

	/** {userId}: the user's policies not yet loaded. */
	static Reply policyAutoOnloadListQuery(Call c, User u) {
		JsonArray list = new JsonArray();
		for (JsonObject p : notOnloaded(c.state, u)) {
			list.add(Json.obj("policyNo", Json.str(p, "policyNo"), "mainProductName", Json.str(p, "productName"), "effectDate",
					Json.str(p, "effectDate", "")));
		}
		return c.mas(Json.obj("list", list));
	}

	/** {userId,isAll Y/N,list[{policyNo}]}: loads all or the chosen ones of them. */
	static Reply policyAutoOnloadListCommit(Call c, User u) {
		List<String> chosen = new ArrayList<>();
		for (JsonObject o : Json.objects(c.param, "list")) {
			chosen.add(Json.str(o, "policyNo"));
		}
		int n = 0;
		for (JsonObject p : notOnloaded(c.state, u)) {
			if ("Y".equals(c.p("isAll")) || chosen.contains(Json.str(p, "policyNo"))) {
				p.addProperty("onloadUserId", u.userId);
				n++;
			}
		}
		return c.mas(n == 0 ? Json.obj("flag", "N", "message", "没有可添加的保单") : Json.obj("flag", "Y"));
	}

	/** {userId,policyNo}: loads one of the user's policies by its number. */
	static Reply policyHandOnloadListCommit(Call c, User u) {
		JsonObject p = c.state.find("policies", "policyNo", c.p("policyNo"));
		if (p == null || !u.userId.equals(Json.str(p, "userId"))) {
			return c.mas(Json.obj("flag", "N", "message", "保单号不存在或不属于您"));
		}
		p.addProperty("onloadUserId", u.userId);
		return c.mas(Json.obj("flag", "Y"));
	}
}
