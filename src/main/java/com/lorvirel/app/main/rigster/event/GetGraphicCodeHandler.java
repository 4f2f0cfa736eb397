/*
 * Handles the response to a graphic code request. A parsed response becomes a
 * GetGraphicCodeFinishEvent, and a null or unparseable one becomes ErrorEvent code 2. Each event
 * is sent through the shared EventsHandler.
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
import com.lorvirel.app.main.rigster.json.GetGraphicCodeRspinfo;

public class GetGraphicCodeHandler extends Handler {

	private Context context;

	public GetGraphicCodeHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String result = (String) msg.obj;

		LorviRelLog.logInfoByClass("GetOtpHandler", "响应为："+result);

		GetGraphicCodeRspinfo info = null;
		if (null != result) {
			info = GetGraphicCodeRspinfo.parseJson(result);
		} else {
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}

		EventsHandler eventHandler = EventsHandler.getIntance();
		if (null != info) {
			if(info.error == 0){
				// Only error 0 with flag "Y" fills graphicCode and errorMsg, so a listener can
				// test graphicCode for null to spot any failure.
				if ("Y".equals(info.flag)) {
					eventHandler.setActionEvent(new GetGraphicCodeFinishEvent(info.graphicCode,info.error,info.errorMsg));
					eventHandler.eventHandler();
					return;
				} else {
					//获取图形验证码失败
					eventHandler.setActionEvent(new GetGraphicCodeFinishEvent(null,info.error,null));
					eventHandler.eventHandler();
					return;
				}
			}else{
				eventHandler.setActionEvent(new GetGraphicCodeFinishEvent(null,info.error,null));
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
