package com.lorvirel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The policy call-back visit, the face check, OCR and the electronic signature, and the file
 * store behind them. A policy's "visit" object holds its visit state: status "0" to visit,
 * "1" rejected, "2" under review, "3" done; faceType / photoType the ways it may be verified.
 * A face check that passes is remembered in the session (attr faceIdNo) for the submission.
 */
final class VisitHandlers {
	static final String ATTR_FACE = "faceIdNo";

	private VisitHandlers() {
	}

	static void register(Routes r) {
		r.path(UrlPaths.FILE_DOWNLOAD, VisitHandlers::download);
		r.path(UrlPaths.FILE_VOICE, VisitHandlers::download);
		r.efs("visitImageUpload", VisitHandlers::visitImageUpload);
		r.pathUser(UrlPaths.VISIT_INNOVATION_POLICY, VisitHandlers::innovationVisitPolicy);
		r.efsUser("getPolicyCanVisitStatusV1", VisitHandlers::getPolicyCanVisitStatus);
		r.pathUser(UrlPaths.VISIT_GET_TYPE, VisitHandlers::getVisitType);
		r.pathUser(UrlPaths.VISIT_QUERY_PROBLEM, VisitHandlers::queryProblemVisit);
		r.pathUser(UrlPaths.VISIT_SUBMIT_PAPER, VisitHandlers::submitPaperInfos);
		r.efsUser("getPdfFile", (c, u) -> visitPdf(c, u, false));
		r.efsUser("submitDataToSave", (c, u) -> visitPdf(c, u, true));
		r.mas("getControlParameters", VisitHandlers::getControlParameters);
		r.mas("checkClientInfo", VisitHandlers::checkClientInfo);
		r.mas("requestLiveLogin", VisitHandlers::requestLiveLogin);
		r.mas("submitDigSignInfo", VisitHandlers::submitDigSignInfo);
		r.mas("ocr", VisitHandlers::ocr);
		r.efsUser("cancleImageUpload", VisitHandlers::cancleImageUpload);
	}

	// ---------------------------------------------------------------- files

	/** GET ...download.do?fileId= / voice.do?fileId=: a stored file. */
	static Reply download(Call c) {
		State.StoredFile f = c.state.file(c.q("fileId"));
		return f == null ? Reply.notFound("fileId " + c.q("fileId")) : Reply.bytes(f.contentType, f.bytes);
	}

	static String store(Call c, String base64) {
		byte[] bytes = Crypto.base64(base64);
		return bytes == null || bytes.length == 0 ? null : c.state.putFile(bytes);
	}

	/** {idBase64,userId}: an image (ID photo, avatar, chat picture); idFileId serves it back. */
	static Reply visitImageUpload(Call c) {
		String id = store(c, c.p("idBase64"));
		return id == null ? c.efsFail("图片为空") : c.efsOk("resultMsg", "上传成功", "idFileId", id);
	}

	/** {policyNo,IDFrontBase64,IDBackBase64}: both sides of the ID card for a policy of the user. */
	static Reply cancleImageUpload(Call c, User u) {
		if (ServiceHandlers.policyOf(c.state, u, c.p("policyNo")) == null) {
			return c.efsFail("未查询到该保单");
		}
		String front = store(c, c.p("IDFrontBase64"));
		String back = store(c, c.p("IDBackBase64"));
		return front == null || back == null ? c.efsFail("证件照片不完整") : c.efsOk("frontFileId", front, "backFileId", back);
	}

	// ---------------------------------------------------------------- visit

	/** The policies the user may visit: their own, or those an agent sold; with a visit object. */
	static List<JsonObject> visitPolicies(State state, User u) {
		List<JsonObject> out = new ArrayList<>();
		boolean agent = ServiceHandlers.ownStaff(state, u) != null;
		for (JsonObject p : state.table("policies")) {
			boolean mine = u.userId.equals(Json.str(p, "userId")) || (agent && u.empNo.equals(Json.str(p, "agentEmpNo")));
			if (mine && p.has("visit")) {
				out.add(p);
			}
		}
		return out;
	}

	static JsonObject visit(JsonObject policy) {
		return policy.getAsJsonObject("visit");
	}

	static String visitStatus(JsonObject policy) {
		return Json.str(visit(policy), "status", "0");
	}

