/*
 * Receives a raw user-info response as a String in msg.obj, logs it twice, parses it with
 * GetUserInfoRspinfo and dispatches one event through the shared EventsHandler. The Context given
 * to the constructor is used only to show the null-response notice.
 */
package com.lorvirel.eb.account.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.account.event.GetUserInfoFailEvent;
import com.lorvirel.eb.account.event.GetUserInfoSuccessEvent;
import com.lorvirel.eb.account.parse.GetUserInfoRspinfo;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.ShowErrorUtil;

public class GetUserInfoHandler extends Handler {
	private Context context;
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		
		
		
		Log.i("sino", "xiangying:" + content);
		
		LorviRelLog.logInfoByClass("GetUserInfoHandler", "响应为："+content);
		
		GetUserInfoRspinfo rspObj = null;
		
		// Null content shows that notice and leaves rspObj null, so the code 2 ErrorEvent is
		// dispatched as well.
		if(content != null){
			
			rspObj = GetUserInfoRspinfo.parseJson(content);
			
		}else{

			ShowErrorUtil.handResponseNullEvent(context);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		
		if(rspObj!=null){
			// Error 0 with flag "Y" passes the parsed user into the success event. Error 0 with
			// any other flag, null included, gives a fail event with the server message. Nonzero
			// codes give an ErrorEvent without a message.
			if(rspObj.error==0){
				if("Y".equals(rspObj.flag)){
					GetUserInfoSuccessEvent event = new GetUserInfoSuccessEvent(rspObj.user);
					eventshandler.setActionEvent(event);
					eventshandler.eventHandler();
				}else{
					GetUserInfoFailEvent failEvent = new GetUserInfoFailEvent(rspObj.message);
					eventshandler.setActionEvent(failEvent);
					eventshandler.eventHandler();
				}
			}else{
				ErrorEvent errorEvent = new ErrorEvent(rspObj.error, null);
				eventshandler.setActionEvent(errorEvent);
				eventshandler.eventHandler();
			}
		}else{
			ErrorEvent errorEvent = new ErrorEvent(2, null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}
		
	}
	
	
	
	
	public GetUserInfoHandler(Context context) {
		super();
		this.context = context;
	}




	
}
