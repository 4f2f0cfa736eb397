/*
 * Turns a password-reset response string into one event on the shared EventsHandler. It parses the
 * text with ResetUserPasswordRspinfo and branches first on the error code, then on the flag. No
 * Context is held, so null content shows no notice and falls through to the code 2 ErrorEvent.
 */
package com.lorvirel.eb.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.account.event.PasswordResetFailEvent;
import com.lorvirel.eb.account.event.PasswordResetSuccessEvent;
import com.lorvirel.eb.account.parse.ResetUserPasswordRspinfo;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;

public class ResetUserPasswordHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		
		ResetUserPasswordRspinfo rspObj = null;
		
		if(content != null){
			
			rspObj = ResetUserPasswordRspinfo.parseJson(content);
			
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		
		if(rspObj!=null){
			// Error 0 with flag "Y" is success. Error 0 with any other flag is a reset failure
			// carrying the server message. Other codes give an ErrorEvent without a message.
			if(rspObj.error==0){
				if("Y".equals(rspObj.flag)){
					PasswordResetSuccessEvent event = new PasswordResetSuccessEvent();
					eventshandler.setActionEvent(event);
					eventshandler.eventHandler();
				}else{
					PasswordResetFailEvent commonFailEvent = new PasswordResetFailEvent(rspObj.message);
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