	/** The visit list grouped by applicant (resultList is an array of arrays). */
	static Reply innovationVisitPolicy(Call c, User u) {
		Map<String, JsonArray> groups = new LinkedHashMap<>();
		for (JsonObject p : visitPolicies(c.state, u)) {
			User owner = c.state.user(Json.str(p, "userId"));
			groups.computeIfAbsent(Json.str(p, "userId"), k -> new JsonArray()).add(Json.obj("insuranceName", Json.str(p, "productName"),
					"effectDate", Json.str(p, "effectDate"), "policyPrice", Json.str(p, "prem"), "policyStatus", visitStatus(p), "policyNo",
					Json.str(p, "policyNo"), "IssuingStatus", Json.str(visit(p), "issuingStatus", "1"), "applicantName",
					owner == null ? "" : owner.clientName, "phone", owner == null ? "" : owner.mobileNo, "isCanVisit",
					"0".equals(visitStatus(p)) ? "Y" : "N"));
		}
		JsonArray result = new JsonArray();
		groups.values().forEach(result::add);
		return c.rt("resultList", result);
	}

	/** {type,policyNo,isCanVisit}: the policies of that applicant still to visit (visited together). */
	static Reply getPolicyCanVisitStatus(Call c, User u) {
		JsonObject first = ServiceHandlers.policyOf(c.state, u, c.p("policyNo"));
		if (first == null || !first.has("visit")) {
			return c.efsFail("未查询到该保单");
		}
		if (!"0".equals(visitStatus(first))) {
			return c.efsFail("该保单无需回访");
		}
		User owner = c.state.user(Json.str(first, "userId"));
		JsonArray list = new JsonArray();
		for (JsonObject p : visitPolicies(c.state, u)) {
			if (Json.str(first, "userId").equals(Json.str(p, "userId")) && "0".equals(visitStatus(p))) {
				list.add(Json.obj("policyNo", Json.str(p, "policyNo"), "productName", Json.str(p, "productName"), "productCode",
						Json.str(p, "productCode"), "effctDate", Json.str(p, "effectDate"), "appName", owner == null ? "" : owner.clientName,
						"holdAmount", Json.str(p, "holdAmount", ""), "IssuingStatus", Json.str(visit(p), "issuingStatus", "1")));
			}
		}
		return c.efsOk("policyList", list);
	}

	/** ?policyNo=: the applicant's identity and the allowed ways (photo_type, face_type). */
	static Reply getVisitType(Call c, User u) {
		JsonObject p = ServiceHandlers.policyOf(c.state, u, c.q("policyNo") != null ? c.q("policyNo") : c.p("policyNo"));
		User owner = p == null ? null : c.state.user(Json.str(p, "userId"));
		if (owner == null || !p.has("visit")) {
			return c.rtFail("未查询到该保单");
		}
		return c.rt("idNo", owner.idNo, "sexCode", owner.sexCode, "birthday", owner.birthday, "idType", owner.idType, "clientName",
				owner.clientName, "branchCode", Json.str(p, "branchCode", ServiceHandlers.branchCode(c.state, owner)), "photo_type",
				Json.str(visit(p), "photoType", "N"), "face_type", Json.str(visit(p), "faceType", "N"));
	}

	/** ?policyNos=: the questionnaire (seed visitQuestions). */
	static Reply queryProblemVisit(Call c, User u) {
		JsonArray list = new JsonArray();
		for (JsonObject q : c.state.table("visitQuestions")) {
			list.add(q.deepCopy());
		}
		return list.size() == 0 ? c.rtFail("暂无回访问卷") : c.rt("questionInfos", list);
	}

	/** The listed policies ("," separated) the user may visit, or null when one is not. */
	static List<JsonObject> listed(State state, User u, String policyNos) {
		List<JsonObject> out = new ArrayList<>();
		for (String no : (policyNos == null ? "" : policyNos).split(",")) {
			JsonObject p = ServiceHandlers.policyOf(state, u, no.trim());
			if (p == null || !p.has("visit")) {
				return null;
			}
			out.add(p);
		}
		return out;
	}

