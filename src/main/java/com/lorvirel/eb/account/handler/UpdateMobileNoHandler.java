/*
 * Handles the response to a mobile-number update. It logs the string, parses it with
 * UpdateMobileNoRspinfo, and dispatches one event through the shared EventsHandler. The
 * constructor's Context serves both the null-response notice and the dispatch of the failure
 * event.
 */
package com.lorvirel.eb.account.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.account.event.UpdateMobileNoSuccessEvent;
import com.lorvirel.eb.account.parse.UpdateMobileNoRspinfo;
import com.lorvirel.eb.common.event.CommonFailEvent;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.util.ShowErrorUtil;

public class UpdateMobileNoHandler extends Handler {
	private Context context;
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		
		
		Log.i("sino", "xiangying:" + content);
		
		UpdateMobileNoRspinfo rspObj = null;
		
		// Null content shows the notice and still reaches the code 2 ErrorEvent below.
		if(content != null){
			
			rspObj = UpdateMobileNoRspinfo.parseJson(content);
			
		}else{
			ShowErrorUtil.handResponseNullEvent(context);		
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		
		if(rspObj!=null){
			if(rspObj.error==0){
				if("Y".equals(rspObj.flag)){
					UpdateMobileNoSuccessEvent event = new UpdateMobileNoSuccessEvent();
					eventshandler.setActionEvent(event);
					eventshandler.eventHandler();
				}else{
					// Reached when the error is 0 but the flag is not "Y". Only this failure path
					// passes the context to eventHandler; the success and ErrorEvent paths use the
					// no-argument form.
					CommonFailEvent commonFailEvent = new CommonFailEvent(rspObj.message);
					eventshandler.setActionEvent(commonFailEvent);
					eventshandler.eventHandler(context);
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
	
	
	public UpdateMobileNoHandler(Context context) {
		super();
		this.context = context;
	}
}
