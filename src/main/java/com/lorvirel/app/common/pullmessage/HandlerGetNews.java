/*
 * Runs when a getNews reply arrives as the message's String obj. A parsed reply with error 0 has
 * its content written onto the stored message whose msgId was given at construction. A null obj or
 * a non-zero error leaves storage untouched.
 */
package com.lorvirel.app.common.pullmessage;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.database.PullMessageService;
import com.lorvirel.app.common.environment.MainApplication;

public class HandlerGetNews extends Handler {
	String msgId;

	public HandlerGetNews(String msgId) {
		this.msgId = msgId;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String rsp_info = (String) msg.obj;
		GetNewsRspInfo rspInfo = null;
		if (rsp_info != null) {
			rspInfo = GetNewsRspInfo.parseJson(rsp_info);
		}
		if (rspInfo == null || rspInfo.error != 0) {
			return;
		}
		String title = rspInfo.title;
		String content = rspInfo.content;
		// The service is built from the application-wide context because a Handler carries none of
		// its own.
		PullMessageService pullMessageService = new PullMessageService(
				MainApplication.context);
		pullMessageService.updatePullMessageContent(msgId, content);
	}
}
