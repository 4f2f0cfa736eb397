/*
 * Turns a banner template response into a GetBannerTemplateEvent and dispatches it through the
 * EventsHandler singleton to the listener given at construction. The userType stored at
 * construction is attached to every event. resultCode "Y" passes the parsed bannerTemplates with
 * success. Any other code passes a null list with resultMsg and failure. A null response or a null
 * parse result gives a failed event with a null list and a null message.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetBannerTemplateEvent;
import com.lorvirel.app.main.account.parse.GetBannerTemplateRspInfo;

public class GetBannerTemplateHandler  extends Handler {
	
	private ActionEventListener ael;
	private String userType;
	
	public GetBannerTemplateHandler(ActionEventListener ael, String userType){
		this.ael = ael;
		this.userType = userType;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String rspData = (String) msg.obj;
		GetBannerTemplateRspInfo getBannerTemplateRspInfo = null;
		if (rspData != null) {
			getBannerTemplateRspInfo = GetBannerTemplateRspInfo.parseJson(rspData);
		}
		EventsHandler eventHandler = EventsHandler.getIntance();
		GetBannerTemplateEvent event;
		if(getBannerTemplateRspInfo != null){
			if(getBannerTemplateRspInfo.resultCode.equals("Y")){
				event = new GetBannerTemplateEvent(getBannerTemplateRspInfo.bannerTemplates, userType,true,getBannerTemplateRspInfo.resultMsg);
				
			}else {
				event = new GetBannerTemplateEvent( null,userType,false,getBannerTemplateRspInfo.resultMsg);
			}
		}else{
			event = new GetBannerTemplateEvent( null,userType,false,null);
		}
		eventHandler.setActionEvent(event);
		eventHandler.eventHandler(ael);
	}

}
