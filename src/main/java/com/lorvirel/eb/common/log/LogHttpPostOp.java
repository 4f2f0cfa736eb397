/*
 * Implements LogOpInterface over HTTP POST: exceptionReport builds the request JSON and passes it
 * to httpPostSendMsg with an ExceptionReportHandler, which clears the stored exception info once
 * the server confirms.
 */
package com.lorvirel.eb.common.log;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;

public class LogHttpPostOp extends HttpPostOp  implements LogOpInterface{

	private Context context;
	public LogHttpPostOp(Context context ){
		this.context = context; 
	}
	
	@Override
	public void exceptionReport(String errorInfo) {
		ExceptionReportHandler handler = new ExceptionReportHandler(context);
		ExceptionReportReqinfo reqinfo = new ExceptionReportReqinfo(errorInfo);

		String reqMsg = ExceptionReportReqinfo.getJson(context, reqinfo);

		httpPostSendMsg(reqMsg, handler, HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

}
