/*
 * Turns a raw string response into exactly one dispatched event. It logs the text, parses it with
 * CheckMobileNoUsedRspinfo, and picks an outcome from the parsed error code and flag. Each outcome
 * is set on the shared EventsHandler instance and then dispatched with eventHandler, so the two
 * calls stay paired.
 */
package com.lorvirel.eb.account.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.account.event.UserExistsEvent;
import com.lorvirel.eb.account.event.UserNotExistsEvent;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.register.parse.CheckMobileNoUsedRspinfo;

public class CheckUserExistsHandler extends Handler{
	private Context context;
	
	public CheckUserExistsHandler(Context context){
		this.context=context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		
		LorviRelLog.logInfoByClass("CheckUserExistsHandler", "响应为："+content);
		
		CheckMobileNoUsedRspinfo rspObj = null;
		
		// A null response first shows the null-response notice through the context. It then leaves
		// rspObj null, so the final branch also dispatches an ErrorEvent with code 2.
		if(content != null){
			
			rspObj = CheckMobileNoUsedRspinfo.parseJson(content);
			
		}else{
			ShowErrorUtil.handResponseNullEvent(context);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		
		if(rspObj!=null){
			if(rspObj.error==0){
				// With error 0, flag "Y" yields UserNotExistsEvent with a fixed message, and flag
				// "N" yields UserExistsEvent carrying the parsed userId. Any other flag dispatches
				// nothing.
				if("Y".equals(rspObj.flag)){
					UserNotExistsEvent commonFailEvent = new UserNotExistsEvent("该号码未注册");
					eventshandler.setActionEvent(commonFailEvent);
					eventshandler.eventHandler();
				}else if("N".equals(rspObj.flag)){
					UserExistsEvent event = new UserExistsEvent();
					event.setUserId(rspObj.userId);
					eventshandler.setActionEvent(event);
					eventshandler.eventHandler();
				}
			}else{
				ErrorEvent errorEvent = new ErrorEvent(rspObj.error, rspObj.errorMsg);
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
