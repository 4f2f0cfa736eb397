/*
 * Sends the appUpdate request built from the caller's values and passes the auto flag to a new
 * HandlerAppUpdateCheck that receives the reply.
 */
package com.lorvirel.eb.base.update;

import android.content.Context;
import android.util.Log;

import com.lorvirel.eb.common.http.HttpPostOp;

public class AppUpdateCheckHttpPostOp extends HttpPostOp {

private Context context;
	
	public AppUpdateCheckHttpPostOp(Context context) {
		this.context=context;
	}
	
	public void appUpdateCheck(String app_name, String version, String platform, String channel_id, String username, boolean auto){
			
		HandlerAppUpdateCheck handler=new HandlerAppUpdateCheck(auto);
		String msg=AppUpdateCheckReqInfo.getJson(context,
				new AppUpdateCheckReqInfo(app_name, version, platform,channel_id,username));
		Log.i("sino","msg ="+msg);
		// Unlike getShareInfo, this call passes an explicit server constant and a boolean to
		// httpPostSendMsg.
		httpPostSendMsg(msg, handler, MAS_NOT_NEED_LOGIN_SERVER_IP, true);
	}
}
