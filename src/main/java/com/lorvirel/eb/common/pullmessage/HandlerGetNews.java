/*
 * Handles the getNews reply for one stored push message: msg.obj is treated as the response body,
 * and when error is 0 the fetched content replaces that message's content in the database, keyed
 * by the msgId given at construction.
 */
package com.lorvirel.eb.common.pullmessage;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.database.PullMessageService;

public class HandlerGetNews extends Handler {
	String msgId;
	public HandlerGetNews(String msgId){
		this.msgId = msgId;  
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String content = (String) msg.obj;
		GetNewsRspInfo rspObj = null;
		if (content != null) {
			rspObj = GetNewsRspInfo.parseJson(content);
		}
		if(rspObj != null ){
			if(rspObj.error == 0){
				String title = rspObj.title;
				String newsContent = rspObj.content;
				
				PullMessageService pullMessageService =  new PullMessageService(MainApplication.context);
				pullMessageService.updatePullMessageContent(msgId, newsContent);
			}
		}

	}

}
