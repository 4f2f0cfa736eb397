/*
 * Classifies a raw string response to a user-info check by its parsed error code and dispatches
 * the matching event through the shared EventsHandler. This handler holds no Context, so a null
 * response shows no notice and only reaches the code 2 ErrorEvent branch.
 */
package com.lorvirel.eb.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.account.event.CheckUserInfoFailEvent;
import com.lorvirel.eb.account.event.CheckUserInfoSuccessEvent;
import com.lorvirel.eb.account.parse.CheckUserInfoRspinfo;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;

public class CheckUserInfoHandler extends Handler {
	
	
	
	public CheckUserInfoHandler(){

	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		
		LorviRelLog.logInfoByClass("CheckUserInfoHandler", "响应为："+content);
		
		CheckUserInfoRspinfo rspObj = null;
		
		if(content != null){
			rspObj = CheckUserInfoRspinfo.parseJson(content);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		
		// Here success and failure both come from nonzero codes. Code 1009 dispatches a fail event
		// with a fixed message, 1014 dispatches the success event, and any other nonzero code
		// dispatches an ErrorEvent. Code 0 matches an empty branch.
		if(rspObj!=null){
			if(rspObj.error==0){
				
			}else if(rspObj.error==1009){
				CheckUserInfoFailEvent commonFailEvent = new CheckUserInfoFailEvent("验证失败");
				eventshandler.setActionEvent(commonFailEvent);
				eventshandler.eventHandler();
			}else if(rspObj.error==1014){
				CheckUserInfoSuccessEvent event = new CheckUserInfoSuccessEvent();
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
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
