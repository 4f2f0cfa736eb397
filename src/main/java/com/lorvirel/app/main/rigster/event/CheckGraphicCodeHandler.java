/*
 * Parses the graphic code check response from a Message and publishes exactly one event to the
 * shared EventsHandler. Every parsed response, passed or failed, becomes a
 * CheckGraphicCodeFinishEvent. Only a null result or a failed parse gives ErrorEvent with code 2.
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
import com.lorvirel.app.main.rigster.json.CheckGraphicCodeRspinfo;

public class CheckGraphicCodeHandler extends Handler {

	private Context context;

	public CheckGraphicCodeHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String result = (String) msg.obj;
		
		LorviRelLog.logInfoByClass("GetOtpHandler", "响应为："+result);

		CheckGraphicCodeRspinfo info = null;
		if (null != result) {
			info = CheckGraphicCodeRspinfo.parseJson(result);
		} else {
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}

		EventsHandler eventHandler = EventsHandler.getIntance();
		if (null != info) {
			// With error 0 both flag branches build the same event from info, so the listener
			// tells pass from fail by flag, where "Y" means the code matched.
			if(info.error == 0){
				if ("Y".equals(info.flag)) {
					eventHandler.setActionEvent(new CheckGraphicCodeFinishEvent(info.flag,info.error,info.message));
					eventHandler.eventHandler();
					return;
				} else {
					//验证未通过
					eventHandler.setActionEvent(new CheckGraphicCodeFinishEvent(info.flag,info.error,info.message));
					eventHandler.eventHandler();
					return;
				}
			}else{
				// A non-zero error keeps only the error code, and flag and message are sent as
				// null.
				eventHandler.setActionEvent(new CheckGraphicCodeFinishEvent(null,info.error,null));
				eventHandler.eventHandler();
				return;
			}

		} 
		else {
			eventHandler.setActionEvent(new ErrorEvent(2, null));
			eventHandler.eventHandler();
			return;
		}
	}
}
