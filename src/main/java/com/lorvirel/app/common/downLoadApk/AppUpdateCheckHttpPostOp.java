/*
 * Sends the update-check request. appUpdateCheck builds the JSON with AppUpdateCheckReqInfo and
 * posts it through HttpPostOp, which hands the response to a HandlerAppUpdateCheck. That handler
 * is created for each call with isAutoCheck, so each response keeps whether it came from an
 * automatic check.
 */
package com.lorvirel.app.common.downLoadApk;

import android.content.Context;

import com.lorvirel.app.common.http.HttpPostOp;

public class AppUpdateCheckHttpPostOp extends HttpPostOp {
	private Context context;

	public AppUpdateCheckHttpPostOp(Context context) {
		this.context = context;
	}

	public void appUpdateCheck(String appName, String version, String platform, String channelId, String userId, boolean isAutoCheck) {
		HandlerAppUpdateCheck handlerAppUpdateCheck = new HandlerAppUpdateCheck(isAutoCheck);
		AppUpdateCheckReqInfo appUpdateCheckReqInfo = new AppUpdateCheckReqInfo(appName, version, platform, channelId, userId);
		String reqJson = AppUpdateCheckReqInfo.getJson(context, appUpdateCheckReqInfo);
		super.httpPostSendMsg(reqJson, handlerAppUpdateCheck, MAS_NOT_NEED_LOGIN_SERVER_IP, true);
		
	}

}
