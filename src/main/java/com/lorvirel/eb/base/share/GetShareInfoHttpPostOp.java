/*
 * Builds the getShareInfo request for a user and posts it, with a new GetShareInfoHandler to
 * receive the reply.
 */
package com.lorvirel.eb.base.share;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;

public class GetShareInfoHttpPostOp extends HttpPostOp {

	private Context context;
	
	public GetShareInfoHttpPostOp(Context context) {
		this.context=context;
	}
	
	public void getShareInfo(String userId){
		
		// Each call gets its own handler instance.
		GetShareInfoHandler handler=new GetShareInfoHandler(context);
		String req_msg=GetShareInfoReqInfo.getJson(context, new GetShareInfoReqInfo(userId));   
		httpPostSendMsg(req_msg, handler);
		
	}
	
}
