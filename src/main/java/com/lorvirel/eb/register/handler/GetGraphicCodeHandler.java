/*
 * Delivers a requested graphic code to the shared EventsHandler. GetGraphicCodeRspinfo parses the
 * string in msg.obj. Any parsed outcome is wrapped in a GetGraphicCodeFinishEvent of code, error
 * and message. Only a null parse result turns into a code-2 ErrorEvent.
 */
package com.lorvirel.eb.register.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.register.event.GetGraphicCodeFinishEvent;
import com.lorvirel.eb.register.parse.GetGraphicCodeRspinfo;

/**
 * 获取图形验证码
 */
public class GetGraphicCodeHandler extends Handler {
	private Context context;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		LorviRelLog.logInfoByClass("GetOtpHandler", "响应为：" + content);
		GetGraphicCodeRspinfo rspObj = null;
		if (content != null) {
			rspObj = GetGraphicCodeRspinfo.parseJson(content);
		} else {
			// A null body triggers this notice, and the code-2 ErrorEvent below also fires because
			// rspObj stays null.
			ShowErrorUtil.handResponseNullEvent(context);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if (rspObj != null) {
			if (0 == rspObj.error) {
				// Only this branch passes the parsed graphicCode and errorMsg. Every other parsed
				// outcome sends null for both, so receivers can tell success from failure by the
				// code.
				if ("Y".equals(rspObj.flag)) {
					GetGraphicCodeFinishEvent graphicCodeFinishEvent = new GetGraphicCodeFinishEvent(rspObj.graphicCode,rspObj.error, rspObj.errorMsg);
					eventshandler.setActionEvent(graphicCodeFinishEvent);
					eventshandler.eventHandler();
				} else{
					GetGraphicCodeFinishEvent graphicCodeFinishEvent = new GetGraphicCodeFinishEvent(null,rspObj.error, null);
					eventshandler.setActionEvent(graphicCodeFinishEvent);
					eventshandler.eventHandler();
				}
			} else{
				// A nonzero error reuses the finish event instead of ErrorEvent, carrying that
				// error value with null code and message.
				GetGraphicCodeFinishEvent graphicCodeFinishEvent = new GetGraphicCodeFinishEvent(null,rspObj.error,null);
				eventshandler.setActionEvent(graphicCodeFinishEvent);
				eventshandler.eventHandler();
			}
		} else {
			ErrorEvent errorEvent = new ErrorEvent(2, null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}

	}

	public GetGraphicCodeHandler(Context context) {
		super();
		this.context = context;
	}

}
