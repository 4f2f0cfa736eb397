/*
 * Parses a response string from msg_.obj into ProductRateListQueryRspInfo and hands EventsHandler
 * one event. On error 0 it is a ProductRateListQueryEvent with monthInterestRateList and the
 * product code from construction; otherwise it is an ErrorEvent.
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.ProductRateListQueryEvent;
import com.lorvirel.eb.policy.parse.ProductRateListQueryRspInfo;

public class HandlerProductRateListQuery extends Handler {
	/**
	 * This is copied from the constructor and read only when building the success event.
	 */
	private String productCode;

	public HandlerProductRateListQuery(String productCode) {
		this.productCode = productCode;
	}

	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		String rspDoc = (String) msg_.obj;
		ProductRateListQueryRspInfo rspInfo = null;
		if (rspDoc != null) {
			rspInfo = ProductRateListQueryRspInfo.parseJson(rspDoc);
		}

		EventsHandler eventHandler = EventsHandler.getIntance();
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				ProductRateListQueryEvent event = new ProductRateListQueryEvent(
						rspInfo.monthInterestRateList, productCode);
				eventHandler.setActionEvent(event);
				eventHandler.eventHandler();
			} else {
				eventHandler.setActionEvent(new ErrorEvent(rspInfo.error,
						rspInfo.errorMsg));
				eventHandler.eventHandler();
			}
		} else {
			// This is reached for a null obj or a null parseJson result, and it sends the fixed
			// code 2 with a null message.
			eventHandler.setActionEvent(new ErrorEvent(
					2, null));
			eventHandler.eventHandler();
		}
	}
}
