/*
 * Holds sign-out response fields. parseJson does not read its content and always returns a new
 * instance, with message and flag left null.
 */
package com.lorvirel.eb.login;

import com.lorvirel.eb.common.json.JsonRspInfo;

public class SignOutRspinfo extends JsonRspInfo {

	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "signOut";
	
	private int type;
	private String method;
	
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_FLAG = "flag";
	
	public String message;
	public String flag;
	
	public SignOutRspinfo(){}
	
	public static SignOutRspinfo parseJson(String content){
		SignOutRspinfo rspInfo = new SignOutRspinfo();
		return rspInfo;
	}
}
