/*
 * Posts a report of device details taken from an AppEnvironment on a worker thread, and keeps the
 * outcome as a flag through ApplicationSharedPreferences. aeReportHdlr starts UrlAeReportThread
 * only while that flag is false. The thread posts the JSON from AeReqInfo and stores true only
 * when AeRspInfo reports error 0.
 */
package com.lorvirel.eb.base.report;

import android.content.Context;

import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.common.http.RspInfo;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

public class AeReportServer {
	Context context;
	
	public void aeReportHdlr(Context context, AppEnvironment appEnvironment){
		// Set before the thread starts, because the worker reads this field to build the JSON and
		// to write the flag.
		this.context = context;
		boolean isReport = ApplicationSharedPreferences.getAeIsReport(context);
		if(isReport == false){
			AeReqInfo req_info = new AeReqInfo(appEnvironment);
			UrlAeReportThread thread = new UrlAeReportThread();
			thread.setAeReqInfo(req_info);
			thread.start();
		}
	}
	private AeRspInfo httpPostSendAeReportReq(AeReqInfo req_info) {
		AeRspInfo rsp_info = null;
		RspInfo rspInfo = HttpPostOp.httpPostSendMsgReq(AeReqInfo.getJson(context, req_info), HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP, true);
		if (rspInfo != null && rspInfo.code == 200) {
			rsp_info = AeRspInfo.parseJson(rspInfo.content);
		}
		return rsp_info;
	}
	class UrlAeReportThread extends Thread {
		private AeReqInfo req;
		public void setAeReqInfo(AeReqInfo req) {
			this.req = req;
		}
		@Override
		public void run() {
			try {
				// Delays the post by three seconds; an interrupt lands in the catch and leaves the
				// flag unchanged.
				sleep(3 * 1000);
				AeRspInfo rsp = httpPostSendAeReportReq(req);
				if (rsp != null && rsp.error == 0) {
					ApplicationSharedPreferences.setAeIsReport(context, true);
				}else{
					ApplicationSharedPreferences.setAeIsReport(context, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
