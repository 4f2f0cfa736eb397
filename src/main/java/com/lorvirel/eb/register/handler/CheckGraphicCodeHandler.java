/*
 * Passes the result of a graphic-code check, received as a string in msg.obj, to the shared
 * EventsHandler. CheckGraphicCodeRspinfo parses the string. Whenever parsing yields an object, the
 * outcome travels as a CheckGraphicCodeFinishEvent with flag, error and message. Only a null parse
 * result becomes a generic ErrorEvent with code 2.
 */
package com.lorvirel.eb.register.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.register.event.CheckGraphicCodeFinishEvent;
import com.lorvirel.eb.register.parse.CheckGraphicCodeRspinfo;

/**
 * 校验图形验证码
 *
 */
public class CheckGraphicCodeHandler extends Handler {
	private Context context;
	
	@Override
	public void handleMessage(Message msg) { 
		super.handleMessage(msg);
		String content = (String)msg.obj;
		LorviRelLog.logInfoByClass("GetOtpHandler", "响应为：" + content);
		CheckGraphicCodeRspinfo rspObj = null;
		if(content != null){
			rspObj = CheckGraphicCodeRspinfo.parseJson(content);
		}else{
			// Runs for a null body; rspObj then stays null, so the code-2 ErrorEvent below is
			// posted too.
			ShowErrorUtil.handResponseNullEvent(context);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj != null){	
			if(0 == rspObj.error){
				// Both branches build the same event from the same fields, so receivers must check
				// the flag themselves; a null or "N" flag lands in the else branch.
				if("Y".equals(rspObj.flag)){
					CheckGraphicCodeFinishEvent checkGraphicCodeFinishEvent = new CheckGraphicCodeFinishEvent(rspObj.flag, rspObj.error, rspObj.message);
					eventshandler.setActionEvent(checkGraphicCodeFinishEvent);
					eventshandler.eventHandler();
				}else{
					CheckGraphicCodeFinishEvent checkGraphicCodeFinishEvent = new CheckGraphicCodeFinishEvent(rspObj.flag, rspObj.error, rspObj.message);
					eventshandler.setActionEvent(checkGraphicCodeFinishEvent);
					eventshandler.eventHandler();
				}
			}else{
				// A nonzero error still yields a finish event rather than an ErrorEvent, with flag
				// and message set to null.
				CheckGraphicCodeFinishEvent checkGraphicCodeFinishEvent = new CheckGraphicCodeFinishEvent(null, rspObj.error, null);
				eventshandler.setActionEvent(checkGraphicCodeFinishEvent);
				eventshandler.eventHandler();
			}
		}else{
			ErrorEvent errorEvent = new ErrorEvent(2,null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}

	}
	/**
	 * super() binds the handler to the Looper of the constructing thread, so create it on a thread
	 * that has one; handleMessage runs there.
	 */
	public CheckGraphicCodeHandler(Context context) {
		super();
		this.context = context;
	}
	
}
