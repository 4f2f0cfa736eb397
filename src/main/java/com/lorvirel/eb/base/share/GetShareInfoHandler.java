/*
 * Receives the raw reply string for a getShareInfo request, parses it and passes one event to the
 * EventsHandler singleton: a GetShareInfoEvent on error 0, otherwise an ErrorEvent with the
 * reply's code and message.
 */
package com.lorvirel.eb.base.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;

public class GetShareInfoHandler extends Handler {

	private Context context;
	
	public GetShareInfoHandler(Context context){
		this.context=context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String) msg.obj;
		GetShareInfoRspInfo rspObj=null;
		// A null msg.obj skips parsing and leaves rspObj null, which is reported below as
		// ErrorEvent code 2.
		if (content != null) {
			rspObj=GetShareInfoRspInfo.parseJson(content);
		}
		EventsHandler eventshandler=EventsHandler.getIntance();
		if(rspObj!=null){   
			if(rspObj.error==0){
				
				GetShareInfoEvent event=new GetShareInfoEvent(rspObj.shareContent);
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
				
			}  else{
				ErrorEvent errorev=new ErrorEvent(rspObj.error,rspObj.errorMsg);
				eventshandler.setActionEvent(errorev);
				eventshandler.eventHandler();
			}
		} else{
			ErrorEvent errorev=new ErrorEvent(2,null);
			eventshandler.setActionEvent(errorev);
			eventshandler.eventHandler();
		}
		
	}

}
