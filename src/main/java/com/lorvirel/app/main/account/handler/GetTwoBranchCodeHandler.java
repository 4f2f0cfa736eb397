/*
 * Turns a String reply into a GetTwoBranchCodeEvent and delivers it to the constructor's listener
 * through the shared EventsHandler. The constructor takes the success flag first, then resultMsg,
 * then the two-branch code, which is set only when resultCode is "Y".
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetTwoBranchCodeEvent;
import com.lorvirel.app.main.account.parse.GetTwoBranchCodeRspInfo;

public class GetTwoBranchCodeHandler extends Handler{

	ActionEventListener ael;
	
	public GetTwoBranchCodeHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String)msg.obj;
		
		GetTwoBranchCodeRspInfo rsp = null;
		GetTwoBranchCodeEvent infoEvent = null;
		if(result==null){
			infoEvent = new GetTwoBranchCodeEvent(false, null, null);
		}else{
			rsp=GetTwoBranchCodeRspInfo.parseJson(result);
			if(rsp != null && rsp.resultCode.equals("Y")){
				infoEvent = new GetTwoBranchCodeEvent(true, rsp.resultMsg, rsp.twoBranchCode);
			}else{
				// A parsed reply with a code other than "Y" keeps its resultMsg, while an
				// unparsable one sends null; the branch code is left out in both cases.
				infoEvent = new GetTwoBranchCodeEvent(false, rsp != null ? rsp.resultMsg : null, null);
			}
		}
		EventsHandler ev = EventsHandler.getIntance();
		ev.setActionEvent(infoEvent);
		ev.eventHandler(ael);
		
		
	}
}
