/*
 * Wraps a parsed revenue-info response in a product event with type code
 * CLIENT_EVENT_GET_REVENUE_INFO, exposing the parsed object as a public field.
 */
package com.lorvirel.eb.product.event;

import com.lorvirel.eb.product.parse.GetRevenueInfoRspinfo;

public class GetRevenueInfoEvent extends ProductEvent {

	public GetRevenueInfoRspinfo rspinfo;
	
	public GetRevenueInfoEvent(GetRevenueInfoRspinfo rspinfo) {
		super(CLIENT_EVENT_GET_REVENUE_INFO);
		this.rspinfo = rspinfo;		
	}
}
