/*
 * Turns a message-poll reply into a SendMessageEvent for the listener given at construction. The
 * reply is parsed with the GetSessionIdRspInfo parser, which the session-id and send handlers also
 * use. errorCode 0 forwards userid, messagetype, contextid, eventCode and msgList, and anything
 * else gives a failure event.
 */
package com.lorvirel.app.third.onlineservice.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.third.onlineservice.event.SendMessageEvent;
import com.lorvirel.app.third.onlineservice.parse.GetSessionIdRspInfo;

public class GetMessageHandle extends Handler{
	
	ActionEventListener listener;
	
	public GetMessageHandle(ActionEventListener listener){
		this.listener = listener;		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String) msg.obj;
		SendMessageEvent sendMessageEvent;
		
		if (content != null) {
			GetSessionIdRspInfo getSessionIdRspInfo = GetSessionIdRspInfo.parseJson(content);

			// The five message fields are forwarded only on errorCode 0. On failure all five are
			// null, so a listener must check the success flag before reading msgList.
			if (getSessionIdRspInfo != null && 0 == getSessionIdRspInfo.errorCode) {
				sendMessageEvent = new SendMessageEvent(true, getSessionIdRspInfo.resultMsg, 
						getSessionIdRspInfo.userid,getSessionIdRspInfo.messagetype,
						getSessionIdRspInfo.contextid,getSessionIdRspInfo.eventCode,
						getSessionIdRspInfo.msgList);
			} else {
				sendMessageEvent = new SendMessageEvent(false,
						getSessionIdRspInfo != null ? getSessionIdRspInfo.resultMsg : null,
						null,null,null,null,null);
			} 			
		} else {
			// With null content the result is a failure with a null message and no fields, the
			// same as an unparseable reply.
			sendMessageEvent = new SendMessageEvent(false, null, 
					null,null,null,null,null);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();		
		eventHandler.setActionEvent(sendMessageEvent);
		eventHandler.eventHandler(this.listener);
	}

}
