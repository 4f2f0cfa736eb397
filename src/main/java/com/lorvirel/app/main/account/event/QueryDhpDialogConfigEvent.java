/*
 * Result event for the Dhp dialog config, carrying a url and an int num, plus the inherited isOk
 * flag and message.
 */
package com.lorvirel.app.main.account.event;

public class QueryDhpDialogConfigEvent extends AccountEvent {

	public String url;
	public int num;
	
	public QueryDhpDialogConfigEvent(boolean isOk, String message,String url,int num) {
		super(AccountEvent.ACCOUNT_EVENT_QUERY_DHP_DIALOG_CONFIG);
		this.isOk = isOk;
		this.message = message;
		this.url = url;
		this.num = num;
	}

}
