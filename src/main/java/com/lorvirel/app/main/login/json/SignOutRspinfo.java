/*
 * Holds the constants of a sign-out reply. TYPE_VALUE and METHOD_VALUE match the type and method
 * that SignOutReqinfo sends, and PARAM_FLAG and PARAM_MESSAGE name the reply keys behind flag and
 * message.
 */
package com.lorvirel.app.main.login.json;

import com.lorvirel.app.common.event.JsonRspInfo;

public class SignOutRspinfo extends JsonRspInfo {
	
	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "signOut";
	
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	
	private int type;
	private String method;
	
	public String flag;
	public String message;
	
	
	
	public static SignOutRspinfo parseJson(String json) {
		return new SignOutRspinfo();
		
	}
	
	
}
