/*
 * Turns the server's reply to a password-update request, delivered as a String in msg.obj, into
 * one event posted through the shared EventsHandler singleton. A reply whose error field is 0 or
 * 10017 yields a success or failure event depending on its flag, any other error code is forwarded
 * as an ErrorEvent carrying that code, and a missing or unparsable reply becomes an ErrorEvent
 * with code 2.
 */
package com.lorvirel.app.main.account.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.ShowErrorUtil;
import com.lorvirel.app.main.account.event.UpdateUserPasswordFailEvent;
import com.lorvirel.app.main.account.event.UpdateUserPasswordSuccessEvent;
import com.lorvirel.app.main.account.parse.UpdateUserPasswordRspinfo;

public class UpdateUserPasswordHandler extends Handler {
	
	/**
	 * Read only when the response is null, to report that case through ShowErrorUtil.
	 */
	private Context context;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String response = (String) msg.obj;
		UpdateUserPasswordRspinfo result = null;
		if (response != null) {
			result = UpdateUserPasswordRspinfo.parseJson(response);
		} else {
			ShowErrorUtil.handResponseNullEvent(context);
		}

		EventsHandler eventhandler = EventsHandler.getIntance();
		if (result != null) {
			if (result.error==0 || result.error==10017) {
				if("Y".equals(result.flag)){
					eventhandler.setActionEvent(new UpdateUserPasswordSuccessEvent());
					eventhandler.eventHandler();
				}else{
					eventhandler.setActionEvent(new UpdateUserPasswordFailEvent(result.message));
					eventhandler.eventHandler();
				}
				
			} else {
				eventhandler.setActionEvent(new ErrorEvent(result.error, null));
				eventhandler.eventHandler();
			}
		} else {
			eventhandler.setActionEvent(new ErrorEvent(2, null));
			eventhandler.eventHandler();
		}
	}

	public UpdateUserPasswordHandler(Context context) {
		super();
		this.context = context;
	}

}
