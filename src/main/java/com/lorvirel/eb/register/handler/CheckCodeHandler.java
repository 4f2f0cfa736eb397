/*
 * Turns the raw response of a code check into one event on the shared EventsHandler singleton.
 * handleMessage parses msg.obj with CheckCodeRspinfo. On every path it stores one event with
 * setActionEvent and then calls eventHandler.
 */
package com.lorvirel.eb.register.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.register.event.CheckCodeEvent;
import com.lorvirel.eb.register.parse.CheckCodeRspinfo;

public class CheckCodeHandler extends Handler {
	private Context context;
	@Override
	public void handleMessage(Message msg) { 
		super.handleMessage(msg);
		// obj must be a String or null; any other type makes this cast throw ClassCastException.
		String content = (String)msg.obj;
		LorviRelLog.logInfoByClass("CheckCodeHandler", "响应为：" + content);
		CheckCodeRspinfo rspObj = null;
		if(content != null){
			rspObj = CheckCodeRspinfo.parseJson(content);
		}else{
			// A null body triggers this notice, and because rspObj stays null the code-2
			// ErrorEvent below is posted as well.
			ShowErrorUtil.handResponseNullEvent(context);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj != null){	
			if(0 == rspObj.error){
				// On success the whole parsed object goes into the event, so receivers read its
				// fields directly.
				CheckCodeEvent checkCodeEvent = new CheckCodeEvent(rspObj);
				eventshandler.setActionEvent(checkCodeEvent);
				eventshandler.eventHandler();
			}else{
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
	public CheckCodeHandler(Context context) {
		super();
		this.context = context;
	}
	
}
