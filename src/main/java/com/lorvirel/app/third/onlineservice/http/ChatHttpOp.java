/*
 * Builds requests to the online customer-service backend and posts them through httpPostSendMsg,
 * inherited from HttpPostChatOp. Each posting method creates a new handler bound to the listener
 * given at construction, and that handler turns the reply into an event. The requests go out
 * through getClientNo, getSessionId, sendMessage, getMessage, dislinkOnline and serviceevaluation.
 * Their bodies come from the matching ReqInfo.getJson with the stored context, and their query
 * strings are built inline.
 */
package com.lorvirel.app.third.onlineservice.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.third.onlineservice.handler.DislinkOnlineHandle;
import com.lorvirel.app.third.onlineservice.handler.GetClientNoHandle;
import com.lorvirel.app.third.onlineservice.handler.GetMessageHandle;
import com.lorvirel.app.third.onlineservice.handler.GetSessionIdHandle;
import com.lorvirel.app.third.onlineservice.handler.SendMessageHandle;
import com.lorvirel.app.third.onlineservice.handler.ServiceevaluationHandle;
import com.lorvirel.app.third.onlineservice.java.FileInfo;
import com.lorvirel.app.third.onlineservice.java.UploadListener;
import com.lorvirel.app.third.onlineservice.json.GetClientNoReqInfo;
import com.lorvirel.app.third.onlineservice.json.GetMessageReqInfo;
import com.lorvirel.app.third.onlineservice.json.GetSessionIdReqInfo;
import com.lorvirel.app.third.onlineservice.json.SendMessageReqInfo;
import com.lorvirel.app.third.onlineservice.json.ServiceevaluationReqInfo;

import java.util.Vector;

public class ChatHttpOp extends HttpPostChatOp implements ChatHttpOpInterface {

	public static final String VALUE_s = "aq";
	public static final String VALUE_ORGI = "lorvirel";
	/**
	 * Passed to every ReqInfo.getJson call that builds a request body.
	 */
	private Context context;
	/**
	 * Every handler created here reports to this one listener, so all chat replies arrive at the
	 * same place.
	 */
	ActionEventListener listener;
	
