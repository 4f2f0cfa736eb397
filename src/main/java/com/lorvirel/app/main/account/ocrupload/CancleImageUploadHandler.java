/*
 * Turns the raw response string of a cancel-image-upload request into a CancleImageUploadEvent and
 * dispatches it to the listener given at construction. A resultCode of "Y" yields a success event
 * carrying both file IDs. Any other code, or a null response, yields a failure event without IDs.
 */
package com.lorvirel.app.main.account.ocrupload;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;

/**
 * 描述：取消处理消息解析函数
 *
 */
public class CancleImageUploadHandler extends Handler {
	ActionEventListener ael;
	/**
	 * This uses the no-argument Handler constructor, so messages are handled on the Looper of the
	 * thread that creates this object.
	 */
	public CancleImageUploadHandler(ActionEventListener ael){
		this.ael = ael;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		CancleImageUploadEvent event = null;
		String json = (String) msg.obj;
		if (json != null) {				
			CancleImageUploadRspInfo rspInfo = CancleImageUploadRspInfo.parseJson(json);				
			if (rspInfo != null && rspInfo.resultCode.equals("Y")) {
				event = new CancleImageUploadEvent(rspInfo.frontFileId, rspInfo.backFileId, true, rspInfo.resultMsg);
			} else {
				event = new CancleImageUploadEvent(null, null, false, rspInfo.resultMsg);
			}
		} else {
			event = new CancleImageUploadEvent(null, null, false, null);
		}
		// The event is set on the EventsHandler singleton before eventHandler(ael) is asked to
		// deliver it.
		EventsHandler eventsh = EventsHandler.getIntance();
		eventsh.setActionEvent(event);
		eventsh.eventHandler(ael);
	}
}
