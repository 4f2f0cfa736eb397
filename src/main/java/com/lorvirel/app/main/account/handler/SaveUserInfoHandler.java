/*
 * Logs the raw save-user-info response, then dispatches one event without a listener. The parsed
 * error code and flag decide between SaveUserInfoSuccessEvent, CommonFailEvent with the server
 * message, and ErrorEvent.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.CommonFailEvent;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.event.SaveUserInfoSuccessEvent;
import com.lorvirel.app.main.account.parse.SaveUserInfoRspinfo;

public class SaveUserInfoHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		// Logged before the null check, so a missing response is logged as the text "null" through
		// string concatenation.
		LorviRelLog.logInfoByClass("SaveUserInfoHandler", "响应为："+response);
		SaveUserInfoRspinfo rspInfo = null;
		if(response != null){
			rspInfo = SaveUserInfoRspinfo.parseJson(response);
		}
		
		EventsHandler eventsHandler = EventsHandler.getIntance();
		if(rspInfo != null) {
			// Error 0 with flag "Y" is success, error 0 with another flag is a business failure,
			// and a nonzero error goes to ErrorEvent.
			if(rspInfo.error == 0){
				if("Y".equals(rspInfo.flag)){
					eventsHandler.setActionEvent(new SaveUserInfoSuccessEvent(null));
					eventsHandler.eventHandler();						
				}else{
					eventsHandler.setActionEvent(new CommonFailEvent(rspInfo.message));
					eventsHandler.eventHandler();
				}
			}else{
				eventsHandler.setActionEvent(new ErrorEvent(rspInfo.error,null));
				eventsHandler.eventHandler();
			}
		} else {
			eventsHandler.setActionEvent(new ErrorEvent(2,null));
			eventsHandler.eventHandler();
		}
	}
}
