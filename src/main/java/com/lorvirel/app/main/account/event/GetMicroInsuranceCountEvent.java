/*
 * Result event reporting the micro-insurance order count as an int, with the inherited isOk flag
 * and message.
 */
package com.lorvirel.app.main.account.event;

public class GetMicroInsuranceCountEvent extends AccountEvent {

	public int orderCount;

	public GetMicroInsuranceCountEvent(boolean isOk, String message,int orderCount) {
		super(AccountEvent.ACCOUNT_EVENT_getMicroInsuranceCount);
		this.isOk = isOk;
		this.message = message;
		this.orderCount = orderCount;
	}

}