	public ChatHttpOp(Context context,ActionEventListener listener){
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public void chatImageUploadReq(Vector<String> filenames, boolean payResultSuccess,
			UploadListener uploadlistener, FileInfo fileInfo) {
	}

	@Override
	public void apiChatReq(String chatToken, String text, String questionId,
			String addQuestion) {
	}
	
	@Override
	public void customServiceInitReq(String visitor, String source,
			String model, String url, String tagName, String tagAttr,
			String when, String userid, String onlyme, String sessionid) {
		String urlPostFix = URL_chatInit;
	}

	@Override
	public void sendMessageReq(String chatToken, String exten,
		String event, String msgtype, String cid, String client,
		String from, String to, String msg, String visitor, String orgi) {

		String url = URL_sendMsg;
	}
	
	@Override
	public void sendMessageReq2(String exten, String cid, String visitor, String msg) {
		// Forwards to sendMessageReq with exten, cid, msg and visitor in their positions and null
		// for the other seven parameters.
		sendMessageReq(null, exten, null, null, cid, null, null, null, msg, visitor, null);
	}


	@Override
	public void dislinkReq(String event, String cid, String visitor) {
		String url = URL_dislink;
	}

	@Override
	public void getMsgReq(String cid, String maxId) {
		String url = URL_getMsg;
	}

	@Override
	public void leaveMsgReq(String username, String email, String mobile,
			String memo, String code, String orgi) {
		String url = URL_leaveMsg;
	}
	
	@Override
	public void getChatTokenReq() {
	}

	@Override
	public void getClientNo() {
		// A Handler created with no arguments binds to the calling thread's Looper. This method
		// must therefore run on a thread that has one, and the reply is handled on that thread.
		GetClientNoHandle getClientNoHandle = new GetClientNoHandle(listener);
		// The fourth argument here is false, while every other request in this class passes true.
		httpPostSendMsg(GetClientNoReqInfo.getJson(context,new GetClientNoReqInfo()), getClientNoHandle,BaseConstant.GET_CLIENT_NO
				,false,false, null, null);
	}

	@Override
	public void getSessionId(String clientNo,String userId) {
		GetSessionIdHandle getSessionIdHandle = new GetSessionIdHandle(listener);
		// The query always sends text=kf; the userId argument goes only into the JSON body. clientNo
		// is added only when non-empty, e.g. "123" adds "&clientNo=123" before the activity
		// parameter.
		httpPostSendMsg(GetSessionIdReqInfo.getJson(context,new GetSessionIdReqInfo(clientNo,userId)), getSessionIdHandle,
				TextUtils.isEmpty(clientNo)?BaseConstant.GET_SESSIONID+"?text=kf&skillid="+BaseConstant.ONLINE_CODE+"&activity=3000000012"
				:BaseConstant.GET_SESSIONID+"?text=kf&skillid="+BaseConstant.ONLINE_CODE+"&clientNo="+clientNo+"&activity=3000000012"
				,true,false, null, null);
	}
	
	@Override
	public void sendMessage(String text, String clientNo, String sessionid) {
		SendMessageHandle sendMessageHandle = new SendMessageHandle(listener);
		// Posts to the same endpoint as getSessionId, with text encoded into the query and
		// no activity parameter.
		httpPostSendMsg(SendMessageReqInfo.getJson(context,new SendMessageReqInfo(text,clientNo,sessionid)), sendMessageHandle,
				TextUtils.isEmpty(clientNo)?BaseConstant.GET_SESSIONID+"?text="+Uri.encode(text)+"&skillid="+BaseConstant.ONLINE_CODE
				:BaseConstant.GET_SESSIONID+"?text="+Uri.encode(text)+"&skillid="+BaseConstant.ONLINE_CODE+"&clientNo="+clientNo
				,true,false, null, null);
		
	}

	@Override
	public void getMessage(String sessionid) {
		GetMessageHandle getMessageHandle = new GetMessageHandle(listener);
		// Posts only the session id to GET_MESSAGE. The reply becomes a SendMessageEvent carrying
		// the message list.
		httpPostSendMsg(GetMessageReqInfo.getJson(context,new GetMessageReqInfo(sessionid)), getMessageHandle,
				BaseConstant.GET_MESSAGE,true,false, null, null);
	}


	@Override
	public void dislinkOnline(String sessionId) {
		DislinkOnlineHandle dislinkOnlineHandle = new DislinkOnlineHandle(listener);
		// Reuses GetMessageReqInfo for the body, so this call sends the same payload as a message
		// poll but to DIS_LINK.
		httpPostSendMsg(GetMessageReqInfo.getJson(context,new GetMessageReqInfo(sessionId)), dislinkOnlineHandle,
				BaseConstant.DIS_LINK,true,false, null, null);
		
	}

	@Override
	public void serviceevaluation(String calleventId, String generalEvaluation,
			String questionEvaluation, String attitudeEvaluation) {
		ServiceevaluationHandle serviceevaluationHandle = new ServiceevaluationHandle(listener);
		// The four values go into the JSON body and also into the query string without encoding.
		// For example, calleventId "7" and generalEvaluation "5" start the query with
		// "?calleventId=7&generalEvaluation=5", and a null value appears as "null".
		httpPostSendMsg(ServiceevaluationReqInfo.getJson(context,new ServiceevaluationReqInfo(calleventId, generalEvaluation, questionEvaluation, attitudeEvaluation)), serviceevaluationHandle,
				BaseConstant.SEND_STATIC+"?calleventId="+calleventId+"&generalEvaluation="
						+generalEvaluation+"&questionEvaluation="+questionEvaluation+"&attitudeEvaluation="+attitudeEvaluation,true,false, null, null);
		
	}
}