	/**
	 * Bare {jsonData{questionId:"answerOrder:paperId"},policyNos,idFileId,verifyType ("1"
	 * face, "2" ID photo)}: every question must be answered; an unexpected answer rejects the
	 * visit ("1"), an ID photo puts it under review ("2"), a face check passed for the
	 * applicant in this session completes it ("3").
	 */
	static Reply submitPaperInfos(Call c, User u) {
		List<JsonObject> policies = listed(c.state, u, c.p("policyNos"));
		if (policies == null || policies.isEmpty()) {
			return c.rtFail("未查询到该保单");
		}
		JsonObject answers = Json.objOrEmpty(c.param, "jsonData");
		boolean expected = true;
		for (JsonObject q : c.state.table("visitQuestions")) {
			String given = Json.str(answers, Json.str(q, "questionId"));
			if (given == null) {
				return c.rtFail("请回答全部问题");
			}
			String order = given.split(":")[0];
			expected &= Json.objects(q, "answerlist").stream().anyMatch(a -> order.equals(Json.str(a, "answerOrder")) && Json.flag(a, "isExpect"));
		}
		User owner = c.state.user(Json.str(policies.get(0), "userId"));
		String status;
		if ("2".equals(c.p("verifyType"))) {
			if (c.state.file(c.p("idFileId")) == null) {
				return c.rtFail("请先上传证件照片");
			}
			status = "2";
		} else {
			if (owner == null || owner.idNo == null || !owner.idNo.equals(AccountHandlers.verified(c, ATTR_FACE))) {
				return c.rtFail("请先完成人脸识别");
			}
			status = "3";
		}
		status = expected ? status : "1";
		for (JsonObject p : policies) {
			visit(p).addProperty("status", status);
			visit(p).add("answers", answers.deepCopy());
			visit(p).addProperty("idFileId", c.p("idFileId", ""));
			visit(p).addProperty("time", Json.now());
		}
		return c.rt("resultMsg", "1".equals(status) ? "回访未通过，请联系您的业务员" : "2".equals(status) ? "回访已提交，等待审核" : "回访成功");
	}

	/**
	 * {policyNo,productName,premDueDate,alreadyPrem,questionnaire[,policyNos,photo,nameImg]}:
	 * the visit record as a Base64 PDF; submitDataToSave also stores the photo and the
	 * signature and puts the policies under review.
	 */
	static Reply visitPdf(Call c, User u, boolean save) {
		String policyNos = save ? c.p("policyNos", c.p("policyNo")) : c.p("policyNo");
		List<JsonObject> policies = listed(c.state, u, policyNos);
		if (policies == null) {
			return c.efsFail("未查询到该保单");
		}
		List<String> lines = new ArrayList<>(Arrays.asList("Policy call-back visit record", "", "Policy: " + policyNos, "Product: "
				+ c.p("productName", ""), "Premium due: " + c.p("premDueDate", ""), "Premium paid: " + c.p("alreadyPrem", ""),
				"Questionnaire: " + c.p("questionnaire", ""), "Date: " + Json.now()));
		if (save) {
			String photo = store(c, c.p("photo"));
			String sign = store(c, c.p("nameImg"));
			if (sign == null) {
				return c.efsFail("签名为空");
			}
			for (JsonObject p : policies) {
				visit(p).addProperty("status", "2");
				visit(p).addProperty("photoFileId", photo == null ? "" : photo);
				visit(p).addProperty("signFileId", sign);
				visit(p).addProperty("time", Json.now());
			}
			lines.add("Signed: file " + sign + (photo == null ? "" : ", photo: file " + photo));
		}
		return c.efsOk("pdfFile", java.util.Base64.getEncoder().encodeToString(Pdf.lines(lines)));
	}

	// ---------------------------------------------------------------- face, OCR, signature

	/** {compareModel,terminalType}: the face capture's parameters for the model, as the XML both clients parse (&lt;param&gt;). */
	static Reply getControlParameters(Call c) {
		return c.mas(Json.obj("controlParameters", "<param><imgWidth>" + c.state.config("face.imgWidth", "360") + "</imgWidth><imgHeight>"
				+ c.state.config("face.imgHeight", "440") + "</imgHeight><imgCompress>" + c.state.config("face.imgCompress", "85")
				+ "</imgCompress><timeOut>" + c.state.config("face.timeOut", "45") + "</timeOut><compareModel>" + c.p("compareModel", "")
				+ "</compareModel><terminalType>" + c.p("terminalType", "") + "</terminalType><threshold>"
				+ c.state.config("face.threshold", "0.8") + "</threshold><liveness>" + c.state.config("face.liveness", "Y") + "</liveness></param>"));
	}

	/** The person with this ID number: an account holder or a policy's insured; null when unknown. */
	static JsonObject personByIdNo(State state, String idNo) {
		for (User u : state.users()) {
			if (idNo != null && idNo.equalsIgnoreCase(u.idNo)) {
				return ServiceHandlers.person(u);
			}
		}
		for (JsonObject p : state.table("policies")) {
			JsonObject ins = Json.objOrEmpty(p, "insured");
			if (idNo != null && idNo.equalsIgnoreCase(Json.str(ins, "idNo"))) {
				return ins;
			}
		}
		return null;
	}

