/*
 * Maps the employee-info query response carried in a Message to a QueryEmployeeInfoEvent on
 * success, or to an ErrorEvent otherwise, and hands it to the shared EventsHandler.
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
import com.lorvirel.app.main.rigster.json.QueryEmployeeInfoRspinfo;

/**
 * 查询内部员工信息
 */
public class QueryEmployeeInfoHandler extends Handler{

	private Context context;
	public QueryEmployeeInfoHandler(Context context){
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String) msg.obj;
		
		LorviRelLog.logInfoByClass("QueryEmployeeInfoHandler", "响应为："+result);
		
		QueryEmployeeInfoRspinfo info = null;
		if(null != result){
			info = QueryEmployeeInfoRspinfo.parseJson(result);
		}else{
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}
		
		EventsHandler eventsHandler = EventsHandler.getIntance();
		if(null != info){
			// No flag is consulted here: error 0 alone counts as success, and the whole parsed
			// info travels in the event.
			if(info.error == 0){
				QueryEmployeeInfoEvent reg = new QueryEmployeeInfoEvent(info);
				eventsHandler.setActionEvent(reg);
				eventsHandler.eventHandler();
			}else{
				// The server's error code is passed on unchanged, so a server error of 2 produces
				// the same ErrorEvent(2, null) as the parse-failure branch below.
				eventsHandler.setActionEvent(new ErrorEvent(info.error,null));
				eventsHandler.eventHandler();
			}
		}else{
			// Reached for a null result, after the toast, or when parseJson returned null.
			eventsHandler.setActionEvent(new ErrorEvent(2, null));
			eventsHandler.eventHandler();
		}
	}
	
}
