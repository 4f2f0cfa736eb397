/*
 * Handles an SMS code send response by flag alone. "Y" gives SendSmsCodeSuccessEvent, and any
 * other flag gives SendSmsCodeFailEvent with the server message. A null or unparseable response
 * gives ErrorEvent code 2.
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
import com.lorvirel.app.main.rigster.json.SendSmsCodeRspinfo;

public class SendSmsCodeHandler extends Handler {

	private Context context;

	public SendSmsCodeHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String result = (String) msg.obj;

		LorviRelLog.logInfoByClass("GetOtpHandler", "响应为："+result);
		
		SendSmsCodeRspinfo info = null;
		if (null != result) {
			info = SendSmsCodeRspinfo.parseJson(result);
		} else {
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}

		EventsHandler eventHandler = EventsHandler.getIntance();
		if (null != info) {
			// info.error is not read here, so a response with a non-zero error and flag "N"
			// becomes SendSmsCodeFailEvent rather than ErrorEvent.
			if ("Y".equals(info.flag)) {
				eventHandler.setActionEvent(new SendSmsCodeSuccessEvent());
				eventHandler.eventHandler();
				return;
			} else {
				//发送验证请求失败
				eventHandler.setActionEvent(new SendSmsCodeFailEvent(info.message));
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
