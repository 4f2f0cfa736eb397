/*
 * Sends a feedback report. sendFeedBackInfo serializes the FeedBackInfo with FeedBackReqInfo and
 * posts it through the inherited httpPostSendMsg to the no-login server address. A fresh
 * HandlerFeedBackSend receives the reply. The stored Context feeds the request's version field.
 */
package com.lorvirel.eb.more.feedback.op;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.more.feedback.entity.FeedBackInfo;
import com.lorvirel.eb.more.feedback.handler.HandlerFeedBackSend;
import com.lorvirel.eb.more.feedback.json.FeedBackReqInfo;

public class FeedBackSendOp extends HttpPostOp implements FeedBackSendOpInterface
{

	private Context context;

	
	public FeedBackSendOp(Context context)
	{
		this.context = context;
	}


	@Override
	public void sendFeedBackInfo(FeedBackInfo feedbackInfo)
	{
		HandlerFeedBackSend handler = new HandlerFeedBackSend();
		String reqMsg = FeedBackReqInfo.getJson(context, new FeedBackReqInfo(feedbackInfo));
		httpPostSendMsg(reqMsg, handler, MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

}
