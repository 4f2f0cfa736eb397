/*
 * Starts the getUrlList request. It builds the JSON from ServerUrlListReqInfo and hands it, with a
 * new HandlerServerUrlList, to HttpPostOp.httpPostSendMsg; that handler parses the reply into
 * ServerUrlList.
 */
package com.lorvirel.eb.base.serverurl;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;

public class ServerUrlListHttpPostOp extends HttpPostOp implements ServerUrlListOpInterface {
	private Context context;

	public ServerUrlListHttpPostOp(Context context){
		this.context = context;
	}

	@Override
	public void getServerUrlList() {
		HandlerServerUrlList handler = new HandlerServerUrlList();
		String reqMsg = ServerUrlListReqInfo.getJson(context, new ServerUrlListReqInfo());
		httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
	}
}
