/*
 * Result event carrying the encourage text, plus the inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class QueryEncourageTextEvent extends AccountEvent {
	public String EncourageText;

	public QueryEncourageTextEvent(String EncourageText,boolean isOk, String message) {
		super(AccountEvent.ACCOUNT_EVENT_QUERY_ENCOURAGE_RESULT);
		// The this qualifier is required here because the parameter has the same name as the
		// field.
		this.EncourageText = EncourageText;
		this.isOk = isOk;
		this.message = message;
	}

}
