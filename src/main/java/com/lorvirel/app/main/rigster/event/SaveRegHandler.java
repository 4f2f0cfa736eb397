/*
 * Turns the save-registration response in a Message into one event on the shared EventsHandler.
 * Flag "Y" sends SaveRegUserInfoEvent with the returned user, and any other flag sends
 * SaveRegUserInfoFailEvent with the server message. A non-zero error sends ErrorEvent with the
 * server code, and a missing parse sends ErrorEvent code 2.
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
import com.lorvirel.app.main.rigster.json.SaveRegRspinfo;

/**
 * 保存注册信息
 */
public class SaveRegHandler extends Handler{

	private Context context;
	public SaveRegHandler(Context context){
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String) msg.obj;
		
		LorviRelLog.logInfoByClass("SaveRegHandler", "响应为：" + result);
		
		SaveRegRspinfo info = null;
		if(null != result){
			info = SaveRegRspinfo.parseJson(result);
		}else{
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}
		
		EventsHandler eventsHandler = EventsHandler.getIntance();
		if(null != info){
			// error is checked before flag, so a response with error 3 and flag "Y" still ends as
			// ErrorEvent(3, null).
			if(info.error == 0){
				// A null flag counts as a logical failure, not a success.
				if("Y".equals(info.flag)){
					//保存成功
					SaveRegUserInfoEvent reg = new SaveRegUserInfoEvent(info.user);
					eventsHandler.setActionEvent(reg);
					eventsHandler.eventHandler();
				}else{
					//其他逻辑错误
					SaveRegUserInfoFailEvent reg = new SaveRegUserInfoFailEvent(info.message);
					eventsHandler.setActionEvent(reg);
					eventsHandler.eventHandler();
				}
			}else{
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
