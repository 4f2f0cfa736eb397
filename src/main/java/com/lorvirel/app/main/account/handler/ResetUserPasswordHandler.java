/*
 * Maps the password-reset response to one of three events, each dispatched without a listener.
 * error 0 with flag "Y" gives PasswordResetSuccessEvent, and error 0 with any other flag gives
 * PasswordResetFailEvent with the server message. Any other outcome gives an ErrorEvent.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.PasswordResetFailEvent;
import com.lorvirel.app.main.account.event.PasswordResetSuccessEvent;
import com.lorvirel.app.main.account.parse.ResetUserPasswordRspinfo;

public class ResetUserPasswordHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		ResetUserPasswordRspinfo rspInfo = null;
		if(response != null){
			rspInfo = ResetUserPasswordRspinfo.parseJson(response);
		}
		
		EventsHandler eventsHandler = EventsHandler.getIntance();
		if(rspInfo != null) {
			// A nonzero error code is forwarded as is in the ErrorEvent, while code 2 below is
			// used when nothing could be parsed.
			if(rspInfo.error == 0){
				if("Y".equals(rspInfo.flag)){
					eventsHandler.setActionEvent(new PasswordResetSuccessEvent());
					eventsHandler.eventHandler();						
				}else{
					eventsHandler.setActionEvent(new PasswordResetFailEvent(rspInfo.message));
					eventsHandler.eventHandler();
				}
			}else{
				eventsHandler.setActionEvent(new ErrorEvent(rspInfo.error,null));
				eventsHandler.eventHandler();
			}
		} else {
			eventsHandler.setActionEvent(new ErrorEvent(2,null));
			eventsHandler.eventHandler();
		}
	}
}
