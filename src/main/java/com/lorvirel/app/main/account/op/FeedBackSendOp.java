/*
 * Sends user feedback. sendFeedBackInfo wraps the FeedBackInfo in a FeedBackReqInfo and serialises
 * it with the stored Context. It then posts the body through the inherited httpPostSendMsg to the
 * server address that needs no login, creating a new HandlerFeedBackSend on each call for the
 * reply.
 */
package com.lorvirel.app.main.account.op;

import android.content.Context;

import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.main.account.entiry.FeedBackInfo;
import com.lorvirel.app.main.account.handler.HandlerFeedBackSend;
import com.lorvirel.app.main.account.json.FeedBackReqInfo;

/**
 * 描述：提交意见反馈服务相关的操作类
 *
 */
public class FeedBackSendOp extends HttpPostOp implements
		FeedBackSendOpInterface {
	private Context context;

	public FeedBackSendOp(Context context) {
		this.context = context;
	}

	@Override
	public void sendFeedBackInfo(FeedBackInfo feedBackInfo) {

		HandlerFeedBackSend handler = new HandlerFeedBackSend();
		String json = FeedBackReqInfo.getJson(context, new FeedBackReqInfo(
				feedBackInfo));
		httpPostSendMsg(json, handler,
				HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);

	}
}
