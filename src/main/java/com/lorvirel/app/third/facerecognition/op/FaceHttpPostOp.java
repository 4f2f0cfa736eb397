/*
 * Turns each face-recognition call into one HTTP POST. A method builds a request object from its
 * arguments and serializes it with that class's getJson and the stored Context. It then passes the
 * JSON to the inherited httpPostSendMsg together with a new handler of the type that belongs to
 * the call. Each reply is therefore read by the handler made for its own request type, and the
 * method returns as soon as the request is handed off.
 */
package com.lorvirel.app.third.facerecognition.op;

import android.content.Context;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.third.facerecognition.event.CheckClientInfoHandler;
import com.lorvirel.app.third.facerecognition.event.GetControlParametersHandler;
import com.lorvirel.app.third.facerecognition.event.ServerTimeHandler;
import com.lorvirel.app.third.facerecognition.json.CheckClientInfoReqInfo;
import com.lorvirel.app.third.facerecognition.json.GetControlParametersReqInfo;
import com.lorvirel.app.third.facerecognition.json.ServerTimeReqInfo;

/**
 * 每次调用新建一个 Handler（绑定调用线程的 Looper），所以须在有 Looper 的线程调用。
 * 请求都发往 FACE_MAS_IP，服务器按 msg.method 区分。
 */
public class FaceHttpPostOp extends HttpPostOp implements FaceOpInterface {

	/**
	 * Used by every getJson call and held for the object's whole lifetime.
	 */
	private Context context;

	/**
	 * Every new handler is given this listener; MenuActivity passes itself here.
	 */
	ActionEventListener ael;

	public FaceHttpPostOp(Context context, ActionEventListener ael) {
		this.context = context;
		this.ael = ael;
	}

	@Override
	public void getControlParameters(String compareModel, String terminalType) {
		// A fresh handler per request, so overlapping requests do not share one.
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

		String reqMsg = CheckClientInfoReqInfo.getJson(context, new CheckClientInfoReqInfo(imgBase64, clientName, birthday, sexCode, idType, idNo, businessType, businessNo, branchCode));
		String url = HttpPostOp.FACE_MAS_IP;
		httpPostSendMsg(reqMsg, handler, url, true);
	}

	@Override
	public void serverTime(String date) {
		ServerTimeHandler handler = new ServerTimeHandler(ael);

		String reqMsg = ServerTimeReqInfo.getJson(context, new ServerTimeReqInfo(date));
		String url = HttpPostOp.FACE_MAS_IP;
		httpPostSendMsg(reqMsg, handler, url, true);
	}

}
