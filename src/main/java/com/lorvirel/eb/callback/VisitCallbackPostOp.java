/*
 * Implements the visit-image upload over HTTP POST. The request is built as JSON from the user id
 * and image, sent to the login-required server address, and its reply is routed to a
 * VisitImageUploadHandler bound to the listener given at construction.
 */
package com.lorvirel.eb.callback;

import android.content.Context;

import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.http.HttpPostOp;

/**
 * 回访确认连网接口
 * 
 */
public class VisitCallbackPostOp extends HttpPostOp implements
		VisitCallbackInface {
	/** 上下文 */
	private Context context = null;
	/** 事件 */
	ActionEventListener ael;

	public VisitCallbackPostOp(Context context, ActionEventListener ael) {
		this.context = context;
		this.ael = ael;
	}

	@Override
	public void visitImageUpload(String userId, String image) {
		
		// A new handler is created for each call, carrying the listener that will receive this
		// upload's result event.
		VisitImageUploadHandler handler = new VisitImageUploadHandler(ael);
		String reqMsg = VisitImageUploadReqinfo.getJson(context, new VisitImageUploadReqinfo(
				userId, image));
		String url = EFS_NEED_LOGIN_SERVER_IP;
		httpPostSendMsg(reqMsg, handler, url, false);
	}

}
