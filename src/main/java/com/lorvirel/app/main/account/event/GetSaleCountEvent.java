/*
 * Result event carrying a Vector of SaleCount rows and a flag string.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.SaleCount;

import java.util.Vector;

public class GetSaleCountEvent extends AccountEvent {
	/**
	 * This field shadows the inherited message, so the constructor writes both; code typed as
	 * AccountEvent reads super.message.
	 */
	public String message;
	public Vector<SaleCount> saleCount;
	public String flag;

	public GetSaleCountEvent(Vector<SaleCount> salecount, String flag,
			boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_GET_SALECOUNT_FINISH);
		this.isOk = isOk;
		this.message = message;
		super.message = message;
		this.saleCount = salecount;
		this.flag = flag;
	}

}
