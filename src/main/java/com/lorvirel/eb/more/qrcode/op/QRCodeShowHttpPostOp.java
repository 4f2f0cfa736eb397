/*
 * Sends the two QR-code screen requests over HTTP POST. Each method builds a JSON body from the
 * user id, passing the stored Context to the builder. It then hands that body to the inherited
 * httpPostSendMsg together with a new handler that receives the reply.
 */
package com.lorvirel.eb.more.qrcode.op;

import android.content.Context;

import com.lorvirel.eb.base.share.GetShareInfoReqInfo;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.more.qrcode.handler.GetShareInfoHandler;
import com.lorvirel.eb.more.qrcode.handler.HandlerQRCodeShow;
import com.lorvirel.eb.more.qrcode.json.QRCodeShowReqInfo;

public class QRCodeShowHttpPostOp extends HttpPostOp implements QRCodeShowOpInterface{
	
	private Context context;
	
	public QRCodeShowHttpPostOp(Context context){
		this.context = context;
		
	}

	@Override
	public void QRCodeShowQuery(String userId) {
		HandlerQRCodeShow handler = new HandlerQRCodeShow();
		String Msg = QRCodeShowReqInfo.getJson(context, new QRCodeShowReqInfo(userId));
		httpPostSendMsg(Msg, handler);
		
	}



	@Override
	public void getShareInfo(String userId) {
		String Msg = GetShareInfoReqInfo.getJson(context, new GetShareInfoReqInfo(userId));
		httpPostSendMsg(Msg, new GetShareInfoHandler());
		
	}
	
	

}
