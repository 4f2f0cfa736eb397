/*
 * Parses the SMS code check response from a Message and publishes a CheckSmsCodeFinshEvent for
 * every parsed response, whatever its error or flag. ErrorEvent code 2 is sent only when the
 * string is null or cannot be parsed.
 */
package com.lorvirel.app.main.rigster.event;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.rigster.json.CheckSmsCodeRspinfo;

public class CheckSmsCodeHandler extends Handler {

	private Context context;

	public CheckSmsCodeHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String result = (String) msg.obj;
		CheckSmsCodeRspinfo info = null;
		if (null != result) {
			info = CheckSmsCodeRspinfo.parseJson(result);
		} else {
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}

		EventsHandler eventHandler = EventsHandler.getIntance();
		if (null != info) {
			// With error 0, flag, error and message pass through unchanged in both branches, so
			// listeners decide by flag whether the code matched.
			if(info.error == 0){
				if ("Y".equals(info.flag)) {
					eventHandler.setActionEvent(new CheckSmsCodeFinshEvent(info.flag,info.error,info.message));
					eventHandler.eventHandler();
					return;
				} else {
					//验证未通过
					eventHandler.setActionEvent(new CheckSmsCodeFinshEvent(info.flag,info.error,info.message));
					eventHandler.eventHandler();
					return;
				}
			}else{
				// A non-zero error does not become an ErrorEvent here; it reaches listeners inside
				// the finish event, with null flag and message.
				eventHandler.setActionEvent(new CheckSmsCodeFinshEvent(null,info.error,null));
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
