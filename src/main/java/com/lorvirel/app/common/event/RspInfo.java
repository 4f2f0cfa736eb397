/*
 * Holds a raw response body and the status code returned with it. HTTP_REQ_NETWORK_ERROR (-1) lies
 * outside the HTTP status range, so it cannot be confused with a real server status.
 */
package com.lorvirel.app.common.event;

/******************************************************************************************** 
 * 
 * 请求返回信息（包括错误信息和正常信息）
 *
 ********************************************************************************************/
public class RspInfo {
	
	
	public static final int HTTP_REQ_OK = 200; //HTTP_OK
	public static final int HTTP_REQ_PARAM_ERROR = 400;
	public static final int HTTP_REQ_SERVER_ERROR = 500;
	public static final int HTTP_REQ_LOGIN_DISABLE = 401;
	public static final int HTTP_REQ_403_ERROR  = 403;
	
	public static final int HTTP_REQ_NETWORK_ERROR = -1;  
	
	public String content; //返回的内容
	public int code;       //返回的服务器码
	
	public RspInfo(String content, int code){
		this.content = content;
		this.code = code;
	}
	

}
