package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.webview.ShareContent;

public class QueryLiveInfoEvent extends AccountEvent {
	public ShareContent shareContent;

	/**
	 * Event code 3099. shareContent is stored by reference and may be null.
	 */
	public QueryLiveInfoEvent(ShareContent ShareContent, boolean isOk, String message) {
		super(3099);	
		this.shareContent = ShareContent;
		this.isOk = isOk;
		this.message = message;

	}

}
