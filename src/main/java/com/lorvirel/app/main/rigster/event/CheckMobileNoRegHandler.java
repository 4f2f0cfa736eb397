/*
 * Converts the mobile-number registration check response into one event for the shared
 * EventsHandler. Flag "Y" gives CheckMobileNoRegEvent. Any other flag gives CheckMobileRegEvent
 * carrying the server message. A non-zero error or a missing response gives an ErrorEvent.
 */
package com.lorvirel.app.main.rigster.event;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.rigster.json.CheckMobileNoUsedRspinfo;

public class CheckMobileNoRegHandler extends Handler {

	private Context context;
	
	public CheckMobileNoRegHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String) msg.obj;
		
		LorviRelLog.logInfoByClass("CheckMobileNoRegHandler", "响应为："+result);
		
		CheckMobileNoUsedRspinfo info = null;
		if(null != result){
			info = CheckMobileNoUsedRspinfo.parseJson(result);
		}else{
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}
		
		EventsHandler eventsHandler = EventsHandler.getIntance();
		if(null != info){
			// A non-zero error is forwarded with that same code; for example error 5 becomes
			// ErrorEvent(5, null).
			if(info.error == 0){
				// Any flag other than "Y", null included, is treated as already registered.
				if("Y".equals(info.flag)){
					//手机号未注册
					CheckMobileNoRegEvent reg = new CheckMobileNoRegEvent();
					eventsHandler.setActionEvent(reg);
					eventsHandler.eventHandler();
				}else{
					//手机号已注册
					CheckMobileRegEvent reg = new CheckMobileRegEvent(info.message);
					eventsHandler.setActionEvent(reg);
					eventsHandler.eventHandler();
				}
			}else{
				eventsHandler.setActionEvent(new ErrorEvent(info.error,null));
				eventsHandler.eventHandler();
			}
		}else{
			eventsHandler.setActionEvent(new ErrorEvent(2, null));
			eventsHandler.eventHandler();
		}
	}
	
}
