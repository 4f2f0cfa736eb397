/*
 * Sends a login record (user id, device token, time, city, address) on a new thread per call.
 * loginInfoReporttHdlr wraps the values in LoginInfoReqInfo and starts UrlLoginInfoReportThread.
 * The thread posts the JSON through HttpPostOp and parses any HTTP 200 reply with
 * LoginInfoRspInfo, but run discards the parsed result.
 */
package com.lorvirel.eb.base.report;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.common.http.RspInfo;

public class LoginInfoReportServer {
	Context context;
	
	public void loginInfoReporttHdlr(Context context, String userId, String deviceToken, 
			String loginTime, String loginCity, String loginAddr){
		this.context = context;
		LoginInfoReqInfo req_info = new LoginInfoReqInfo(userId, deviceToken, loginTime, loginCity, loginAddr);
		UrlLoginInfoReportThread thread = new UrlLoginInfoReportThread();
		thread.setLoginInfoReqInfo(req_info);
		thread.start();
	}
	private LoginInfoRspInfo httpPostSendLoginInfoReportReq(LoginInfoReqInfo req_info) {
		LoginInfoRspInfo rsp_info = null;
		// Passes null as the server address argument, where the aeReport post names
		// MAS_NOT_NEED_LOGIN_SERVER_IP; what null selects is decided inside HttpPostOp.
		RspInfo rspInfo = HttpPostOp.httpPostSendMsgReq(LoginInfoReqInfo.getJson(context, req_info), null, true);
		if (rspInfo != null && rspInfo.code == 200) {
			rsp_info = LoginInfoRspInfo.parseJson(rspInfo.content);
		}
		return rsp_info;
	}
	class UrlLoginInfoReportThread extends Thread {
		private LoginInfoReqInfo req;
		public void setLoginInfoReqInfo(LoginInfoReqInfo req) {
			this.req = req;
		}
		@Override
		public void run() {
			try {
				httpPostSendLoginInfoReportReq(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
