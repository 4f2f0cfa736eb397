/*
 * Result event for the live-info query, carrying a webview ShareContent object plus the inherited
 * isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.webview.ShareContent;

public class QueryLiveInfoEvent extends AccountEvent {
	public ShareContent shareContent;

	public QueryLiveInfoEvent(ShareContent ShareContent, boolean isOk, String message) {
		super(AccountEvent.ACCOUNT_EVENT_QUERY_LIVE_INFO_FINISH);	
		this.shareContent = ShareContent;
		this.isOk = isOk;
		this.message = message;

	}

}
