/*
 * Reports the outcome of a sent chat message to the listener given at construction as a
 * SendMessageEvent. It uses the same event type and parser as GetMessageHandle. On errorCode 0,
 * however, it forwards only resultMsg and userid and leaves the type, context id, event code and
 * message list null.
 */
package com.lorvirel.app.third.onlineservice.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.third.onlineservice.event.SendMessageEvent;
import com.lorvirel.app.third.onlineservice.parse.GetSessionIdRspInfo;

public class SendMessageHandle extends Handler{
	
	ActionEventListener listener;
	
	public SendMessageHandle(ActionEventListener listener){
		this.listener = listener;		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String) msg.obj;
		SendMessageEvent sendMessageEvent;
		
		if (content != null) {
			GetSessionIdRspInfo getSessionIdRspInfo = GetSessionIdRspInfo.parseJson(content);

			if (getSessionIdRspInfo != null && 0 == getSessionIdRspInfo.errorCode) {
				// The four nulls mean a successful send delivers no messages. A listener that
				// wants replies has to get them from a message poll.
				sendMessageEvent = new SendMessageEvent(true, getSessionIdRspInfo.resultMsg, 
						getSessionIdRspInfo.userid,null,null,null,null);
			} else {
				// The null check is needed because parseJson can return null. Either kind of
				// failure still reaches the listener, with a false flag.
				sendMessageEvent = new SendMessageEvent(false,
						getSessionIdRspInfo != null ? getSessionIdRspInfo.resultMsg : null,
						null,null,null,null,null);
			} 			
		} else {
			sendMessageEvent = new SendMessageEvent(false, null, 
					null,null,null,null,null);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();		
		eventHandler.setActionEvent(sendMessageEvent);
		eventHandler.eventHandler(this.listener);
	}

}
