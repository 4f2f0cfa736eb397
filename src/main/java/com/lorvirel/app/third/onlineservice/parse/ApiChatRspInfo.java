/*
 * Parses a chat-robot reply into an ApiChatRspInfo whose robotAnswerList holds one RobotAnswer per
 * entry of the robotAnswer array. Each answer gets its id, content and message type, plus
 * suggested questions taken from gusList, or from relateList when gusList is present but empty.
 * Any exception is logged and the partly filled object is returned, so callers check errorCode and
 * null fields instead of expecting a throw.
 */
package com.lorvirel.app.third.onlineservice.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.third.onlineservice.aidl.RobotAnswer;
import com.lorvirel.app.third.onlineservice.aidl.SeedQuestion;
import com.lorvirel.app.third.onlineservice.java.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiChatRspInfo extends JsonRspInfo {
	/**
	 * Stays -1 when the parameter object is null or parsing fails before the status is read.
	 */
	public int status = -1;
	public static final String PARAM_status = "status";
	public static final String PARAM_message = "message";
	public static final String PARAM_ansCon = "ansCon";
	public static final String PARAM_robotAnswer = "robotAnswer";
	public static final String PARAM_terms = "terms";
	public static final String PARAM_aId = "aId";
	public static final String PARAM_msgType = "msgType";
	public static final String PARAM_thirdUrl = "thirdUrl";
	public static final String PARAM_relateList = "relateList";
	public static final String PARAM_gusList = "gusList";

	/**
	 * Left null, not empty, when the reply has no answers or errorCode is non-zero.
	 */
	public ArrayList<RobotAnswer> robotAnswerList = null;

	public static ApiChatRspInfo parseJson(String json) {
		ApiChatRspInfo apiChatRspInfo = new ApiChatRspInfo();
		JSONObject paramJson;
		try {
			paramJson = getParamObj(json);
			if (paramJson != null) {
				apiChatRspInfo.message = getMessage(paramJson);
				// errorCode and status are both read from the same status key; only 0 lets the
				// answers be parsed.
				apiChatRspInfo.errorCode = JsonUtil.getJsonInt(paramJson, PARAM_status);
				apiChatRspInfo.status = JsonUtil.getJsonInt(paramJson, PARAM_status);
				if (apiChatRspInfo.errorCode == 0) {
					JSONArray robotjsonarray = JsonUtil.getJSONArray(paramJson, PARAM_robotAnswer);
					if (robotjsonarray != null && robotjsonarray.length() > 0) {

						apiChatRspInfo.robotAnswerList = new ArrayList<RobotAnswer>();
						// An exception inside one answer ends the whole loop, keeping only the
						// answers added before it.
						for (int j = 0; j < robotjsonarray.length(); j++) {
							RobotAnswer answer = new RobotAnswer();
							answer.setaId(JsonUtil.getJsonInt(robotjsonarray.getJSONObject(j), PARAM_aId));
							answer.setAnsCon(JsonUtil.getJsonString(robotjsonarray.getJSONObject(j), PARAM_ansCon));
							answer.setMsgType(JsonUtil.getJsonString(robotjsonarray.getJSONObject(j), PARAM_msgType));
							// 猜你关注的问题
							JSONArray relatejsonarray = JsonUtil.getJSONArray(robotjsonarray.getJSONObject(j), PARAM_gusList);
							if (relatejsonarray != null && relatejsonarray.length() > 0) {
								ArrayList<SeedQuestion> relateList = new ArrayList<SeedQuestion>();
								for (int k = 0; k < relatejsonarray.length(); k++) {
									SeedQuestion relate = new SeedQuestion();
									relate.setQuestion(JsonUtil.getJsonString(relatejsonarray.getJSONObject(k),
											"question"));
									relate.setDoc(JsonUtil.getJsonString(relatejsonarray.getJSONObject(k),
											"doc"));
									relate.setqId(JsonUtil.getJsonString(relatejsonarray.getJSONObject(k), "qId"
									));
									relateList.add(relate);
								}
								answer.setGusList(relateList);
							}
							// relateList is read only when gusList is non-null and empty; when
							// JsonUtil returns null for gusList the answer gets no suggestions.
							if(relatejsonarray != null && relatejsonarray.length() == 0){
								// 相关问题
								JSONArray qusjsonarray = JsonUtil.getJSONArray(robotjsonarray.getJSONObject(j), ApiChatRspInfo.PARAM_relateList);
								if (qusjsonarray != null && qusjsonarray.length() > 0) {
									ArrayList<SeedQuestion> qusList = new ArrayList<SeedQuestion>();
									for (int k = 0; k < qusjsonarray.length(); k++) {
										SeedQuestion question = new SeedQuestion();
										// Only the question text is taken here, while gusList
										// entries also carry doc and qId.
										question.setQuestion(JsonUtil.getJsonString(qusjsonarray.getJSONObject(k),
												"question"));
										qusList.add(question);
									}
									answer.setGusList(qusList);
								}
							}
							apiChatRspInfo.robotAnswerList.add(answer);
						}
					}

				}
			}
		} catch (Exception e) {
			LorviRelLog.logHttpError(e.getMessage());
		}

		return apiChatRspInfo;

	}



}
