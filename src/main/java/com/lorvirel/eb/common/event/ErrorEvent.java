/*
 * Error event carrying a code and message under ERROR_EVENT, plus a static helper that shows an
 * error as a long Toast.
 */
package com.lorvirel.eb.common.event;

import android.content.Context;
import android.widget.Toast;

public class ErrorEvent extends ActionEvent {
	private int errorCode;
	private String errorMsg;
	
	private static int lastErrorCode = -1;
	public ErrorEvent(int errorCode,String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.setEventType(ActionEvent.ERROR_EVENT);
	}
	
	public int getErrorCode(){
		return this.errorCode;
	}
	
	public String getErrorMsg(){
		return this.errorMsg;
	}
	
	/**
	 * A null message falls back to the code's text from ErrorCode.getErrorCodeDes; any other
	 * message is shown as given.
	 */
	public static void handlerErrorEvent(Context context,int errorCode,String errorMsg){
		if(errorMsg==null){
			Toast.makeText(context, ErrorCode.getErrorCodeDes(errorCode),Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
		}
	}
}
