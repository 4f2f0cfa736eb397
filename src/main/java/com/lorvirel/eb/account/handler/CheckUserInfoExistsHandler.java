/*
 * Maps a raw string response to one event through the shared EventsHandler. The text is logged,
 * parsed with CheckUserInfoExistsRspinfo and classified by error code; the flag is consulted only
 * when the error is 0.
 */
package com.lorvirel.eb.account.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.account.event.CheckUserInfoExistsEvent;
import com.lorvirel.eb.account.event.CheckUserInfoNotExistsEvent;
import com.lorvirel.eb.account.parse.CheckUserInfoExistsRspinfo;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.ShowErrorUtil;

public class CheckUserInfoExistsHandler extends Handler{
	
	private Context context;
	public CheckUserInfoExistsHandler(Context context){
		this.context=context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		
		LorviRelLog.logInfoByClass("checkUserInfoExistsHandler", "响应为："+content);
		
		CheckUserInfoExistsRspinfo rspObj = null;
		
		// On null content the context shows the null-response notice. Because rspObj stays null,
		// the code 2 ErrorEvent is also dispatched below.
		if(content != null){
			
			rspObj = CheckUserInfoExistsRspinfo.parseJson(content);
			
		}else{
			ShowErrorUtil.handResponseNullEvent(context);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		
		if(rspObj!=null){
			// Error 0 with flag "Y" dispatches CheckUserInfoExistsEvent; error 0 with any other
			// flag dispatches nothing.
			if(rspObj.error==0){
				if("Y".equals(rspObj.flag)){
					CheckUserInfoExistsEvent event = new CheckUserInfoExistsEvent();
					eventshandler.setActionEvent(event);
					eventshandler.eventHandler();
				}
			}else if(rspObj.error == 1001) {
				CheckUserInfoNotExistsEvent event = new CheckUserInfoNotExistsEvent(rspObj.message);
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
