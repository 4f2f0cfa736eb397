/*
 * Wraps a parsed GetMyIntegralRspinfo under CLIENT_EVENT_GET_MY_INTEGRAL; HandlerGetMyIntegral
 * builds it only when the reply's error is 0.
 */
package com.lorvirel.app.main.service.event;

import com.lorvirel.app.main.service.json.GetMyIntegralRspinfo;

public class GetMyIntegralEvent extends ProductEvent {

	public GetMyIntegralRspinfo rspinfo = null;
	public GetMyIntegralEvent(GetMyIntegralRspinfo rspinfo) {
		super(CLIENT_EVENT_GET_MY_INTEGRAL);
		this.rspinfo = rspinfo;
	}

}
