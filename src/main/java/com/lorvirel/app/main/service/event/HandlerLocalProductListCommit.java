/*
 * Parses a JSON commit reply from Message.obj and dispatches exactly one event through the shared
 * EventsHandler: a LocalProductListCommitEvent on success or an ErrorEvent otherwise.
 */
package com.lorvirel.app.main.service.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.json.LocalProductListCommitRspInfo;

public class HandlerLocalProductListCommit extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LocalProductListCommitRspInfo rspinfo = null;
		String str = (String)msg.obj;
		if(str != null){
			rspinfo=LocalProductListCommitRspInfo.parseJson(str);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		if(rspinfo != null){
			if(rspinfo.error == 0){ //成功
				// Only the productUpdateInfoList is passed on, not the whole reply, so listeners
				// see nothing else from it.
				eh.setActionEvent(new LocalProductListCommitEvent(rspinfo.productUpdateInfoList));
				eh.eventHandler();
			}else{
				// A nonzero reply error is forwarded with the reply's own errorMsg.
				eh.setActionEvent(new ErrorEvent(rspinfo.error, rspinfo.errorMsg));
				eh.eventHandler();
			}
		}else{
			// A missing body or unparseable reply becomes error code 2 with no message.
			eh.setActionEvent(new ErrorEvent(2, null));
			eh.eventHandler();
		}
	}
}
