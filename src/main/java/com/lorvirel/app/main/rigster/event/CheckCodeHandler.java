/*
 * Turns the raw response string carried by a Message into a CheckCodeEvent, or into an ErrorEvent
 * when nothing usable arrives, and hands it to the shared EventsHandler instance.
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
import com.lorvirel.app.main.rigster.json.CheckCodeRspinfo;

/**
 * 核对注册码
 */
public class CheckCodeHandler extends Handler{

	private Context context;
	
	public CheckCodeHandler(Context context){
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a String or null; any other type throws ClassCastException at this cast.
		String result = (String) msg.obj;
		
		LorviRelLog.logInfoByClass("CheckCodeHandler", "响应为："+result);
		
		CheckCodeRspinfo info = null;
		if(null != result){
				info = CheckCodeRspinfo.parseJson(result);
		}else{
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}
		
		EventsHandler eventsHandler = EventsHandler.getIntance();
		// info.error is not examined, so any non-null parse result becomes a CheckCodeEvent and
		// the outcome is left to whoever reads rspinfo.
		if(null != info){
			CheckCodeEvent reg = new CheckCodeEvent(info);
			eventsHandler.setActionEvent(reg);
			eventsHandler.eventHandler();
		}else{
			eventsHandler.setActionEvent(new ErrorEvent(2, null));
			eventsHandler.eventHandler();
		}

	}
	
}
