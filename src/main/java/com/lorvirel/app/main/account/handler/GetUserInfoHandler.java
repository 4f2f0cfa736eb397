/*
 * Handles the user-info reply by logging the raw String, parsing it, and broadcasting one event
 * through the shared EventsHandler without a listener argument. Error 0 with flag "Y" gives a
 * success event carrying the user. Error 0 with any other flag gives a fail event with the server
 * message. A non-zero error or a missing reply gives an ErrorEvent.
 */
package com.lorvirel.app.main.account.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.ShowErrorUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.event.GetUserInfoFailEvent;
import com.lorvirel.app.main.account.event.GetUserInfoSuccessEvent;
import com.lorvirel.app.main.account.parse.GetUserInfoRspinfo;

public class GetUserInfoHandler extends Handler{
	/**
	 * Used only by ShowErrorUtil when the reply is null; it is set by the constructor at the end
	 * of the class.
	 */
	private Context context;
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String)msg.obj;
		Log.i("sino","xiangying:"+result);
		LorviRelLog.logInfoByClass(GetUserInfoHandler.class.getSimpleName(), "响应为：" + result);
		GetUserInfoRspinfo getUserInfoRsp = null;
		if(result!=null){
			getUserInfoRsp = GetUserInfoRspinfo.parseJson(result);
		}else{
			// A null reply calls this utility and then still falls through to the ErrorEvent with
			// code 2 below, so both run.
			ShowErrorUtil.handResponseNullEvent(context);
		}
		EventsHandler ev = EventsHandler.getIntance();
		
		if (getUserInfoRsp!=null) {
			if (getUserInfoRsp.error==0) {
				if("Y".equals(getUserInfoRsp.flag)){
					GetUserInfoSuccessEvent event = new GetUserInfoSuccessEvent(getUserInfoRsp.user);
					ev.setActionEvent(event);
					ev.eventHandler();
				}else{
					GetUserInfoFailEvent event = new GetUserInfoFailEvent(getUserInfoRsp.message);
					ev.setActionEvent(event);
					ev.eventHandler();
				}
			}
			else {
				// The error code is passed on but the message is null, even though the reply
				// parsed.
				ErrorEvent event = new ErrorEvent(getUserInfoRsp.error, null);
				ev.setActionEvent(event);
				ev.eventHandler();
			}
		}
		else {
			ErrorEvent event = new ErrorEvent(2, null);
			ev.setActionEvent(event);
			ev.eventHandler();
		}
	}
	
	public GetUserInfoHandler(Context context){
		this.context=context;
	}
}