	/**
	 * {imgBase64,clientName,idNo,...}: passes when a photo came and the name matches the person
	 * known under the ID number; the pass is remembered in the session for the visit.
	 */
	static Reply checkClientInfo(Call c) {
		byte[] img = Crypto.base64(c.p("imgBase64"));
		JsonObject person = personByIdNo(c.state, c.p("idNo"));
		String compareNo = c.state.nextId("FC");
		if (img == null || img.length == 0) {
			return c.mas(Json.obj("flag", "N", "message", "未获取到人脸照片", "compareNo", compareNo));
		}
		if (person == null || !AccountHandlers.same(Json.str(person, "clientName"), c.p("clientName"))) {
			return c.mas(Json.obj("flag", "N", "message", "身份信息与公安信息不一致", "compareNo", compareNo, "compareSystem", "stub"));
		}
		c.session(true).attrs.put(ATTR_FACE, c.p("idNo"));
		c.state.insert("faceChecks", Json.obj("compareNo", compareNo, "idNo", c.p("idNo"), "businessNo", c.p("businessNo", ""), "time",
				Json.now()));
		return c.mas(Json.obj("flag", "Y", "message", "人脸比对通过", "compareNo", compareNo, "compareSystem", "stub", "compareTimesNCIIC", "1"));
	}

	/** {url,businessType,businessNo}: the liveness session of a web page (nonce, order and its sign). */
	static Reply requestLiveLogin(Call c) {
		User u = c.user();
		String orderNo = c.p("businessNo", "").isEmpty() ? c.state.nextId("LL") : c.p("businessNo");
		String nonce = c.state.randomString(32);
		String userId = u == null ? "" : u.userId;
		return c.mas(Json.obj("params", Json.obj("sign", Crypto.md5Hex(nonce + orderNo + userId), "nonce", nonce, "userId", userId,
				"webankAppId", c.state.config("face.appId", "STUBAPP"), "orderNo", orderNo)));
	}

	/** {signInfo,userId,remark (policy no),sysRsc}: stores the signature data file. */
	static Reply submitDigSignInfo(Call c) {
		String info = c.p("signInfo");
		if (AccountHandlers.isEmpty(info)) {
			return c.mas(Json.obj("flag", "N", "message", "签名数据为空"));
		}
		String id = c.state.putFile(info.getBytes(StandardCharsets.UTF_8));
		c.state.insert("signatures", Json.obj("fileId", id, "userId", c.p("userId", ""), "remark", c.p("remark", ""), "time", Json.now()));
		return c.mas(Json.obj("flag", "Y", "message", "签名提交成功", "idFileId", id));
	}

	/** A card's validity as printed on it, "yyyy.MM.dd-yyyy.MM.dd": the ten years up to the end date; "" without one. */
	static String validRange(String end) {
		return end == null ? "" : java.time.LocalDate.parse(end).minusYears(10).toString().replace('-', '.') + "-" + end.replace('-', '.');
	}

	/**
	 * {orderNo (userId or business number),cardType "0" front / "1" back,type idCard | bankCard |
	 * pass,idcardStr}: stores the image and reads the card of the person the order belongs to.
	 */
	static Reply ocr(Call c) {
		String fileId = store(c, c.p("idcardStr"));
		User u = c.state.user(c.p("orderNo"));
		if (u == null) {
			u = c.user();
		}
		if (fileId == null || u == null) {
			return c.mas(Json.obj("result", Json.obj("code", "1", "msg", fileId == null ? "未获取到证件照片" : "未识别到证件信息")));
		}
		String type = c.p("type", "idCard");
		String birth = AccountHandlers.nz(u.birthday, "");
		JsonObject read;
		if ("bankCard".equals(type)) {
			read = Json.obj("bankcardNo", u.bankCardNo, "bankcardValidDate", "12/30");
		} else if ("pass".equals(type)) {
			read = Json.obj("name", u.clientName, "sex", OrderHandlers.sexDesc(u.sexCode), "birthday", birth, "number", u.passNo, "validDate",
					validRange(u.idValidDate));
		} else if ("1".equals(c.p("cardType"))) {
			read = Json.obj("validDate", validRange(u.idValidDate), "authority", "公安局");
		} else {
			read = Json.obj("name", u.clientName, "sex", OrderHandlers.sexDesc(u.sexCode), "nation", "汉", "birth", birth, "address",
					u.address, "idcard", u.idNo);
		}
		if ("bankCard".equals(type) ? AccountHandlers.isEmpty(u.bankCardNo) : "pass".equals(type) && AccountHandlers.isEmpty(u.passNo)) {
			return c.mas(Json.obj("idcardFileId", fileId, "result", Json.obj("code", "1", "msg", "未识别到证件信息", "idcardFileId", fileId)));
		}
		return c.mas(Json.obj("idcardFileId", fileId, "result", Json.obj("code", "0", "msg", "识别成功", "idcardFileId", fileId, "result", read)));
	}
}
