/*
 * Wraps a parsed GetMyMoneyListRspinfo under CLIENT_EVENT_GET_MY_MONEY_LIST; HandlerGetMyMoneyList
 * builds it only when the reply's error is 0.
 */
package com.lorvirel.app.main.service.event;

import com.lorvirel.app.main.service.json.GetMyMoneyListRspinfo;

public class GetMyMoneyListEvent extends ProductEvent {

	public GetMyMoneyListRspinfo rspinfo = null;
	public GetMyMoneyListEvent(GetMyMoneyListRspinfo rspinfo) {
		super(CLIENT_EVENT_GET_MY_MONEY_LIST);
		this.rspinfo = rspinfo;
	}

}
