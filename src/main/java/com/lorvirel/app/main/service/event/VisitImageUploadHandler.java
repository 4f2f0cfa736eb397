/*
 * Parses a JSON upload reply from Message.obj and dispatches exactly one
 * VisitImageUploadFinishEvent, on success and failure alike, through the shared EventsHandler to
 * the listener given at construction.
 */
package com.lorvirel.app.main.service.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.json.VisitImageUploadRspinfo;

public class VisitImageUploadHandler extends Handler {
	ActionEventListener ael = null;
	public VisitImageUploadHandler(ActionEventListener ael){
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		VisitImageUploadFinishEvent fe = null;
		String str = (String)msg.obj;
		if(str != null){
			VisitImageUploadRspinfo rspinfo = VisitImageUploadRspinfo.parseJson(str);
			// "Y".equals tolerates a null resultCode; only an exact "Y" counts as success and
			// carries idFileId.
			if(rspinfo != null && "Y".equals(rspinfo.resultCode)){ //成功
				fe = new VisitImageUploadFinishEvent(true, rspinfo.resultMsg,rspinfo.resultCode , rspinfo.idFileId);
			}else{
				// On failure the reply's message and code are kept when parsing worked, but the id
				// file is always null.
				fe = new VisitImageUploadFinishEvent(false, rspinfo == null ? null : rspinfo.resultMsg, rspinfo == null ? null : rspinfo.resultCode,null);
			}
		}else{
			// A null body still yields an event, with every field null.
			fe = new VisitImageUploadFinishEvent(false, null, null, null);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		eh.setActionEvent(fe);
		eh.eventHandler(ael);
	}
}
