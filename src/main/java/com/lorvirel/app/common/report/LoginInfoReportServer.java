/*
 * Sends a login-info report on a new background thread. The public method stores the context,
 * packs its nine arguments into a LoginInfoReqInfo and starts a thread that serializes and posts
 * it. The parsed reply is discarded, and any exception in the thread is only printed, so callers
 * receive no result or failure signal.
 */
package com.lorvirel.app.common.report;

import android.content.Context;

import com.lorvirel.app.common.event.RspInfo;
import com.lorvirel.app.common.http.HttpPostOp;

/**
 * 用户登录信息上报后台实现类
 */
public class LoginInfoReportServer {
	/**
	 * 用户登录信息上报服务的对外接口，在新线程中上报
	 */
	public void loginInfoReporttHdlr(Context context,String userId, String deviceToken, String loginTime,
			String loginCity,String loginAddr, String deviceVersion,String deviceType, String appVersion,
			String appType) {
		// The worker thread reads context through this outer instance when it serializes the
		// request. A later call on the same instance replaces it.
		this.context = context;
		LoginInfoReqInfo reqInfo = new LoginInfoReqInfo(userId,deviceToken,loginTime,loginCity,loginAddr,deviceVersion,deviceType,appVersion,appType);
		UrlLoginInfoReportThread reportThread = new UrlLoginInfoReportThread();
		reportThread.setLoginInfoReqInfo(reqInfo);
		reportThread.start();
		return;
	}

	/**
	 * 异步线程上报用户登录信息信息
	 */
	class UrlLoginInfoReportThread extends Thread {
		private LoginInfoReqInfo req;

		@Override
		public void run() {
			try {
				// 上报用户登录信息信息
				httpPostSendLoginInfoReportReq(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void setLoginInfoReqInfo(LoginInfoReqInfo req) {
			this.req = req;
		}
	}

	Context context;

	/**
	 * 上报用户登录信息
	 * 
	 */
	private LoginInfoRspInfo httpPostSendLoginInfoReportReq(
			LoginInfoReqInfo req) {
		// 发送请求
		RspInfo rspInfo = HttpPostOp.httpPostSendMsgReq(
				LoginInfoReqInfo.getJson(context, req), null, true);
		LoginInfoRspInfo loginInfoRspInfo = null;
		// A null reply or any status other than 200 yields null.
		if (rspInfo != null && rspInfo.code == 200) {
			loginInfoRspInfo = LoginInfoRspInfo.parseJson(rspInfo.content);
		}
		return loginInfoRspInfo;
	}
}
