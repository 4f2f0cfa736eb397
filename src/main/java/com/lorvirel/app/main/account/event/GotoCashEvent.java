/*
 * Order-family status result for the go-to-cash step, carrying only the isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class GotoCashEvent extends OrderEvent {

	public GotoCashEvent(boolean isOk, String message) {
		super(OrderEvent.CLIENT_EVENT_GOTO_CASH_FINISH);
		this.isOk = isOk;
		this.message = message;
	}

}
