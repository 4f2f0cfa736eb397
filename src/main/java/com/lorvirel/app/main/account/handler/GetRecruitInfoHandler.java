/*
 * Turns a JSON reply carried in a Message into one GetRecruitInfoEvent. The event goes to the
 * listener given at construction through the shared EventsHandler. It counts as a success only
 * when the reply is non-null, parses, and has resultCode "Y"; only then are the recommender and
 * recruit info passed on.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetRecruitInfoEvent;
import com.lorvirel.app.main.account.parse.GetRecruitInfoRspInfo;

public class GetRecruitInfoHandler  extends Handler{

	ActionEventListener ael;
	
	public GetRecruitInfoHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a String or null, or this cast throws ClassCastException.
		String result = (String)msg.obj;
		GetRecruitInfoEvent infoEvent = null;
		EventsHandler ev = EventsHandler.getIntance();
		if (result != null) {
			GetRecruitInfoRspInfo rsp = GetRecruitInfoRspInfo.parseJson(result);
			if (rsp!=null) {
				// Putting the "Y" literal first means a null resultCode takes the failure branch
				// instead of throwing.
				if ("Y".equals(rsp.resultCode)) {
					infoEvent = new GetRecruitInfoEvent(rsp.recommenderInfo, rsp.recruitInfo, true, rsp.resultMsg);
				} else {
					infoEvent = new GetRecruitInfoEvent(null, null, false, rsp.resultMsg);
				}
			} else {
				infoEvent = new GetRecruitInfoEvent(null, null, false, null);
			}
		}else {
			infoEvent = new GetRecruitInfoEvent(null, null, false, null);
		}
		ev.setActionEvent(infoEvent);
		ev.eventHandler(ael);
	}
}
