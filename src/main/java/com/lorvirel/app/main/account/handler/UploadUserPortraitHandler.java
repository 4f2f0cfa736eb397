/*
 * Converts the reply to a portrait upload into an UploadUserPortraitEvent and delivers it to the
 * listener passed at construction through the EventsHandler singleton. Success requires a parsed
 * reply whose resultCode equals "Y"; every other outcome, including a null reply, produces a
 * failed event.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.UploadUserPortraitEvent;
import com.lorvirel.app.main.account.parse.UploadUserPortraitRspInfo;

public class UploadUserPortraitHandler extends Handler {

	ActionEventListener ael = null;

	public UploadUserPortraitHandler(ActionEventListener ael) {
		super();
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		EventsHandler eventhandler = EventsHandler.getIntance();
		UploadUserPortraitEvent event = null;
		if (response != null) {
			UploadUserPortraitRspInfo rspinfo = UploadUserPortraitRspInfo.parseJson(response);
			if ((rspinfo != null) && (rspinfo.resultCode.equals("Y"))) {
				event = new UploadUserPortraitEvent(true, rspinfo.resultMsg);
			} else {
				// The server message is kept whenever parsing produced an object, so the listener
				// can show why the upload failed.
				event = new UploadUserPortraitEvent(false, rspinfo != null ? rspinfo.resultMsg : null);
			}
		} else {
			event = new UploadUserPortraitEvent(false, null);
		}
		eventhandler.setActionEvent(event);
		eventhandler.eventHandler(ael);
	}

}
