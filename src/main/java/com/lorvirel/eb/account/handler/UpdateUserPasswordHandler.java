/*
 * Converts a password-update response string into one event on the shared EventsHandler. It logs
 * the text, parses it with UpdateUserPasswordRspinfo, and branches first on the error code, then
 * on the flag. The Context from the constructor is used only for the null-response notice.
 */
package com.lorvirel.eb.account.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.account.event.UpdateUserPasswordFailEvent;
import com.lorvirel.eb.account.event.UpdateUserPasswordSuccessEvent;
import com.lorvirel.eb.account.parse.UpdateUserPasswordRspinfo;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.util.ShowErrorUtil;

public class UpdateUserPasswordHandler extends Handler {

	private Context context;
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		
		Log.i("sino", "xiangying:" + content);
		
		UpdateUserPasswordRspinfo rspObj = null;
		
		// A null response shows that notice and then also dispatches the code 2 ErrorEvent,
		// because rspObj is never assigned.
		if(content != null){
			
			rspObj = UpdateUserPasswordRspinfo.parseJson(content);
			
		}else{
			
			ShowErrorUtil.handResponseNullEvent(context);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		
		if(rspObj!=null){
			if(rspObj.error==0){
				// Error 0 with flag "Y" is success. Any other flag, null included, dispatches the
				// fail event with the server message.
				if("Y".equals(rspObj.flag)){
					UpdateUserPasswordSuccessEvent upevent = new UpdateUserPasswordSuccessEvent();
					eventshandler.setActionEvent(upevent);
					eventshandler.eventHandler();
				}else{
					UpdateUserPasswordFailEvent commonFailEvent = new UpdateUserPasswordFailEvent(rspObj.message);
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
	

	/**
	 * This is the only constructor, so every instance carries a Context for the null-response
	 * notice.
	 */
	public UpdateUserPasswordHandler(Context context) {
		super();
		this.context = context;
	}

	
}
