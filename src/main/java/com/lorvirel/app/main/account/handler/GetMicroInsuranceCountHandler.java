/*
 * Logs the order-count reply in msg.obj, parses it, and dispatches one event to the constructor's
 * listener through EventsHandler. A parsed reply with resultCode "Y" becomes a
 * GetMicroInsuranceCountEvent carrying orderCount. Other parsed replies become an ErrorEvent with
 * the reply's error and errorMsg, and a null body or parse result becomes an ErrorEvent with code
 * 2, so the listener receives two event types.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.event.GetMicroInsuranceCountEvent;
import com.lorvirel.app.main.account.parse.GetMicroInsuranceCountRspInfo;

/**
 * 获取微保订单数量Handler
 *
 */
public class GetMicroInsuranceCountHandler extends Handler {

    ActionEventListener ael;

    public GetMicroInsuranceCountHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        GetMicroInsuranceCountRspInfo info = null;
        String jsonStr = (String) msg.obj;

        // The raw body is logged before parsing, so a null body is logged as the text "null".
        LorviRelLog.logHttpInfo("GetMicroInsuranceCountHandler---"+jsonStr);

        if (jsonStr != null) {
            info = GetMicroInsuranceCountRspInfo.parseJson(jsonStr);
        }

        EventsHandler eventsHandler = EventsHandler.getIntance();

        if (info != null) {
            if ("Y".equals(info.resultCode)) {
                //获取成功
                eventsHandler.setActionEvent(new GetMicroInsuranceCountEvent(true, info.errorMsg, info.orderCount));
                eventsHandler.eventHandler(ael);
            } else {
                //没有信息
                eventsHandler.setActionEvent(new ErrorEvent(info.error, info.errorMsg));
                eventsHandler.eventHandler(ael);
            }
        } else {
            eventsHandler.setActionEvent(new ErrorEvent(2, null));
            eventsHandler.eventHandler(ael);
        }
    }

}
