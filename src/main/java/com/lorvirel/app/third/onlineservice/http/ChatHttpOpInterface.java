/*
 * Declares the chat operations a caller can request: getting a client number and session id,
 * sending and polling messages, disconnecting, and evaluating the service. It also declares init,
 * token, leave-message, chat and upload requests. Every method returns void, so results come back
 * through events and not through return values.
 */
package com.lorvirel.app.third.onlineservice.http;

import com.lorvirel.app.third.onlineservice.java.FileInfo;
import com.lorvirel.app.third.onlineservice.java.UploadListener;

import java.util.Vector;

public interface ChatHttpOpInterface {
	/**客服系统初始化*/
	void customServiceInitReq(String visitor, String source, String model,
			String url, String tagName, String tagAttr, String when,String userid,String onlyme,String sessionid);

	void sendMessageReq(String chatToken, String exten, String event,
			String msgtype, String cid, String client, String from, String to,
			String msg, String visitor, String orgi);
	
	void sendMessageReq2(String exten, String cid, String visitor, String msg);
	/**获取用户token*/
	void getChatTokenReq();
	/**聊天条件下，用户下线方法*/
	void dislinkReq(String event, String cid, String visitor);
	/**获取服务器消息*/
	void getMsgReq(String cid, String maxId);
	/**智能留言*/
	void leaveMsgReq(String username, String email, String mobile,
			String memo, String code, String orgi);
	
	void apiChatReq(String chatToken,String text,String questionId,String addQuestion);

	void chatImageUploadReq(Vector<String> filenames, boolean idPhotoBackNeedUpload,
			UploadListener listener, FileInfo fileInfo);
	
	void getClientNo();
	
	/**
	 * clientNo may be empty. ChatHttpOp then leaves it out of the query and sends userId only in
	 * the body.
	 */
	void getSessionId(String clientNo,String userId);
	
	/**
	 * In ChatHttpOp, text is also URL-encoded into the query string and sessionid goes only into
	 * the body.
	 */
	void sendMessage(String text,String clientNo,String sessionid);
	
	/**
	 * The result arrives as a SendMessageEvent that carries the message list when errorCode is 0.
	 */
	void getMessage(String sessionid);
	
	void dislinkOnline(String sessionId);
	
	/**
	 * ChatHttpOp puts all four values into both the body and the query string.
	 */
	void serviceevaluation(String calleventId,String generalEvaluation,
			String questionEvaluation,String attitudeEvaluation);
}
