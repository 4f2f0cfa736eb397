/*
 * Converts an order lookup reply in msg.obj into one event for the shared EventsHandler,
 * dispatched with the no-argument eventHandler(). resultCode "Y" yields a GetOrderInfoByIdEvent
 * carrying the parsed order. Other parsed replies yield an ErrorEvent with their error and
 * errorMsg, and a null body or parse result yields ErrorEvent code 2.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetOrderInfoByIdEvent;
import com.lorvirel.app.main.account.parse.GetOrderInfoByIdRspInfo;

/**
 * 根据微保订单ID查询订单信息
 *
 */
public class GetOrderInfoByIdHandler extends Handler {


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        GetOrderInfoByIdRspInfo info = null;
        String jsonStr = (String) msg.obj;

        if (jsonStr != null) {
            info = GetOrderInfoByIdRspInfo.parseJson(jsonStr);
        }

        EventsHandler eventsHandler = EventsHandler.getIntance();

        if (info != null) {
            if ("Y".equals(info.resultCode)) {
                //获取成功
                eventsHandler.setActionEvent(new GetOrderInfoByIdEvent(true, info.order));
                eventsHandler.eventHandler();
            } else {
                //没有信息
                eventsHandler.setActionEvent(new ErrorEvent(info.error, info.errorMsg));
                eventsHandler.eventHandler();
            }
        } else {
            eventsHandler.setActionEvent(new ErrorEvent(2, null));
            eventsHandler.eventHandler();
        }
    }

}
