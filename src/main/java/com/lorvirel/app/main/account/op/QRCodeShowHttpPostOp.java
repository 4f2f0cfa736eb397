/*
 * Sends QR-code and share-info requests. Each method creates its reply handler, turns the userId
 * into request JSON with the stored Context, and posts both through the inherited two-argument
 * httpPostSendMsg, which names no server address.
 */
package com.lorvirel.app.main.account.op;

import android.content.Context;

import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.main.account.handler.GetShareInfoHandler;
import com.lorvirel.app.main.account.handler.HandlerQRCodeShow;
import com.lorvirel.app.main.account.json.GetShareInfoReqinfo;
import com.lorvirel.app.main.account.json.QRCodeShowReqInfo;

public class QRCodeShowHttpPostOp extends HttpPostOp implements QRCodeShowOpInterface {

	/**
	 * Set once by the constructor and used by both methods to build request JSON.
	 */
	private Context context;

	public QRCodeShowHttpPostOp(Context context) {
		this.context = context;
	}

	@Override
	public void QRCodeShowQuery(String userId ) {
		HandlerQRCodeShow handler = new HandlerQRCodeShow();
		String json = QRCodeShowReqInfo.getJson(context
				,new QRCodeShowReqInfo(userId ));
		httpPostSendMsg(json, handler);
	}

	@Override
	public void getShareInfo(String userId) {
		GetShareInfoHandler handler = new GetShareInfoHandler();
		String json = GetShareInfoReqinfo.getJson(context, new GetShareInfoReqinfo(userId));
		httpPostSendMsg(json, handler);
	}

}
