/*
 * Converts a file-upload response into an UploadFileForTMSEvent and sends it to the listener
 * through the shared EventsHandler instance. msg.obj must be a String holding the raw JSON, or
 * null. A null body, an unparsable body or a resultCode other than "Y" gives a failure event.
 */
package com.lorvirel.app.main.mien.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.mien.event.UploadFileForTMSEvent;
import com.lorvirel.app.main.mien.parse.UploadFileForTMSRspInfo;

public class UploadFileForTMSHandler extends Handler {
	ActionEventListener ael ;
	/**
	 * Copied into every event, whether it reports success or failure, so the listener can tell
	 * which upload the result belongs to.
	 */
	int fileFlag;

	public UploadFileForTMSHandler(ActionEventListener ael,int fileFlag) {
		this.ael = ael;
		this.fileFlag = fileFlag;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String jsonRspStr = (String) msg.obj;
		
		EventsHandler eventBus = EventsHandler.getIntance();
		UploadFileForTMSEvent event = null;
		
		if (jsonRspStr != null) {
			UploadFileForTMSRspInfo rspInfo = UploadFileForTMSRspInfo.parseJson(jsonRspStr);
			if (rspInfo != null &&rspInfo.resultCode.equals("Y")) {
				// Only a success event carries the returned fileId; both failure paths pass null
				// for it.
				event = new UploadFileForTMSEvent(rspInfo.fileId, true, rspInfo.resultMsg,fileFlag);
			}else{
				event = new UploadFileForTMSEvent(null, false, rspInfo != null ? rspInfo.resultMsg : null,fileFlag);
			}
		} else {
			event = new UploadFileForTMSEvent(null, false, null,fileFlag);
		}
		
		
		eventBus.setActionEvent(event);
		eventBus.eventHandler(ael);
		
	}

}
