/*
 * Handles the check-in submit response. msg.obj is parsed with CheckInRspInfo.parseJson;
 * resultCode "Y" maps to a successful CheckInEvent and any other code to a failed one, both
 * carrying resultMsg. A null response or a failed parse yields a failed event with no message. The
 * event goes through the EventsHandler singleton to the listener from the constructor.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.CheckInEvent;
import com.lorvirel.app.main.account.parse.CheckInRspInfo;

/**
 * 提交签到handler
 */
public class CheckInHandler extends Handler{
	
	ActionEventListener ael;
	
	public CheckInHandler(ActionEventListener ael){
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String rspData = (String) msg.obj;
		EventsHandler eventHandler = EventsHandler.getIntance();
		CheckInEvent event;
		if(rspData != null){
			CheckInRspInfo checkInRspInfo = CheckInRspInfo.parseJson(rspData);
			if(checkInRspInfo != null){           //校验此字段
				if(checkInRspInfo.resultCode.equals("Y")){
					event = new CheckInEvent(true,checkInRspInfo.resultMsg);
				}else{
					event = new CheckInEvent(false,checkInRspInfo.resultMsg);
				}
				
			}else {
				event = new CheckInEvent(false,null);
			}
			
		}else{
			event = new CheckInEvent(false,null);
		}

		eventHandler.setActionEvent(event);
		eventHandler.eventHandler(ael);
		
	}

}
