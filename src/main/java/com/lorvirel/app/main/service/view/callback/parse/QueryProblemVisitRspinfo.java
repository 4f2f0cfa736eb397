/*
 * Parses the visit questionnaire reply into a Vector of QuestionInfos, each holding its own Vector
 * of AnswerInfo. Both are parsed only when resultCode is "Y" and questionInfos is present. The
 * order of questions and answers follows the JSON arrays. A JSONException sets the code to "N" and
 * leaves the questions completed so far in the list.
 */
package com.lorvirel.app.main.service.view.callback.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.AnswerInfo;
import com.lorvirel.app.main.account.entiry.QuestionInfos;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryProblemVisitRspinfo extends JsonRspInfo {
	public static final String PARAM_NAME_questionInfos = "questionInfos";
	public static final String PARAM_NAME_questionId = "questionId";
	public static final String PARAM_NAME_questionTitle = "questionTitle";
	public static final String PARAM_NAME_answerlist = "answerlist";
	public static final String PARAM_NAME_markedWords = "markedWords";
	public static final String PARAM_NAME_answers = "answers";
	public static final String PARAM_NAME_isExpect = "isExpect";
	public static final String PARAM_NAME_answerOrder = "answerOrder";
	public static final String PARAM_NAME_paperId = "paperId";
	
	public Vector<QuestionInfos> questionDetailList = new Vector<QuestionInfos>();

	public static QueryProblemVisitRspinfo parseJson(String json){
		QueryProblemVisitRspinfo result = new QueryProblemVisitRspinfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.resultCode = getResultCode(jsonObject);
			result.resultMsg = getResultMsg(jsonObject);
			if(result.resultCode.equals("Y")){
				if(!jsonObject.isNull(PARAM_NAME_questionInfos)){
					JSONArray resultLists = jsonObject.getJSONArray(PARAM_NAME_questionInfos);
					for(int i=0; i<resultLists.length(); i++){
						QuestionInfos questionInfo = new QuestionInfos();
						// questionId, questionTitle, paperId and the answer list are all required.
						// A missing one throws and stops parsing at this question.
						questionInfo.questionId = ((JSONObject)resultLists.get(i)).getString(PARAM_NAME_questionId);
						questionInfo.questionTitle = ((JSONObject)resultLists.get(i)).getString(PARAM_NAME_questionTitle);
						questionInfo.paperId = ((JSONObject)resultLists.get(i)).getString(PARAM_NAME_paperId);
						// The key is "answerlist" with a lower-case l, as held in
						// PARAM_NAME_answerlist.
						JSONArray answerlist = ((JSONObject)resultLists.get(i)).getJSONArray(PARAM_NAME_answerlist);
						Vector<AnswerInfo> answers = new Vector<AnswerInfo>();
						for(int j = 0; j < answerlist.length(); j++) {
							AnswerInfo answerInfo = new AnswerInfo();
							// All four answer fields are required and are kept as strings,
							// answerOrder included, even when the JSON holds numbers.
							answerInfo.markedWords = answerlist.getJSONObject(j).getString(PARAM_NAME_markedWords);
							answerInfo.answers = answerlist.getJSONObject(j).getString(PARAM_NAME_answers);
							answerInfo.isExpect = answerlist.getJSONObject(j).getString(PARAM_NAME_isExpect);
							answerInfo.answerOrder = answerlist.getJSONObject(j).getString(PARAM_NAME_answerOrder);
							answers.addElement(answerInfo);
						}
						questionInfo.questioAnswer = answers;
						result.questionDetailList.addElement(questionInfo);
					}
				}
			}
		} catch (JSONException e) {
			result.resultCode = "N";
			e.printStackTrace();
		}
		
		return result;
	}

}
