/*
 * Implements the face operations by posting JSON to HttpPostOp.FACE_MAS_IP. Each call builds a new
 * response handler bound to the listener from the constructor, serializes a request object and
 * hands both to httpPostSendMsg. Results reach the listener later through that handler, not as
 * return values.
 */
package com.lorvirel.eb.facerecognition;

import android.content.Context;

import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.http.HttpPostOp;

public class FaceHttpPostOp extends HttpPostOp implements FaceOpInterface {

	private Context context;

	ActionEventListener ael;	

	public FaceHttpPostOp(Context context, ActionEventListener ael) {
		this.context = context;
		this.ael = ael;
	}
	
	@Override
	public void getControlParameters(String compareModel, String terminalType) {
		// A fresh handler per call, so each response is parsed by the handler that matches its
		// request.
		GetControlParametersHandler handler = new GetControlParametersHandler(ael);
		
		String reqMsg = GetControlParametersReqInfo.getJson(context, new GetControlParametersReqInfo(compareModel, terminalType));
		String url = HttpPostOp.FACE_MAS_IP;
		httpPostSendMsg(reqMsg, handler, url, true);
	}

	@Override
	public void checkClientInfo(String imgBase64, String clientName,
			String birthday, String sexCode, String idType, String idNo,
			String businessType, String businessNo, String branchCode) {
		CheckClientInfoHandler handler = new CheckClientInfoHandler(ael);
		
		// The context is needed only by getJson.
		String reqMsg = CheckClientInfoReqInfo.getJson(context, new CheckClientInfoReqInfo(imgBase64, clientName, birthday, sexCode, idType, idNo, businessType, businessNo, branchCode));
		String url = HttpPostOp.FACE_MAS_IP;
		httpPostSendMsg(reqMsg, handler, url, true);
	}

	@Override
	public void serverTime(String date) {

		// Same pattern as above, with ServerTimeReqInfo building the body and ServerTimeHandler
		// reading the reply.
		ServerTimeHandler handler = new ServerTimeHandler(ael);

		String reqMsg = ServerTimeReqInfo.getJson(context, new ServerTimeReqInfo(date));

		String url = HttpPostOp.FACE_MAS_IP;

		httpPostSendMsg(reqMsg, handler, url, true);
	}


	
}
