/*
 * Checks whether real identity info already exists and dispatches the outcome through the
 * EventsHandler singleton with no listener. Error 1001 becomes CheckUserInfoNotExistsEvent with
 * the response message, and any other nonzero error becomes an ErrorEvent with that code and a
 * null message. Error 0 with flag "Y" gives CheckUserInfoExistsEvent.
 */
package com.lorvirel.app.main.account.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.ShowErrorUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.event.CheckUserInfoExistsEvent;
import com.lorvirel.app.main.account.event.CheckUserInfoNotExistsEvent;
import com.lorvirel.app.main.account.parse.CheckUserInfoExistsRspinfo;

public class CheckUserInfoExistsHandler extends Handler {
	private Context context;

	public CheckUserInfoExistsHandler(Context context){
		this.context = context;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String rspData = (String) msg.obj;
		LorviRelLog.logInfoByClass("checkUserInfoExistsHandler",  "响应为：" + rspData);

		CheckUserInfoExistsRspinfo checkUserInfoExistsRspinfo;
		if(rspData != null){
			checkUserInfoExistsRspinfo = CheckUserInfoExistsRspinfo.parseJson(rspData);
		}else{
			// This runs only for a null response; a non-null response that parses to null skips
			// it, yet both still dispatch ErrorEvent code 2 below.
			ShowErrorUtil.handResponseNullEvent(context);
			checkUserInfoExistsRspinfo = null;
		}

		EventsHandler eventHandler = EventsHandler.getIntance();
		if(checkUserInfoExistsRspinfo != null){
			if (checkUserInfoExistsRspinfo.error != 0) {
				if (checkUserInfoExistsRspinfo.error == 1001) {
					eventHandler.setActionEvent(new CheckUserInfoNotExistsEvent(checkUserInfoExistsRspinfo.message));
					eventHandler.eventHandler();
				}else{
					eventHandler.setActionEvent(new ErrorEvent(checkUserInfoExistsRspinfo.error, null));
					eventHandler.eventHandler();
				}
			}else if("Y".equals(checkUserInfoExistsRspinfo.flag)){  //真实身份信息已存在
				eventHandler.setActionEvent(new CheckUserInfoExistsEvent());
				eventHandler.eventHandler();
			}
		}else{
			eventHandler.setActionEvent(new ErrorEvent(2,null));
			eventHandler.eventHandler();
		}
	}

}
