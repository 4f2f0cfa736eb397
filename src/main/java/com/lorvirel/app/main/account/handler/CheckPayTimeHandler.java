/*
 * Checks a pay-time response for one order. The orderId and source fixed at construction are
 * attached to a CheckPayTimeEvent whose success flag is true only when resultCode equals "Y". It
 * dispatches through eventHandler() with no listener argument. A null response or a null parse
 * result instead dispatches ErrorEvent code 2 with a null message, and then no CheckPayTimeEvent
 * is sent.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.CheckPayTimeEvent;
import com.lorvirel.app.main.account.parse.CheckPayTimeRspInfo;

public class CheckPayTimeHandler  extends Handler {
	private String orderId;
	private String source;

	public CheckPayTimeHandler(String orderId, String source){
		this.orderId = orderId;
		this.source = source;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String rspData = (String) msg.obj;
		CheckPayTimeRspInfo checkPayTimeRspInfo = null;
		if (rspData != null) {
			checkPayTimeRspInfo = CheckPayTimeRspInfo.parseJson(rspData);
		}
		EventsHandler eventHandler = EventsHandler.getIntance();
		CheckPayTimeEvent event;
		if(checkPayTimeRspInfo != null){
			if("Y".equals(checkPayTimeRspInfo.resultCode)){
				event = new CheckPayTimeEvent(true,checkPayTimeRspInfo.resultMsg,this.orderId,this.source);
			}else{
				event = new CheckPayTimeEvent(false,checkPayTimeRspInfo.resultMsg,this.orderId,this.source);
			}

			eventHandler.setActionEvent(event);
			eventHandler.eventHandler();

		}else{
			ErrorEvent errorEvent = new ErrorEvent(2,null);
			eventHandler.setActionEvent(errorEvent);
			eventHandler.eventHandler();
		}
	}

}
