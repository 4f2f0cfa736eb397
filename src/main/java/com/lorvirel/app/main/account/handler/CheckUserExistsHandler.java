/*
 * Decides from a mobile-number check response whether a user is registered, and dispatches the
 * outcome through the EventsHandler singleton with no listener. A nonzero error becomes an
 * ErrorEvent carrying that code and errorMsg. Otherwise flag "Y" sends UserNotExistsEvent, and
 * flag "N" sends UserExistsEvent with the userId.
 */
package com.lorvirel.app.main.account.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.ShowErrorUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.event.UserExistsEvent;
import com.lorvirel.app.main.account.event.UserNotExistsEvent;
import com.lorvirel.app.main.rigster.json.CheckMobileNoUsedRspinfo;

/**
 * 校验手机号是否存在handler
 */
public class CheckUserExistsHandler  extends Handler {
	private Context context;


	public CheckUserExistsHandler(Context context){
		this.context = context;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String rspData = (String) msg.obj;
		LorviRelLog.logInfoByClass("CheckUserExistsHandler",  "响应为：" + rspData);

		CheckMobileNoUsedRspinfo checkMobileNoUsedRspinfo;
		if(rspData != null){
			checkMobileNoUsedRspinfo = CheckMobileNoUsedRspinfo.parseJson(rspData);
		} else{
			// This runs only for a null response; when a non-null response parses to null, it is
			// skipped, though both cases still dispatch ErrorEvent code 2 below.
			ShowErrorUtil.handResponseNullEvent(context);
			checkMobileNoUsedRspinfo = null;
		}

		EventsHandler eventHandler = EventsHandler.getIntance();
		if(checkMobileNoUsedRspinfo != null){
			// error is checked before flag, so error 5 with flag "Y" produces ErrorEvent(5,
			// errorMsg) and no UserNotExistsEvent.
			if (checkMobileNoUsedRspinfo.error != 0) {
				eventHandler.setActionEvent(new ErrorEvent(checkMobileNoUsedRspinfo.error, checkMobileNoUsedRspinfo.errorMsg));
				eventHandler.eventHandler();
			}else if("Y".equals(checkMobileNoUsedRspinfo.flag)){
				eventHandler.setActionEvent(new UserNotExistsEvent("该号码未注册"));
				eventHandler.eventHandler();
			}else if("N".equals(checkMobileNoUsedRspinfo.flag)){
				UserExistsEvent userExistsEvent = new UserExistsEvent();
				userExistsEvent.setUserId(checkMobileNoUsedRspinfo.userId);
				eventHandler.setActionEvent(userExistsEvent);
				eventHandler.eventHandler();
			}
		}else{
			eventHandler.setActionEvent(new ErrorEvent(2,null));
			eventHandler.eventHandler();
		}
	}

}
