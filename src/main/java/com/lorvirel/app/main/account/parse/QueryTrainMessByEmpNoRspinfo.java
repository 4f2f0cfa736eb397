/*
 * Parses a train-message response into PeopleMessage objects. After resultCode and resultMsg are
 * read from param, a "Y" result makes messageList required. Each entry is copied into a fresh
 * PeopleMessage and collected in a local vector. That vector is appended to messageArrayList only
 * once the whole array has parsed, so a failing entry leaves the list empty. Any JSONException
 * sets resultCode to "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.PeopleMessage;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryTrainMessByEmpNoRspinfo extends JsonRspInfo {
	public static final String TYPE_VALUE = "O1";
	
	public Vector<PeopleMessage> messageArrayList = new Vector<PeopleMessage>();
	private static final String MESSAGE_LIST = "messageList";
	private static final String PK_SERIAL = "pkSerial";
	private static final String IS_READ = "isRead";
	private static final String CONTENT = "content";
	private static final String CONTENTDETAIL = "contentDetail";
	private static final String MESSAGE_TYPE = "messageType";
	private static final String PLANTIME = "planTime";
	private static final String TIME = "time";
	
	public static QueryTrainMessByEmpNoRspinfo parseJson(String rsp_info) {
		QueryTrainMessByEmpNoRspinfo res = new QueryTrainMessByEmpNoRspinfo();
		try {
			 JSONObject obj = new JSONObject(rsp_info);
			 obj = obj.getJSONObject("param");
			 res.resultCode = getResultCode(obj);
			 res.resultMsg = getResultMsg(obj);
			 
			 if("Y".equals(res.resultCode)){
				 JSONArray arr = obj.getJSONArray(MESSAGE_LIST);
				 // An empty messageList leaves messageArrayList empty with the result still "Y". A
				 // missing messageList throws from getJSONArray and ends as "N".
				 if(arr != null && arr.length() > 0){
					 PeopleMessage message = null;
					 Vector<PeopleMessage> content = new Vector<PeopleMessage>();
					 for (int i = 0; i < arr.length(); i++) {
						 message = new PeopleMessage();
						 message.setPkSerial(arr.getJSONObject(i).getString(PK_SERIAL));
						 message.setIsWatch(arr.getJSONObject(i).getString(IS_READ));
						 message.setContent(arr.getJSONObject(i).getString(CONTENT));
						 message.setContentDetail(isEmptyValues(arr.getJSONObject(i), CONTENTDETAIL));
						 message.setMessageType(arr.getJSONObject(i).getString(MESSAGE_TYPE));
						 // planTime is a nested object whose time string becomes the message time.
						 // pkSerial, isRead, content and messageType are required, so a missing
						 // one aborts the whole parse.
						 message.setTime(arr.getJSONObject(i).getJSONObject(PLANTIME).getString(TIME));
						 
							content.add(message);
						 
					}
					res.messageArrayList.addAll(content);
				 }
			 }
			 
		} catch (JSONException e) {
			res.resultCode = "N";
			e.printStackTrace();
		}
		return res;
	}

}
