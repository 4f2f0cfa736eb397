/*
 * Handles an SMS code send response. Error 0 with flag "Y" yields SendSmsCodeSuccessEvent, and
 * error 0 with any other flag yields SendSmsCodeFailEvent with the server message. A non-zero
 * error becomes ErrorEvent with that code, and a null or unparseable response becomes ErrorEvent
 * code 2.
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
import com.lorvirel.app.main.rigster.json.SendSmsCode7Rspinfo;

public class SendSmsCode7Handler  extends Handler {

	private Context context;

	public SendSmsCode7Handler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String result = (String) msg.obj;

		LorviRelLog.logInfoByClass("GetOtpHandler", "响应为："+result);
		
		SendSmsCode7Rspinfo info = null;
		if (null != result) {
			info = SendSmsCode7Rspinfo.parseJson(result);
		} else {
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}

		EventsHandler eventHandler = EventsHandler.getIntance();
		if (null != info) {
			// error is checked before flag; this separates it from SendSmsCodeHandler, where flag
			// alone decides.
			if(info.error == 0){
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
			}else{
				// The server code is kept, so error 4 becomes ErrorEvent(4, null) whatever the
				// flag holds.
				eventHandler.setActionEvent(new ErrorEvent(info.error,null));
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
