/*
 * Wraps a parsed money-list response in a product event with type code
 * CLIENT_EVENT_GET_MY_MONEY_LIST, exposing the parsed object as a public field.
 */
package com.lorvirel.eb.product.event;

import com.lorvirel.eb.product.parse.GetMyMoneyListRspinfo;

public class GetMyMoneyListEvent extends ProductEvent {

	public GetMyMoneyListRspinfo rspinfo;
	
	public GetMyMoneyListEvent(GetMyMoneyListRspinfo rspinfo) {
		super(CLIENT_EVENT_GET_MY_MONEY_LIST);
		this.rspinfo = rspinfo;		
	}
}
