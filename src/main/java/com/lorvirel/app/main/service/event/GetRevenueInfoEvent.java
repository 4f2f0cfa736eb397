/*
 * Wraps a parsed GetRevenueInfoRspinfo under CLIENT_EVENT_GET_REVENUE_INFO; HandlerGetRevenueInfo
 * builds it only when the reply's error is 0.
 */
package com.lorvirel.app.main.service.event;

import com.lorvirel.app.main.service.json.GetRevenueInfoRspinfo;

public class GetRevenueInfoEvent extends ProductEvent {

	public GetRevenueInfoRspinfo rspinfo = null;
	public GetRevenueInfoEvent(GetRevenueInfoRspinfo rspinfo) {
		super(CLIENT_EVENT_GET_REVENUE_INFO);
		this.rspinfo = rspinfo;
	}

}
