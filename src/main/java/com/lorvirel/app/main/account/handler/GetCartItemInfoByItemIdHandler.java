/*
 * Converts a cart-item lookup reply, the JSON String in msg.obj, into one event posted through the
 * shared EventsHandler singleton with the listener-free eventHandler(). A parsed reply with
 * resultCode "Y" becomes a GetCartItemInfoByItemIdEvent. Any other parsed reply becomes an
 * ErrorEvent, and a null body or null parse result becomes an ErrorEvent with code 2.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.event.GetCartItemInfoByItemIdEvent;
import com.lorvirel.app.main.account.parse.GetCartItemInfoByItemIdRspInfo;

/**
 * 根据购物车明细ID获取购物车
 */

public class GetCartItemInfoByItemIdHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		GetCartItemInfoByItemIdRspInfo info = null;
		String jsonStr = (String) msg.obj;
		
		LorviRelLog.logHttpInfo("GetCartItemInfoByItemIdHandler---" + jsonStr);

		if (jsonStr != null) {
			info = GetCartItemInfoByItemIdRspInfo.parseJson(jsonStr);
		}

		EventsHandler eventsHandler = EventsHandler.getIntance();

		if (info != null) {
			// Comparing from the literal side lets a null resultCode fall into the error branch
			// instead of throwing.
			if("Y".equals(info.resultCode)){
				//获取成功
				eventsHandler.setActionEvent(new GetCartItemInfoByItemIdEvent(true, info.errorMsg,info.cartItemInfo));
				eventsHandler.eventHandler();
			}else{
				//没有信息
				eventsHandler.setActionEvent(new ErrorEvent(info.error, info.errorMsg));
				eventsHandler.eventHandler();
			}
		}else {
			eventsHandler.setActionEvent(new ErrorEvent(2, null));
			eventsHandler.eventHandler();
		}
	}
}
