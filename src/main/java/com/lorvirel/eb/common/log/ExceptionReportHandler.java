/*
 * Handles the reply to an exception-report upload: msg.obj is taken as the response body and
 * parsed by ExceptionReportRspinfo, and the stored exception info is cleared only when error is 0
 * and flag is "Y".
 */
package com.lorvirel.eb.common.log;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

public class ExceptionReportHandler extends Handler {
	private Context context;
	public ExceptionReportHandler(Context context){
		this.context = context;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String content = (String) msg.obj;
		ExceptionReportRspinfo rspObj = null;
		if (content != null) {
			rspObj = ExceptionReportRspinfo.parseJson(content);
		}
		if(rspObj != null ){
			if(rspObj.error == 0){
				if("Y".equals(rspObj.flag)){
					ApplicationSharedPreferences.clearExceptionInfo(context);
				}
			}
		}
	}

}
