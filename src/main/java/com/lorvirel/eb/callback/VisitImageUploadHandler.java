/*
 * Converts the upload reply string in a Handler message into a VisitImageUploadFinishEvent. It
 * then hands the event to the EventsHandler singleton for the listener given at construction. Only
 * a parsed reply with resultCode "Y" carries the file id.
 */
package com.lorvirel.eb.callback;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;

/**
 * 回访图片上传给服务器的处理
 * 
 *
 */
public class VisitImageUploadHandler extends Handler {
	
	ActionEventListener ael;
	
	public VisitImageUploadHandler(ActionEventListener ael){
		this.ael=ael;
	}
	
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		VisitImageUploadRspinfo rspObj = null;
		VisitImageUploadFinishEvent event = null;
		String rspInfo = (String) msg.obj;
		if (rspInfo != null) {
			rspObj = VisitImageUploadRspinfo.parseJson(rspInfo);
			if(rspObj != null && "Y".equals(rspObj.resultCode)){
				event = new VisitImageUploadFinishEvent(true,
						rspObj.resultMsg,rspObj.resultCode,rspObj.idFileId);
			}else if(rspObj != null){
				event = new VisitImageUploadFinishEvent(false,
						rspObj.resultMsg,rspObj.resultCode,null);
			}else{
				// A missing or unparsable reply gives an event with every field null, which the
				// screen treats as a failed upload.
				event = new VisitImageUploadFinishEvent(false, null,null,null);
			}
		}else{
			event = new VisitImageUploadFinishEvent(false, null,null,null);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.setActionEvent(event);
		// The listener is passed here, whereas HandlerAppUpdateCheck calls eventHandler with no
		// argument.
		eventshandler.eventHandler(ael);
	}
	
}
