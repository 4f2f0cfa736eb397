/*
 * Parses the points reply in msg.obj and reports a GetPointInfoEvent through the EventsHandler
 * singleton to the listener given at construction. Success needs a parse result with error 0 and
 * flag "Y"; it then carries getPoint, continueState, balancePoint and flag. Every other case sends
 * four nulls, false, and either the parsed message or a fixed fallback text.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetPointInfoEvent;
import com.lorvirel.app.main.account.parse.GetPointInfoRspinfo;

/**
 * 获取双管双融积分相关
 * 
 *
 */
public class GetPointInfoHandler extends Handler {

    ActionEventListener ael;

    public GetPointInfoHandler(ActionEventListener ael) {
        this.ael = ael;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		GetPointInfoRspinfo getPointInfoRspInfo = null;
		String jsonStr = (String) msg.obj;

		if (jsonStr != null) {
			getPointInfoRspInfo = GetPointInfoRspinfo.parseJson(jsonStr);
		}

		GetPointInfoEvent event = null;
		if (getPointInfoRspInfo != null && getPointInfoRspInfo.error == 0 && "Y".equals(getPointInfoRspInfo.flag)) {
			 // The flag is forwarded too, so on this branch the event always holds "Y" in that
			 // slot.
			 event = new GetPointInfoEvent(getPointInfoRspInfo.getPoint, getPointInfoRspInfo.continueState,getPointInfoRspInfo.balancePoint,getPointInfoRspInfo.flag,true,
					getPointInfoRspInfo.message);
			 EventsHandler eventsHandler = EventsHandler.getIntance();
			 eventsHandler.setActionEvent(event);
		     eventsHandler.eventHandler(ael);
		} else {
			String message = null;
			if (getPointInfoRspInfo != null) {
				message = getPointInfoRspInfo.message;
			} else {
				// Fixed fallback text used only when no parse result exists.
				message = "获取数据失败";
			}
			event = new GetPointInfoEvent(null,null,null,null,false, message);
			EventsHandler eventsHandler = EventsHandler.getIntance();
			eventsHandler.setActionEvent(event);
	        eventsHandler.eventHandler(ael);
		}
	}

}
