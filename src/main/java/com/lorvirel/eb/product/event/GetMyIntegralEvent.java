/*
 * Wraps a parsed integral response in a product event with type code CLIENT_EVENT_GET_MY_INTEGRAL,
 * so the parsed object reaches event consumers.
 */
package com.lorvirel.eb.product.event;

import com.lorvirel.eb.product.parse.GetMyIntegralRspinfo;

public class GetMyIntegralEvent extends ProductEvent {

	public GetMyIntegralRspinfo rspinfo;
	
	public GetMyIntegralEvent(GetMyIntegralRspinfo rspinfo) {
		super(CLIENT_EVENT_GET_MY_INTEGRAL);
		this.rspinfo = rspinfo;		
	}
}
