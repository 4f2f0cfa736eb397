/*
 * Reports the outcome of saving a new user's registration to the shared EventsHandler.
 * SaveRegRspinfo parses msg.obj. Error 0 with flag "Y" posts a SaveRegUserInfoEvent carrying the
 * returned user. Error 0 with another flag posts a SaveRegUserInfoFailEvent with the server
 * message. A nonzero error or a null parse posts an ErrorEvent.
 */
package com.lorvirel.eb.register.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.register.event.SaveRegUserInfoEvent;
import com.lorvirel.eb.register.event.SaveRegUserInfoFailEvent;
import com.lorvirel.eb.register.parse.SaveRegRspinfo;

/**
 * 保存注册用户信息
 *
 */
public class SaveRegHandler extends Handler {
	private Context context;
	
	@Override
	public void handleMessage(Message msg) { 
		super.handleMessage(msg);
		String content = (String)msg.obj;
		LorviRelLog.logInfoByClass("SaveRegHandler", "响应为：" + content);
		SaveRegRspinfo rspObj = null;
		if(content != null){
			rspObj = SaveRegRspinfo.parseJson(content);
		}else{
			// For a null body this notice is shown, and the code-2 ErrorEvent is posted as well.
			ShowErrorUtil.handResponseNullEvent(context);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj != null){	
			if(0 == rspObj.error){
				// Example: error 0 with flag "N" or a null flag falls to the else branch and sends
				// the server message instead of a user.
				if("Y".equals(rspObj.flag)){
					SaveRegUserInfoEvent remmondEvent = new SaveRegUserInfoEvent(rspObj.user);
					eventshandler.setActionEvent(remmondEvent);
					eventshandler.eventHandler();
				}else{
					SaveRegUserInfoFailEvent commonFailEvent = new SaveRegUserInfoFailEvent(rspObj.message);
					eventshandler.setActionEvent(commonFailEvent);
					eventshandler.eventHandler();
				}
			}else{
				// The nonzero error code is sent unchanged.
				ErrorEvent errorEvent = new ErrorEvent(rspObj.error,null);
				eventshandler.setActionEvent(errorEvent);
				eventshandler.eventHandler();
			}
		}else{
			ErrorEvent errorEvent = new ErrorEvent(2,null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}

	}
	public SaveRegHandler(Context context) {
		super();
		this.context = context;
	}
	
}
