/*
 * Builds the request that submits a visit questionnaire. Unlike the other request builders,
 * getJson does not call putJson. It writes a flat root object: the answers go under "jsonData" and
 * the policy, file, verify, user, issuing and visit fields sit beside it as top-level keys. All
 * inputs come from the public fields set by the constructor.
 */
package com.lorvirel.app.main.service.view.callback.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitPaperInfosNewReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "submitPaperInfosNew";
	
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_issuingStatus = "issuingStatus";
	public static final String PARAM_NAME_policyList = "policyList";
	public static final String PARAM_NAME_answerList = "answerList";
	public static final String PARAM_NAME_questionId = "questionId";
	public static final String PARAM_NAME_paperId = "paperId";
	public static final String PARAM_NAME_answerOrder = "answerOrder";
	
	public String issuingStatus;
	public String policyNos;
	public HashMap<String, Integer> questionAnswer;
	public String paperId;
	public String userId;
	public static final String PARAM_NAME_idFileId = "idFileId";
	public String idFileId;
	public String isCanVisit;
	public static final String PARAM_NAME_isCanVisit = "isCanVisit";
	
	public String verifyType;
	public static final String PARAM_NAME_verifyType = "verifyType";
	
	/**
	 * The argument order (idFileId, userId, issuingStatus, paperId, policyNos, questionAnswer,
	 * isCanVisit, verifyType) differs from the field order, so callers must match it by position.
	 */
	public SubmitPaperInfosNewReqinfo(String idFileId, String userId, String issuingStatus, String paperId, String policyNos, HashMap<String, Integer> questionAnswer, String isCanVisit, String verifyType){
		this.issuingStatus = issuingStatus;
		this.policyNos = policyNos;
		this.questionAnswer = questionAnswer;
		this.paperId = paperId;
		this.userId = userId;
		this.idFileId = idFileId;
		this.isCanVisit = isCanVisit;
		this.verifyType = verifyType;
	}
	
	public static String getJson(Context context, SubmitPaperInfosNewReqinfo input){
		String json = null;
		try {
			JSONObject root = new JSONObject();
			
			JSONArray answerList = new JSONArray();
			// answers keyed by question id, each value "answerOrder:paperId"
			JSONObject answerDetail = new JSONObject();
			// questionAnswer must be non-null. An empty map still yields an empty "jsonData"
			// object, so the key is always present.
			Iterator<Map.Entry<String, Integer>> iterator = input.questionAnswer.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<String, Integer> entry = iterator.next();
				String questionId = entry.getKey();
				Integer answerOrder = entry.getValue();
				JSONObject answers = new JSONObject();
				// The value is built by string concatenation. For example, entry ("q7", 2) with
				// paperId "P3" gives "q7":"2:P3", a null paperId gives "2:null", and a null order
				// gives "null:P3".
				answerDetail.put(questionId, answerOrder+":"+input.paperId);
			}
			root.put("jsonData", answerDetail);
			// JSONObject.put with a null value removes the key, so a null policyNos, idFileId,
			// verifyType, userId, issuingStatus or isCanVisit is left out rather than sent as null.
			root.put("policyNos", input.policyNos);
			root.put(PARAM_NAME_idFileId, input.idFileId);
			root.put("verifyType", input.verifyType);
			root.put(PARAM_NAME_userId, input.userId);
			root.put(PARAM_NAME_issuingStatus, input.issuingStatus);
			root.put(PARAM_NAME_isCanVisit, input.isCanVisit);
			json = root.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return json;
	}
}
