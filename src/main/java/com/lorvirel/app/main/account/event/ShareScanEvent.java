/*
 * Reports the outcome of a share-scan call: the success flag, the message and the url string
 * passed by the caller.
 */
package com.lorvirel.app.main.account.event;

public class ShareScanEvent extends AccountEvent {
	public ShareScanEvent(String url,boolean isSuccess, String msg){
		super(AccountEvent.ACCOUNT_EVENT_shareScan);
		this.isOk = isSuccess;
		this.message = msg;
		this.url = url;
	}
	public String url;
}
