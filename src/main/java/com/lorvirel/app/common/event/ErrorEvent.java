/*
 * Error event carrying a code and a message, plus a static helper that logs an error against the
 * calling context's class name and shows it as a toast.
 */
package com.lorvirel.app.common.event;

import android.content.Context;

import com.lorvirel.app.common.http.ErrorCode;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;

public class ErrorEvent extends ActionEvent {
	private int errorCode;
	private String errorMsg;
	
	public ErrorEvent(int errorCode,String errorMsg){
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.setEventType(ActionEvent.ERROR_EVENT);
	}
	
	public int getErrorCode(){
		return errorCode;
	}
	
	public String getErrorMsg(){
		return errorMsg;
	}

	public static void handlerErrorEvent(Context ctx, int error_code,String error_msg) {
			//通用出错处理
			LorviRelLog.logError("error--name="+ctx.getClass().getName()
							  + " errorCode=" + error_code);
			// Only null falls back to ErrorCode's description for the code; an empty message is
			// shown as it is.
			if(error_msg == null){
				ToastUtil.toast(ctx, ErrorCode.getErrorCodeDes(error_code));
			}else{
				ToastUtil.toast(ctx, error_msg);
			}
	}

}
