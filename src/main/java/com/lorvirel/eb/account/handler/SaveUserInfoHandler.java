/*
 * Logs a save-user-info response string, parses it with SaveUserInfoRspinfo and dispatches one
 * event through the shared EventsHandler, based on the error code and flag. A null string leaves
 * rspObj null and ends in an ErrorEvent with code 2.
 */
package com.lorvirel.eb.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.account.event.SaveUserInfoSuccessEvent;
import com.lorvirel.eb.account.parse.SaveUserInfoRspinfo;
import com.lorvirel.eb.common.event.CommonFailEvent;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;

public class SaveUserInfoHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		
		LorviRelLog.logInfoByClass("SaveUserInfoHandler", "响应为："+content);
		
		SaveUserInfoRspinfo rspObj = null;
		
		if(content != null){
			rspObj = SaveUserInfoRspinfo.parseJson(content);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		
		if(rspObj!=null){
			if(rspObj.error==0){
				// The success event is built with null as its argument. A flag other than "Y"
				// becomes a generic CommonFailEvent with the server message, rather than an
				// account-specific fail event.
				if("Y".equals(rspObj.flag)){
					SaveUserInfoSuccessEvent event = new SaveUserInfoSuccessEvent(null);
					eventshandler.setActionEvent(event);
					eventshandler.eventHandler();
				}else{
					CommonFailEvent commonFailEvent = new CommonFailEvent(rspObj.message);
					eventshandler.setActionEvent(commonFailEvent);
					eventshandler.eventHandler();
				}
			}else{
				ErrorEvent errorEvent = new ErrorEvent(rspObj.error, null);
				eventshandler.setActionEvent(errorEvent);
				eventshandler.eventHandler();
			}
		}else{
			ErrorEvent errorEvent = new ErrorEvent(2, null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}
		
	}

}
